/*
 * Holds one row of share counts: who shared (phone and name), the share type, and a count.
 * DbHelperTest inserts these and reads them back with shareNumber filled in per phone.
 */
package com.velrovex.model;

public class ShareInfo {

    private String phone;
    private String name;
    private String shareType;
    /**
     * A primitive int, so it reads 0 until set, never null.
     */
    private int shareNumber;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }
}
