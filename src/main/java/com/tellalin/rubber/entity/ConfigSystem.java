/*
 * Serializable holder for system settings. The outer object carries code, message and timestamp
 * around one nested DataBean. DataBean holds contact details, upload and share text, many boolean
 * module and deal switches, coupon values, advert timing values and a privacy agreement number.
 * Both levels implement Serializable, so the whole object can go through Java serialization.
 * JGApplication keeps one instance app-wide through setConfigSystem. Every field is plain data
 * with a getter and setter and no checks, so nulls, zeros and whatever callers set are stored as
 * given.
 */
package com.tellalin.rubber.entity;

import java.io.Serializable;

/**
 * 系统配置bean
 */

public class ConfigSystem implements Serializable{

    /**
     * code is a String, not a number, so checks against a status value must use equals rather than
     * == or numeric comparison.
     */
    private String code;
    /**
     * data stays null until setData is called, so code reading DataBean fields must check it
     * first.
     */
    private DataBean data;
    /**
     * message is null until set; nothing here fills it with a default.
     */
    private String message;
    /**
     * timestamp is a long, so values above Integer.MAX_VALUE (2,147,483,647) fit without overflow;
     * it is 0 until set.
     */
    private long timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the live DataBean rather than a copy, so changes made through it are seen by every
     * holder of this ConfigSystem, including the static one in JGApplication.
     */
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
     * Returns 0 when the timestamp was never set, which callers cannot tell apart from an explicit
     * zero.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * DataBean must also be Serializable: serializing a ConfigSystem writes its data field, and a
     * non-serializable object there would raise NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * The three sameDevelop fields form a name, phone and picture set, and the joinUs fields
         * below form a parallel set; all are Strings that default to null.
         */
        private String sameDevelopName;
        private String sameDevelopPhone;
        private String sameDevelopPic;

        /**
         * 加入我们 联系人信息
         */
        private String joinUsName;
        private String joinUsPhone;
        private String joinUsPic;

        /**
         * 上传地址
         */
        private String uploadAddress;
        /**
         * uploadProjectName is set independently of uploadAddress, so either may be null while the
         * other holds a value.
         */
        private String uploadProjectName;

        /**
         * 分享链接标题
         */
        private String shareTitle;
        /**
         * 分享链接描述文文案
         */
        private String shareDesc;
        /**
         * 极光开关
         */
        private boolean enableJiGuang;
        /**
         * 环信开关
         */
        private boolean enableHuanXin;
        /**
         * 上下架状态
         */

        private boolean onShelves = false;
        /**
         * privacyAgreementCode is an int that stays 0 until set; nothing in this class gives
         * meaning to particular values.
         */
        private int privacyAgreementCode;
        /**
         * 专利交易开关
         */
        private boolean patentDeal;
        /**
         * 专利模块开关
         */
        private boolean patentModule;
        /**
         * 供应交易开关
         */
        private boolean supplyDeal;
        /**
         * 供应模块开关
         */
        private boolean supplyModule;
        /**
         * 期货模块开关
         */
        private boolean futuresModule;
        /**
         * 行情交易开关
         */
        private boolean overviewDeal;
        /**
         * 行情模块开关
         */
        private boolean overviewModule;
        /**
         * cardModule is one of the switches with no doc comment; like every switch without an
         * initializer, it starts false.
         */
        private boolean cardModule;
        /**
         * 绘图交易开关
         */
        private boolean drawingDeal;
        /**
         * 绘图模块开关
         */
        private boolean drawingModule;
        /**
         * 图书交易开关
         */
        private boolean booksDeal;
        /**
         * 图书模块开关
         */
        private boolean booksModule;
        /**
         * 论坛交易开关
         */
        private boolean circleDeal;
        /**
         * 论坛模块开关
         */
        private boolean circleModule;
        /**
         * 资讯模块开关
         */
        private boolean newsModule;
        /**
         * 价格交易开关
         */
        private boolean priceDeal;
        /**
         * 价格模块开关
         */
        private boolean priceModule;
        /**
         * 视频交易开关
         */
        private boolean videoDeal;
        /**
         * 视频模块开关
         */
        private boolean videoModule;
        /**
         * 定时任务表达式
         */
        private String cronExpression;
        /**
         * 客服电话
         */
        private String customerServicePhone;
        /**
         * 客服姓名
         */
        private String customerServiceName;
        /**
         * 客服图片
         */
        private String customerServicePic;
        /**
         * id
         */
        private int id;

        /**
         * 积分转代金券   优惠券面额
         */
        private String couponAmount;

