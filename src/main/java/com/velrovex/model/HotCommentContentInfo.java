/*
 * Plain Serializable bean for one hot-comment entry: an id, a title, icon and image addresses,
 * body text, and the title and address of a push link. Every field starts null and changes only
 * through its setter. Because it is Serializable, an instance can travel inside an Intent's
 * Bundle.
 */
package com.velrovex.model;

import java.io.Serializable;

public class HotCommentContentInfo implements Serializable {
    /**
     * Fixed at 1, so serialized copies still read back after edits that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String hotCommentId;
    private String title;
    private String icon;
    private String image;
    private String text;
    private String pushTitle;
    private String pushURL;

    public void setHotCommentId(String hotCommentId) {
        this.hotCommentId = hotCommentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushURL() {
        return pushURL;
    }

    public void setPushURL(String pushURL) {
        this.pushURL = pushURL;
    }
}
