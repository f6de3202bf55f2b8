/*
 * Flat record for one advertisement: picture, text content, button label and a member's name and
 * phone, all strings with plain getters and setters.
 */
package com.tellalin.rubber.entity.advertisement;

import java.io.Serializable;

/**
 * 广告bean
 */

public class AdvertisementBean implements Serializable{

    /**
     * Every field starts null until set, so views should guard each one.
     */
    private String buttonName;
    private String content;
    private String memberName;
    private String memberPhone;
    /**
     * pic holds only a string; loading or checking the image is left to whoever displays it.
     */
    private String pic;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
