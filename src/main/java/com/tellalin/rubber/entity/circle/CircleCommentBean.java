/*
 * One comment: text, creation time, author name and avatar, plus three parent fields (id, name and
 * user id), all strings.
 */
package com.tellalin.rubber.entity.circle;

import java.io.Serializable;

/**
 * 圈子评论bean
 */

public class CircleCommentBean implements Serializable{

    /**
     * This type is used both for CircleBean's embedded comments and for CircleCommentListBean's
     * content, so both share this shape.
     */
    private String content;
    /**
     * createTime is kept as a string, so any sorting or formatting needs parsing first.
     */
    private String createTime;
    /**
     * The three parent fields are set independently, so nothing here keeps parentName and
     * parentUserId in step with parentId.
     */
    private String parentId;
    private String parentName;
    private String parentUserId;
    private String userAvatar;
    private String userName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
