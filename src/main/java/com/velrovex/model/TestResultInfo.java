/*
 * Bean pairing a tcTitle string with a TestOptionInfo list; unlike the other model classes here,
 * it does not implement Serializable.
 */
package com.velrovex.model;

import java.util.List;

public class TestResultInfo {
    private String tcTitle;
    private List<TestOptionInfo> list;

    public String getTcTitle() {
        return tcTitle;
    }

    public void setTcTitle(String tcTitle) {
        this.tcTitle = tcTitle;
    }

    public List<TestOptionInfo> getList() {
        return list;
    }

    public void setList(List<TestOptionInfo> list) {
        this.list = list;
    }


}
