/*
 * Serializable holder for one page of hot comments: a list of HotCommentContentInfo items with a
 * main image, lead text and cids string. This is what NetInteraction.getContentsByHotCommentID
 * returns from its parser.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.List;

public class HotCommentInfo implements Serializable {

    private List<HotCommentContentInfo> content;
    private String mainImage;
    private String lead;
    private String cids;
    /**
     * Starts as "1", so getTypeId returns "1" until setTypeId replaces it.
     */
    private String typeId="1";

    public List<HotCommentContentInfo> getContent() {
        return content;
    }

    public void setContent(List<HotCommentContentInfo> content) {
        this.content = content;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getCids() {
        return cids;
    }

    public void setCids(String cids) {
        this.cids = cids;
    }
}
