/*
 * Plain holder for one picture item: its pid, a title and an image address, all null until set.
 */
package com.velrovex.model;

public class ReTu {

    private String pid;
    private String title;
    private String image;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