        /**
         * 积分转代金券   优惠券满送门槛
         */
        private int couponThreshold;
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 广告屏蔽开关
         */
        private boolean adBlockSwitch = true;
        /**
         * 广告屏蔽天数
         */
        private int adBlockDays;
        /**
         * 启动广告页展示时长
         */
        int startupAdvertisingDuration;
        /**
         * 启动广告页切换时间
         */
        int startupAdvertisementSwitchingTime;

        /**
         * Each accessor below only reads or overwrites its backing field, with no validation,
         * copying or trimming, so empty strings and nulls pass through unchanged.
         */
        public String getSameDevelopName() {
            return sameDevelopName;
        }

        public void setSameDevelopName(String sameDevelopName) {
            this.sameDevelopName = sameDevelopName;
        }

        public String getSameDevelopPhone() {
            return sameDevelopPhone;
        }

        public void setSameDevelopPhone(String sameDevelopPhone) {
            this.sameDevelopPhone = sameDevelopPhone;
        }

        public String getSameDevelopPic() {
            return sameDevelopPic;
        }

        public void setSameDevelopPic(String sameDevelopPic) {
            this.sameDevelopPic = sameDevelopPic;
        }

        public String getJoinUsName() {
            return joinUsName;
        }

        public void setJoinUsName(String joinUsName) {
            this.joinUsName = joinUsName;
        }

        public String getJoinUsPhone() {
            return joinUsPhone;
        }

        public void setJoinUsPhone(String joinUsPhone) {
            this.joinUsPhone = joinUsPhone;
        }

        public String getJoinUsPic() {
            return joinUsPic;
        }

        public void setJoinUsPic(String joinUsPic) {
            this.joinUsPic = joinUsPic;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadProjectName() {
            return uploadProjectName;
        }

        public void setUploadProjectName(String uploadProjectName) {
            this.uploadProjectName = uploadProjectName;
        }

        /**
         * isAdBlockSwitch and getAdBlockSwitch return the same field. Its initializer makes it
         * true on a fresh object, unlike the other switches, which start false.
         */
        public boolean isAdBlockSwitch() {
            return adBlockSwitch;
        }

        /**
         * startupAdvertisementSwitchingTime and startupAdvertisingDuration are declared without
         * private, so other classes in this package can read and write them directly, bypassing
         * these accessors.
         */
        public int getStartupAdvertisementSwitchingTime() {
            return startupAdvertisementSwitchingTime;
        }

        public void setStartupAdvertisementSwitchingTime(int startupAdvertisementSwitchingTime) {
            this.startupAdvertisementSwitchingTime = startupAdvertisementSwitchingTime;
        }

        /**
         * Both advert timing values are plain ints with no unit or range enforced here; they are 0
         * until set, and negative values are accepted.
         */
        public int getStartupAdvertisingDuration() {
            return startupAdvertisingDuration;
        }

        public void setStartupAdvertisingDuration(int startupAdvertisingDuration) {
            this.startupAdvertisingDuration = startupAdvertisingDuration;
        }

        /**
         * A second getter for adBlockSwitch; it returns exactly what isAdBlockSwitch returns, so
         * either name can be used.
         */
        public boolean getAdBlockSwitch() {
            return this.adBlockSwitch;
        }
        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }
        /**
         * adBlockDays is 0 on a fresh object even though adBlockSwitch starts true, so the two
         * defaults are not tied together.
         */
        public int getAdBlockDays() {
            return this.adBlockDays;
        }
        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        /**
         * Returns 0 when no code has been set.
         */
        public int getPrivacyAgreementCode() {
            return privacyAgreementCode;
        }

        public void setPrivacyAgreementCode(int privacyAgreementCode) {
            this.privacyAgreementCode = privacyAgreementCode;
        }

        /**
         * Switches come in isX/setX pairs, and several modules also have a separate deal switch;
         * for example circleModule and circleDeal are stored independently, so one can be true
         * while the other is false.
         */
        public boolean isCardModule() {
            return cardModule;
        }

        public void setCardModule(boolean cardModule) {
            this.cardModule = cardModule;
        }

        public boolean isCircleDeal() {
            return circleDeal;
        }

        public void setCircleDeal(boolean circleDeal) {
            this.circleDeal = circleDeal;
        }

        public boolean isCircleModule() {
            return circleModule;
        }

        public void setCircleModule(boolean circleModule) {
            this.circleModule = circleModule;
        }

