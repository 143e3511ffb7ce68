/*
 * Serializable bean for one hotspot entry with id, lead text and image strings;
 * NetInteraction.getHotspot returns a list of these.
 */
package com.velrovex.model;

import java.io.Serializable;

public class HotspotInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All three are null until their setters run.
     */
    private String hotId, hotLead, hotImg;

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getHotImg() {
        return hotImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public String getHotLead() {
        return hotLead;
    }

    public void setHotLead(String hotLead) {
        this.hotLead = hotLead;
    }

}
