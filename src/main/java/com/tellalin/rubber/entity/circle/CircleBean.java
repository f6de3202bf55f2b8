/*
 * One circle post: author fields, title, picture and video strings, share text and link, collect
 * and comment counts, an embedded list of comments and two int status codes. It is the element of
 * CircleListBean's content and is also what CircleListBus carries with an action code, so changes
 * here reach both the list response and that event.
 */
package com.tellalin.rubber.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子bean
 */

public class CircleBean implements Serializable{

    private String avatar;
    /**
     * collect is a primitive boolean, so a post whose flag was never set reads as not collected.
     */
    private boolean collect;
    /**
     * comments is null until set, so rendering code must handle a post with no embedded list.
     */
    private List<CircleCommentBean> comments;
    /**
     * Both counts are strings, so updating a count after a collect or comment means parsing it,
     * changing it and writing the text back.
     */
    private String countCollect;
    private String countComment;
    /**
     * 审核状态 32未审核 0审核通过 -1驳回
     */
    private int dealStatus;
    private String district;
    private String id;
    private String pic;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * 状态 1启用
     */
    private int status;
    private String title;
    /**
     * updateTime is a long with no unit stated in this class, unlike the string createTime of
     * comments.
     */
    private long updateTime;
    private String userId;
    private String userName;
    private String userType;
    private String videoUrl;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public List<CircleCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CircleCommentBean> comments) {
        this.comments = comments;
    }

    public String getCountCollect() {
        return countCollect;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    /**
     * An int that is never set reads 0, which the dealStatus comment maps to approved, so a
     * missing value looks approved.
     */
    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * status also defaults to 0, which is not the enabled value 1 named in its comment.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
