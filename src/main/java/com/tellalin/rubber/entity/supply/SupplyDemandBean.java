/*
 * Holds one listing entry: title, count and unit, district, picture and video addresses, status
 * and review codes, a top flag, and creation, publish and update times. Values are stored and
 * returned as given, with no checks between them.
 */
package com.tellalin.rubber.entity.supply;

import java.io.Serializable;

/**
 * 供求信息bean
 */

public class SupplyDemandBean implements Serializable{

    /**
     * The count is a string, so numeric use needs parsing first.
     */
    private String count;
    /**
     * There are three separate long times, each zero until set, and no order between creation,
     * publish and update is enforced.
     */
    private long createTime;
    /**
     * 审核状态 32未审核 0审核通过 -1驳回
     */
    private int dealStatus;
    private String district;
    private String id;
    /**
     * Holds a single string. SupplyDemandDetailsBean documents its own pic as comma-separated, but
     * nothing here splits this one.
     */
    private String pic;
    private long publishTime;
    /**
     * 状态 1启用
     */
    private int status;
    /**
     * 类型 2供应 4采购
     */
    private String supplyType;
    private String title;
    /**
     * Defaults to false when never set.
     */
    private boolean top;
    private String unit;
    private long updateTime;
    private String videoUrl;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    /**
     * Any int is accepted, and values outside those listed on the field pass through unchanged.
     */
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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupplyType() {
        return supplyType;
    }

    /**
     * Kept as a string while the status and review codes are ints, so comparisons must use the
     * matching type.
     */
    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
