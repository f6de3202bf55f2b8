/*
 * Wraps a string code and message around a DataBean with the full details of one listing. Beyond
 * the list entry's fields, the details add a category code and description, a collect flag, a
 * remark, share texts and url, a total price, a video picture, and the poster's id, name, company
 * and phone. Every value is stored and returned as given, and no field is derived from another.
 */
package com.tellalin.rubber.entity.supply;

import java.io.Serializable;

/**
 * 供求详情bean
 */

public class SupplyDemandDetailsBean implements Serializable{

    private String code;
    /**
     * Null until setData runs, so callers reading detail fields through getData() must handle a
     * null payload.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Differs from SupplyDemandBean: it has no createTime, publishTime, dealStatus or top fields,
     * but adds category, poster and share fields.
     */
    public static class DataBean implements Serializable{
        private String category;
        /**
         * The code and its description sit side by side; setting one does not update the other.
         */
        private String categoryDesc;
        /**
         * False unless set, so an unset flag reads the same as an explicit false.
         */
        private boolean collect;
        /**
         * Count and total price are both strings; nothing here multiplies the count by a unit
         * price, so totalPrice is only what its setter received.
         */
        private String count;
        private String district;
        private String id;
        /**
         * 图片地址，逗号分隔
         */
        private String pic;
        private String remark;
        private String shareContent;
        private String shareTitle;
        /**
         * The three share strings are stored independently, and none is built from the title, id
         * or remark here.
         */
        private String shareUrl;
        /**
         * 状态 1启用
         */
        private int status;
        /**
         * 类型 2供应 4采购
         */
        private String supplyType;
        /**
         * Like categoryDesc, this description sits beside its code with nothing keeping the two in
         * step.
         */
        private String supplyTypeDesc;
        private String title;
        private String totalPrice;
        private String unit;
        /**
         * This is the only time field here, a long that reads as zero until set.
         */
        private long updateTime;
        private String userCompany;
        /**
         * The poster fields are separate strings, and nothing here links userId to the name,
         * company or phone.
         */
        private String userId;
        private String userName;
        private String userPhone;
        /**
         * Paired with videoUrl but set separately, so either can be null while the other is
         * present.
         */
        private String videoPic;
        private String videoUrl;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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

        /**
         * Stores the whole string; splitting it into separate addresses is left to the caller,
         * which must handle null as well as an empty string.
         */
        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public int getStatus() {
            return status;
        }

        /**
         * Any int is accepted, not only the value listed on the field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public String getSupplyTypeDesc() {
            return supplyTypeDesc;
        }

        public void setSupplyTypeDesc(String supplyTypeDesc) {
            this.supplyTypeDesc = supplyTypeDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(String userCompany) {
            this.userCompany = userCompany;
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

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
