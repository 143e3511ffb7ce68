/*
 * Serializable option of a test question with three String fields: its id oid, its text ocontent,
 * and a further id onextid, all null until set.
 */
package com.velrovex.model;

import java.io.Serializable;

public class TestOptionInfo implements Serializable {
    /**
     * Fixed at 1 so serialized copies keep matching this class.
     */
    private static final long serialVersionUID = 1L;

    private String oid;
    private String ocontent;
    private String onextid;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOcontent() {
        return ocontent;
    }

    public void setOcontent(String ocontent) {
        this.ocontent = ocontent;
    }

    public String getOnextid() {
        return onextid;
    }

    public void setOnextid(String onextid) {
        this.onextid = onextid;
    }
}
