/*
 * Holds one coupon's attributes as plain text properties, with a getter and setter per field in
 * the JavaBean pattern. Every field is a String with no initializer, so each starts as null and
 * stays null until its setter runs. No setter checks or converts its argument, so counts, amounts,
 * flags and times keep whatever text form the caller supplies. Any arithmetic or comparison
 * therefore needs parsing by the caller. The class keeps no links between fields, so consistency,
 * such as the used count against the total count, is up to whoever fills it.
 */
package com.renvalia.center.entity;

public class CouponBean {

    /**
     * Spelled classCatagory, and the accessors getClassCatagory and setClassCatagory use the same
     * spelling, so any name-based property mapping must match it exactly.
     */
    private String classCatagory;
    private String couponDesc;
    /**
     * couponGrantNums, couponTotalNums and couponUseNums are text, so "20" and "100" must be
     * parsed before comparing them; in string order "100" sorts before "20".
     */
    private String couponGrantNums;
    private String couponName;
    private String couponState;
    private String couponTotalNums;
    private String couponType;
    private String couponUseNums;
    /**
     * couponValueX and couponValueY are stored as two independent values, and nothing in the class
     * ties one to the other or to couponType.
     */
    private String couponValueX;
    private String couponValueY;
    private String createId;
    /**
     * This and updateTime, useableBeginTime and useableEndTime are strings of unspecified format,
     * so ordering them as text only works if every caller uses the same fixed-width pattern.
     */
    private String createTime;
    private String deductionLimit;
    /**
     * Three extension slots with no logic in their accessors; their meaning rests entirely with
     * the code that reads them.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String gcId;
    private String gcName;
    private String gcParentId; //弹出证券券的分类id
    private String gcParentName; //弹窗分类名称
    private String goodsVipId;
    private String id;
    /**
     * isDelete and isNewPer are String flags, not booleans, so their accessors are getIsDelete and
     * setIsDelete rather than an is-prefixed getter, and readers must handle null, empty and
     * unexpected text themselves.
     */
    private String isDelete;
    private String isNewPer;
    private String perObtainNums;
    private String publicObject;
    private String remarks;
    private String scopeOfCoupons;
    private String weight;
    private String useableBeginTime;  //可用开始时间
    private String useableEndTime;   //可用结束时间
    private String verify;
    private String showPanel;  //一键领取是否弹窗
    private String updateId;
    private String updateTime;

    /**
     * The accessors appear in a different order from the fields but map one-to-one onto them; each
     * getter returns the stored reference unchanged, including null.
     */
    public String getDeductionLimit() {
        return deductionLimit;
    }

    /**
     * Stores the argument as given, so passing null or an empty string clears the value without
     * any error.
     */
    public void setDeductionLimit(String deductionLimit) {
        this.deductionLimit = deductionLimit;
    }

    public String getClassCatagory() {
        return classCatagory;
    }

    public void setClassCatagory(String classCatagory) {
        this.classCatagory = classCatagory;
    }

    public String getGcParentId() {
        return gcParentId;
    }

    public void setGcParentId(String gcParentId) {
        this.gcParentId = gcParentId;
    }

    public String getGcParentName() {
        return gcParentName;
    }

    public void setGcParentName(String gcParentName) {
        this.gcParentName = gcParentName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponGrantNums() {
        return couponGrantNums;
    }

    public void setCouponGrantNums(String couponGrantNums) {
        this.couponGrantNums = couponGrantNums;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponState() {
        return couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    public String getCouponTotalNums() {
        return couponTotalNums;
    }

    public void setCouponTotalNums(String couponTotalNums) {
        this.couponTotalNums = couponTotalNums;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponUseNums() {
        return couponUseNums;
    }

    public void setCouponUseNums(String couponUseNums) {
        this.couponUseNums = couponUseNums;
    }

    public String getCouponValueX() {
        return couponValueX;
    }

    public void setCouponValueX(String couponValueX) {
        this.couponValueX = couponValueX;
    }

    public String getCouponValueY() {
        return couponValueY;
    }

    public void setCouponValueY(String couponValueY) {
        this.couponValueY = couponValueY;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getGoodsVipId() {
        return goodsVipId;
    }

    public void setGoodsVipId(String goodsVipId) {
        this.goodsVipId = goodsVipId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsNewPer() {
        return isNewPer;
    }

    public void setIsNewPer(String isNewPer) {
        this.isNewPer = isNewPer;
    }

    public String getPerObtainNums() {
        return perObtainNums;
    }

    public void setPerObtainNums(String perObtainNums) {
        this.perObtainNums = perObtainNums;
    }

    public String getPublicObject() {
        return publicObject;
    }

    public void setPublicObject(String publicObject) {
        this.publicObject = publicObject;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getScopeOfCoupons() {
        return scopeOfCoupons;
    }

    public void setScopeOfCoupons(String scopeOfCoupons) {
        this.scopeOfCoupons = scopeOfCoupons;
    }

    public String getShowPanel() {
        return showPanel;
    }

    public void setShowPanel(String showPanel) {
        this.showPanel = showPanel;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUseableBeginTime() {
        return useableBeginTime;
    }

    public void setUseableBeginTime(String useableBeginTime) {
        this.useableBeginTime = useableBeginTime;
    }

    public String getUseableEndTime() {
        return useableEndTime;
    }

    public void setUseableEndTime(String useableEndTime) {
        this.useableEndTime = useableEndTime;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
