/*
 * Serializable wrapper for a HotCommentContentInfo list, set only through the constructor; getList
 * hands back the stored reference, so changes made through it reach this object.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.List;

public class Mylist_HotCommentContentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<HotCommentContentInfo> list;

    public Mylist_HotCommentContentInfo(List<HotCommentContentInfo> list) {
        this.list = list;
    }

    public List<HotCommentContentInfo> getList() {
        return list;
    }
}
