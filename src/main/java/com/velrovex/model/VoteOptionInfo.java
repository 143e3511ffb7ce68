/*
 * Serializable option of a vote: its id oid, its text ocontent, and the two figures ocount and
 * opercent. All four are Strings, so any arithmetic on the figures needs parsing first.
 */
package com.velrovex.model;

import java.io.Serializable;

public class VoteOptionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String oid;
    private String ocontent;
    /**
     * Held as text, so compare or sum it only after parsing: as Strings, "10" sorts before "9".
     */
    private String ocount;
    private String opercent;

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

    public String getOcount() {
        return ocount;
    }

    public void setOcount(String ocount) {
        this.ocount = ocount;
    }

    public String getOpercent() {
        return opercent;
    }

    public void setOpercent(String opercent) {
        this.opercent = opercent;
    }
}
