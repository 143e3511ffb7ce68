/*
 * Serializable bean for one test: tid, timg, ttitle, tcaption, tctitle and tresult strings, its
 * TestOptionInfo options, and boolresultflag. Each field is set separately through its setter,
 * with nothing checked or derived.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TestInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tid, timg, ttitle, tcaption, tctitle,tresult;
    /**
     * Null until setList runs; getList returns this same ArrayList, so options a caller adds
     * change this object.
     */
    private ArrayList<TestOptionInfo> list;
    /**
     * A primitive, so it starts false and has no unset state, unlike the String fields, which
     * start null.
     */
    private boolean boolresultflag;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTimg() {
        return timg;
    }

    public void setTimg(String timg) {
        this.timg = timg;
    }

    public String getTtitle() {
        return ttitle;
    }

    public void setTtitle(String ttitle) {
        this.ttitle = ttitle;
    }

    public String getTcaption() {
        return tcaption;
    }

    public void setTcaption(String tcaption) {
        this.tcaption = tcaption;
    }

    public String getTctitle() {
        return tctitle;
    }

    public void setTctitle(String tctitle) {
        this.tctitle = tctitle;
    }

    public ArrayList<TestOptionInfo> getList() {
        return list;
    }

    public void setList(ArrayList<TestOptionInfo> list) {
        this.list = list;
    }

    public boolean isBoolresultflag() {
        return boolresultflag;
    }

    public void setBoolresultflag(boolean boolresultflag) {
        this.boolresultflag = boolresultflag;
    }

    public String getTresult() {
        return tresult;
    }

    public void setTresult(String tresult) {
        this.tresult = tresult;
    }
}
