/*
 * Serializable bean for one vote: vid, vtitle, vimg and vcaption strings, its VoteOptionInfo
 * options and booloptionflag. NetInteraction.getVoteResult returns one of these as built by its
 * parser.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vid, vtitle, vimg, vcaption;
    /**
     * Null until setList runs; getList exposes this same ArrayList, not a copy, so edits through
     * it change this vote.
     */
    private ArrayList<VoteOptionInfo> list;
    /**
     * Primitive, so it is false until setBooloptionflag(true) is called.
     */
    private boolean booloptionflag;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVtitle() {
        return vtitle;
    }

    public void setVtitle(String vtitle) {
        this.vtitle = vtitle;
    }

    public String getVcaption() {
        return vcaption;
    }

    public void setVcaption(String vcaption) {
        this.vcaption = vcaption;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public ArrayList<VoteOptionInfo> getList() {
        return list;
    }

    public void setList(ArrayList<VoteOptionInfo> list) {
        this.list = list;
    }

    public boolean isBooloptionflag() {
        return booloptionflag;
    }

    public void setBooloptionflag(boolean booloptionflag) {
        this.booloptionflag = booloptionflag;
    }


}