        /**
         * createTime is kept as a String and never parsed here, so any format, or none, is stored
         * as given.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * id is a primitive int, so an unset id reads as 0 rather than null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isNewsModule() {
            return newsModule;
        }

        public void setNewsModule(boolean newsModule) {
            this.newsModule = newsModule;
        }

        public boolean isPriceDeal() {
            return priceDeal;
        }

        public void setPriceDeal(boolean priceDeal) {
            this.priceDeal = priceDeal;
        }

        public boolean isPriceModule() {
            return priceModule;
        }

        public void setPriceModule(boolean priceModule) {
            this.priceModule = priceModule;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public boolean isSupplyDeal() {
            return supplyDeal;
        }

        public void setSupplyDeal(boolean supplyDeal) {
            this.supplyDeal = supplyDeal;
        }

        public boolean isSupplyModule() {
            return supplyModule;
        }

        public void setSupplyModule(boolean supplyModule) {
            this.supplyModule = supplyModule;
        }

        public boolean isBooksDeal() {
            return booksDeal;
        }

        public void setBooksDeal(boolean booksDeal) {
            this.booksDeal = booksDeal;
        }

        public boolean isBooksModule() {
            return booksModule;
        }

        public void setBooksModule(boolean booksModule) {
            this.booksModule = booksModule;
        }

        /**
         * couponAmount is a String while couponThreshold is an int, so comparing them needs
         * couponAmount parsed first, and Integer.parseInt throws NumberFormatException on
         * non-numeric text.
         */
        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponThreshold() {
            return couponThreshold;
        }

        public void setCouponThreshold(int couponThreshold) {
            this.couponThreshold = couponThreshold;
        }

        /**
         * The cron expression is stored without any parsing or syntax check.
         */
        public String getCronExpression() {
            return cronExpression;
        }

        public void setCronExpression(String cronExpression) {
            this.cronExpression = cronExpression;
        }

        public String getCustomerServiceName() {
            return customerServiceName;
        }

        public void setCustomerServiceName(String customerServiceName) {
            this.customerServiceName = customerServiceName;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public String getCustomerServicePic() {
            return customerServicePic;
        }

        public void setCustomerServicePic(String customerServicePic) {
            this.customerServicePic = customerServicePic;
        }

        public boolean isDrawingDeal() {
            return drawingDeal;
        }

        public void setDrawingDeal(boolean drawingDeal) {
            this.drawingDeal = drawingDeal;
        }

        public boolean isDrawingModule() {
            return drawingModule;
        }

        public void setDrawingModule(boolean drawingModule) {
            this.drawingModule = drawingModule;
        }

        /**
         * enableHuanXin and enableJiGuang are independent flags, both false until set, so both or
         * neither may be enabled.
         */
        public boolean isEnableHuanXin() {
            return enableHuanXin;
        }

        public void setEnableHuanXin(boolean enableHuanXin) {
            this.enableHuanXin = enableHuanXin;
        }

        public boolean isEnableJiGuang() {
            return enableJiGuang;
        }

        public void setEnableJiGuang(boolean enableJiGuang) {
            this.enableJiGuang = enableJiGuang;
        }

        public boolean isFuturesModule() {
            return futuresModule;
        }

        public void setFuturesModule(boolean futuresModule) {
            this.futuresModule = futuresModule;
        }

        /**
         * onShelves is initialized to false explicitly, which matches the Java default for
         * boolean, so a fresh DataBean reports false here until setOnShelves is called.
         */
        public boolean isOnShelves() {
            return onShelves;
        }

        public void setOnShelves(boolean onShelves) {
            this.onShelves = onShelves;
        }

        public boolean isOverviewDeal() {
            return overviewDeal;
        }

        public void setOverviewDeal(boolean overviewDeal) {
            this.overviewDeal = overviewDeal;
        }

        public boolean isOverviewModule() {
            return overviewModule;
        }

        public void setOverviewModule(boolean overviewModule) {
            this.overviewModule = overviewModule;
        }

        /**
         * patentDeal and patentModule, like the other module and deal pairs, are set separately;
         * no setter changes its partner flag.
         */
        public boolean isPatentDeal() {
            return patentDeal;
        }

        public void setPatentDeal(boolean patentDeal) {
            this.patentDeal = patentDeal;
        }

        public boolean isPatentModule() {
            return patentModule;
        }

        public void setPatentModule(boolean patentModule) {
            this.patentModule = patentModule;
        }

        public boolean isVideoDeal() {
            return videoDeal;
        }

        public void setVideoDeal(boolean videoDeal) {
            this.videoDeal = videoDeal;
        }

        /**
         * Last of the switch accessors; like the rest, it returns only the value last passed to
         * its setter, or false if none was.
         */
        public boolean isVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }
    }
}
