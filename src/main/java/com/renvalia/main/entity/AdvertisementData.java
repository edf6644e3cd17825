/*
 * Holds one response of ad and activity entries: a version name plus a list of item beans. Each
 * item bean carries, as plain strings and string lists, fields named for goods, coupons, tickets,
 * content posts and members. The outer class hands back its fields untouched, so they can be null.
 * Each String and List getter on the item bean instead replaces null with a fixed default: an
 * empty string, "0", "false" or a new empty list. Both classes are Serializable, and the item bean
 * also reports an item type to the multi-item list adapters of the BaseRecyclerViewAdapterHelper
 * library.
 */
package com.renvalia.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer wrapper whose two getters return the stored references as they are, so a caller must
 * null-check getActivitys() before iterating, unlike the item bean below.
 */
public class AdvertisementData implements Serializable {

    private String versionName;
    /**
     * Declared as the List interface, so Java serialization of this object succeeds only if the
     * concrete list assigned is itself serializable, as ArrayList is.
     */
    private List<ActivitysBean> activitys;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Returns the stored list itself, not a copy: adding or removing items through the result
     * changes this object, and null comes back when nothing was set.
     */
    public List<ActivitysBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<ActivitysBean> activitys) {
        this.activitys = activitys;
    }

    /**
     * Static nested, so it can be instantiated without an AdvertisementData instance. One bean
     * type serves every entry; which fields are filled varies per entry, and the getters' defaults
     * let a view read any field without null checks.
     */
    public static class ActivitysBean implements Serializable, MultiItemEntity{
        private String activityDate;
        private String activityImg;
        private String activityName;
        private String adClickCount;

        /**
         * Read by the library's multi-item adapters to choose the layout for this entry; it
         * returns the public itemType field, so both a direct write to that field and setItemType
         * change the result.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Starts at 0, so an entry whose type is never set is laid out as type 0; being public, it
         * can be assigned without going through the setter.
         */
        public int itemType = 0;
        private String adPropLink;
        private String adType;
        private String adversingDate;
        private String applyPeople;
        private String busiType;
        private String carImg;
        private String content;
        private String contentId;
        private String dividedType;
        private String firstGrade;
        private String goodsJingle;
        private String goodsPrice;
        private String goodsSalenum;
        private String goodsVipPrice;
        private String groupId;
        private String groupLevel;
        private String id;
        private String isHot;
        private String isPraised;
        private String isSVIP;
        private String isVIP;
        private String levelName;
        private String memberId;
        private String memberName;
        private String memberType;
        private String nativeType;
        private String nominalValue;
        private String partiCount;
        private String plusId;
        private String productType;
        private String promotionPrice;
        private String ruleNum;
        private String scenicAreaGrade;
        private String secondGrade;
        private String sex;
        private String sign;
        private String state;
        private String supportArea;
        private String ticketState;
        private String useBusinesstype;
        private String discountId;//是否为新客特惠,true为新客，wei false为普通优惠
        private String couponType;
        private String scopeOfCoupons;//优惠券适用范围
        private String couponName;
        private String couponState;//优惠券状态
        private String publicObject;//优惠券对象

        public String getScopeOfCoupons() {
            return scopeOfCoupons==null?"":scopeOfCoupons;
        }

        public void setScopeOfCoupons(String scopeOfCoupons) {
            this.scopeOfCoupons = scopeOfCoupons;
        }

        public String getCouponType() {
            return couponType==null?"":couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        /**
         * Returns "0" rather than an empty string when unset, so a missing value can go straight
         * into Integer.parseInt or Double.parseDouble without a NumberFormatException;
         * getCouponValueY follows the same rule.
         */
        public String getCouponValueX() {
            return couponValueX==null?"0":couponValueX;
        }

        public void setCouponValueX(String couponValueX) {
            this.couponValueX = couponValueX;
        }

        public String getCouponValueY() {
            return couponValueY==null?"0":couponValueY;
        }

        public void setCouponValueY(String couponValueY) {
            this.couponValueY = couponValueY;
        }

        /**
         * Both coupon values are stored as text; only their getters supply the "0" default, so
         * code inside this class that reads the fields directly still sees null.
         */
        private String couponValueX;

        private String couponValueY;

        /**
         * Defaults to "0", whereas getPromotionPrice further down defaults to an empty string;
         * with both unset, Double.parseDouble(getPromotePrice()) gives 0.0 but the same call on
         * getPromotionPrice() throws NumberFormatException.
         */
        public String getPromotePrice() {
            return promotePrice==null?"0":promotePrice;
        }

        public void setPromotePrice(String promotePrice) {
            this.promotePrice = promotePrice;
        }

        private String promotePrice;

        /**
         * Freight comes back as an empty string when unset, not "0", so a numeric parse of a
         * missing value throws and callers must test for empty first.
         */
        public String getGoodsFreight() {
            return goodsFreight==null?"":goodsFreight;
        }

        public void setGoodsFreight(String goodsFreight) {
            this.goodsFreight = goodsFreight;
        }

        private String goodsFreight;

        /**
         * Declared as List, so serializing the bean requires the assigned list to be serializable;
         * getActImgs never returns null.
         */
        private List<String> actImgs;
        private String gcId;
        private String gcName;
        private String gcParentId;
        private String gcParentName;
        private String goodsBelong;
        private String goodsId;
        private String goodsTag;
        private String scenicSpotTags;// 活动商品标签

        public String getScenicSpotTags() {
            return scenicSpotTags==null?"":scenicSpotTags;
        }

        public void setScenicSpotTags(String scenicSpotTags) {
            this.scenicSpotTags = scenicSpotTags;
        }

        /**
         * When the field is null, a new empty ArrayList is built on each call and never stored, so
         * items added to that result are lost; call setActImgs to keep a list. The same holds for
         * getImages, getActivityImgs and getMemberHeadsURL.
         */
        public List<String> getActImgs() {
            return actImgs==null?new ArrayList<>():actImgs;
        }

        public void setActImgs(List<String> actImgs) {
            this.actImgs = actImgs;
        }

        public String getGoodsTag() {
            return goodsTag==null?"":goodsTag;
        }

        public void setGoodsTag(String goodsTag) {
            this.goodsTag = goodsTag;
        }

        public String getGoodsBelong() {
            return goodsBelong==null?"":goodsBelong;
        }

        public void setGoodsBelong(String goodsBelong) {
            this.goodsBelong = goodsBelong;
        }

        public String getGoodsId() {
            return goodsId==null?"":goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGcParentName() {
            return gcParentName==null?"":gcParentName;
        }

        public void setGcParentName(String gcParentName) {
            this.gcParentName = gcParentName;
        }

        public String getGcParentId() {
            return gcParentId==null?"":gcParentId;
        }

        public void setGcParentId(String gcParentId) {
            this.gcParentId = gcParentId;
        }

        /**
         * Returns the activity-type code described on the field below, or an empty string when
         * unset, so getClassCatagory().equals(...) never throws NullPointerException and simply
         * compares false for a missing value.
         */
        public String getClassCatagory() {
            return classCatagory==null?"":classCatagory;
        }

        public void setClassCatagory(String classCatagory) {
            this.classCatagory = classCatagory;
        }

        //  商品活动类型  filatype:shop商品活动//service服务活动//gift极速物品活动//water极速水
        private String classCatagory;


        public String getGcId() {
            return gcId==null?"":gcId;
        }

        public void setGcId(String gcId) {
            this.gcId = gcId;
        }

        public String getGcName() {
            return gcName==null?"":gcName;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        private String image;

        public String getImage() {
            return image==null?"":image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getActivityTimeDate() {
            return activityTimeDate==null?"":activityTimeDate;
        }

        public void setActivityTimeDate(String activityTimeDate) {
            this.activityTimeDate = activityTimeDate;
        }

        private String activityTimeDate;

        private String goodsType;

        public String getGoodsType() {
            return goodsType==null?"":goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getCouponName() {
            return couponName==null?"":couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * Coupon state defaults to "0" rather than an empty string, so an unset state and an
         * explicit "0" look the same through the getter and cannot be told apart.
         */
        public String getCouponState() {
            return couponState==null?"0":couponState;
        }

        public void setCouponState(String couponState) {
            this.couponState = couponState;
        }

        /**
         * Also "0" when unset; an absent value and a sent "0" read alike to callers.
         */
        public String getPublicObject() {
            return publicObject==null?"0":publicObject;
        }

        public void setPublicObject(String publicObject) {
            this.publicObject = publicObject;
        }

        /**
         * Returns the string "false" when unset, so Boolean.parseBoolean(getDiscountId()) is false
         * both for a missing value and for "false"; any text other than a case-insensitive "true"
         * also parses to false.
         */
        public String getDiscountId() {
            return discountId==null?"false":discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }
        /**
         * The ticket fields ticketId, ticketName, perObtainNums and numByTicketId all default to
         * an empty string in their getters, so counts such as perObtainNums need an empty check
         * before parsing.
         */
        private String numByTicketId;
        private String perObtainNums;
        private String ticketId;
        private String ticketName;

        /**
         * 内容圈**************************************************************************************************************
         */

        private List<String> images;

        //区分是不是占位
        private boolean isZhanwei;

        /**
         * The getters from here to getGoodsCatagory cover the title, author, view and category
         * fields declared further down; each returns an empty string when unset, except
         * getViewsCount, which returns "0".
         */
        public String getTitle() {
            return title==null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImg() {
            return titleImg==null?"":titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getAuthor() {
            return author==null?"":author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        /**
         * Example: an entry with no view count gives 0 from Integer.parseInt(getViewsCount())
         * instead of throwing.
         */
        public String getViewsCount() {
            return viewsCount==null?"0":viewsCount;
        }

        public void setViewsCount(String viewsCount) {
            this.viewsCount = viewsCount;
        }

        public String getUserUrl() {
            return userUrl==null?"":userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        /**
         * goodsCatagory starts as an empty string, so this null check only matters after
         * setGoodsCatagory(null); either way callers get "" rather than null.
         */
        public String getGoodsCatagory() {
            return goodsCatagory==null?"":goodsCatagory;
        }

        public void setGoodsCatagory(String goodsCatagory) {
            this.goodsCatagory = goodsCatagory;
        }

        // 商品类别  fileName: index首页，      life生活
        private String goodsCatagory="";
        // 标题
        private String title;
        // 标题图片
        private String titleImg;
        // 作者
        private String author;
        // 阅读量
        private String viewsCount;
        // 作者头像
        private String userUrl;

        public List<String> getImages() {
            return images==null?new ArrayList<>():images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * From here on the getters follow the same pattern for the remaining fields: null becomes
         * an empty string, except getGoodsPrice and getPartiCount, which return "0", and the list
         * getters, which return a new empty list.
         */
        public String getActivityDate() {
            return activityDate==null?"":activityDate;
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getActivityImg() {
            return activityImg==null?"":activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getActivityName() {
            return activityName==null?"":activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        /**
         * Click count comes back as an empty string, not "0", when unset, unlike getViewsCount and
         * getPartiCount.
         */
        public String getAdClickCount() {
            return adClickCount==null?"":adClickCount;
        }

        public void setAdClickCount(String adClickCount) {
            this.adClickCount = adClickCount;
        }

        public String getAdPropLink() {
            return adPropLink==null?"":adPropLink;
        }

        public void setAdPropLink(String adPropLink) {
            this.adPropLink = adPropLink;
        }

        public String getAdType() {
            return adType==null?"":adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdversingDate() {
            return adversingDate==null?"":adversingDate;
        }

        public void setAdversingDate(String adversingDate) {
            this.adversingDate = adversingDate;
        }

        public String getApplyPeople() {
            return applyPeople==null?"":applyPeople;
        }

        public void setApplyPeople(String applyPeople) {
            this.applyPeople = applyPeople;
        }

        public String getBusiType() {
            return busiType==null?"":busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getCarImg() {
            return carImg==null?"":carImg;
        }

        public void setCarImg(String carImg) {
            this.carImg = carImg;
        }

        public String getContent() {
            return content==null?"":content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentId() {
            return contentId==null?"":contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getDividedType() {
            return dividedType==null?"":dividedType;
        }

        public void setDividedType(String dividedType) {
            this.dividedType = dividedType;
        }

        public String getFirstGrade() {
            return firstGrade==null?"":firstGrade;
        }

        public void setFirstGrade(String firstGrade) {
            this.firstGrade = firstGrade;
        }

        public String getGoodsJingle() {
            return goodsJingle==null?"":goodsJingle;
        }

        public void setGoodsJingle(String goodsJingle) {
            this.goodsJingle = goodsJingle;
        }

        /**
         * goodsPrice defaults to "0" but goodsVipPrice defaults to an empty string: with both
         * missing, new BigDecimal(getGoodsPrice()) gives 0, while new
         * BigDecimal(getGoodsVipPrice()) throws NumberFormatException.
         */
        public String getGoodsPrice() {
            return goodsPrice==null?"0":goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsSalenum() {
            return goodsSalenum==null?"":goodsSalenum;
        }

        public void setGoodsSalenum(String goodsSalenum) {
            this.goodsSalenum = goodsSalenum;
        }

        public String getGoodsVipPrice() {
            return goodsVipPrice==null?"":goodsVipPrice;
        }

        public void setGoodsVipPrice(String goodsVipPrice) {
            this.goodsVipPrice = goodsVipPrice;
        }

        public String getGroupId() {
            return groupId==null?"":groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupLevel() {
            return groupLevel==null?"":groupLevel;
        }

        public void setGroupLevel(String groupLevel) {
            this.groupLevel = groupLevel;
        }

        public String getId() {
            return id==null?"":id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * isHot, isPraised, isSVIP and isVIP are strings, not booleans; an unset flag reads as an
         * empty string, which Boolean.parseBoolean turns into false.
         */
        public String getIsHot() {
            return isHot==null?"":isHot;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getIsPraised() {
            return isPraised==null?"":isPraised;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public String getIsSVIP() {
            return isSVIP==null?"":isSVIP;
        }

        public void setIsSVIP(String isSVIP) {
            this.isSVIP = isSVIP;
        }

        public String getIsVIP() {
            return isVIP==null?"":isVIP;
        }

        public void setIsVIP(String isVIP) {
            this.isVIP = isVIP;
        }

        public String getLevelName() {
            return levelName==null?"":levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getMemberId() {
            return memberId==null?"":memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName==null?"":memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberType() {
            return memberType==null?"":memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getNativeType() {
            return nativeType==null?"":nativeType;
        }

        public void setNativeType(String nativeType) {
            this.nativeType = nativeType;
        }

        public String getNominalValue() {
            return nominalValue==null?"":nominalValue;
        }

        public void setNominalValue(String nominalValue) {
            this.nominalValue = nominalValue;
        }

        /**
         * partiCount defaults to "0", so it can be parsed without an empty check, unlike
         * getNominalValue just above.
         */
        public String getPartiCount() {
            return partiCount==null?"0":partiCount;
        }

        public void setPartiCount(String partiCount) {
            this.partiCount = partiCount;
        }

        public String getPlusId() {
            return plusId==null?"":plusId;
        }

        public void setPlusId(String plusId) {
            this.plusId = plusId;
        }

        public String getProductType() {
            return productType==null?"":productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getPromotionPrice() {
            return promotionPrice==null?"":promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public String getRuleNum() {
            return ruleNum==null?"":ruleNum;
        }

        public void setRuleNum(String ruleNum) {
            this.ruleNum = ruleNum;
        }

        public String getScenicAreaGrade() {
            return scenicAreaGrade==null?"":scenicAreaGrade;
        }

        public void setScenicAreaGrade(String scenicAreaGrade) {
            this.scenicAreaGrade = scenicAreaGrade;
        }

        public String getSecondGrade() {
            return secondGrade==null?"":secondGrade;
        }

        public void setSecondGrade(String secondGrade) {
            this.secondGrade = secondGrade;
        }

        public String getSex() {
            return sex==null?"":sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign==null?"":sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getState() {
            return state==null?"":state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSupportArea() {
            return supportArea==null?"":supportArea;
        }

        public void setSupportArea(String supportArea) {
            this.supportArea = supportArea;
        }

        public String getTicketState() {
            return ticketState==null?"":ticketState;
        }

        public void setTicketState(String ticketState) {
            this.ticketState = ticketState;
        }

        public String getUseBusinesstype() {
            return useBusinesstype==null?"":useBusinesstype;
        }

        public void setUseBusinesstype(String useBusinesstype) {
            this.useBusinesstype = useBusinesstype;
        }

        /**
         * activityImgs and memberHeadsURL are declared near the end of the class; their getters
         * substitute a fresh, unstored empty list in the same way as getActImgs.
         */
        public List<String> getActivityImgs() {
            return activityImgs==null?new ArrayList<>():activityImgs;
        }

        public void setActivityImgs(List<String> activityImgs) {
            this.activityImgs = activityImgs;
        }

        public List<String> getMemberHeadsURL() {
            return memberHeadsURL==null?new ArrayList<>():memberHeadsURL;
        }

        public void setMemberHeadsURL(List<String> memberHeadsURL) {
            this.memberHeadsURL = memberHeadsURL;
        }

        public String getTicketId() {
            return ticketId==null?"":ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getTicketName() {
            return ticketName==null?"":ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public String getPerObtainNums() {
            return perObtainNums==null?"":perObtainNums;
        }

        public void setPerObtainNums(String perObtainNums) {
            this.perObtainNums = perObtainNums;
        }

        public String getNumByTicketId() {
            return numByTicketId==null?"":numByTicketId;
        }

        public void setNumByTicketId(String numByTicketId) {
            this.numByTicketId = numByTicketId;
        }

        private List<String> activityImgs;

        /**
         * A plain boolean field, so an entry never flagged reads false. The getter and setter use
         * the property name zhanwei while the field keeps the is prefix, so tools that map by
         * field name and tools that map by bean property see different names.
         */
        public boolean isZhanwei() {
            return isZhanwei;
        }

        public void setZhanwei(boolean zhanwei) {
            isZhanwei = zhanwei;
        }

        private List<String> memberHeadsURL;

    }

}
