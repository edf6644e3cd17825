/*
 * Describes one activity, with its name, state, begin and end times, and a list of VoListBean
 * product entries that carry prices, stock and flags. Most String getters return a default instead
 * of null, "" for text and "0" for goodsPrice, promoteStorage and saleCount, so list code can show
 * or parse them without null checks. The activity's selected flag and each item's isRemind,
 * isStarted, isCoupons and type are plain mutable state changed only through their setters.
 * Neither class implements Serializable.
 */
package com.renvalia.main.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so selected starts false and voList starts
 * null.
 */
public class SeckillEntity {

    private String activityDesc;
    private String activityId;
    private String activityIntroduction;
    private String activityName;
    private String activityState;
    private String applyPeople;
    /**
     * Times are kept as Strings, with beginStr separate from beginTime. Nothing here parses them,
     * checks that beginTime precedes endTime, or relates either one to nowDate.
     */
    private String beginStr;
    private String beginTime;
    private String endTime;
    private String isOver;
    private String nowDate;
    private String result;
    /**
     * Starts false. Setting it on one activity does not clear it on any other, so a
     * single-selection rule must be kept by whoever calls setSelected.
     */
    private boolean selected;
    private List<VoListBean> voList;


    public String getNowDate() {
        return nowDate == null ? "" : nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getActivityDesc() {
        return activityDesc == null ? "" : activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityIntroduction() {
        return activityIntroduction == null ? "" : activityIntroduction;
    }

    public void setActivityIntroduction(String activityIntroduction) {
        this.activityIntroduction = activityIntroduction;
    }

    public String getActivityName() {
        return activityName == null ? "" : activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityState() {
        return activityState == null ? "" : activityState;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public String getApplyPeople() {
        return applyPeople == null ? "" : applyPeople;
    }

    public void setApplyPeople(String applyPeople) {
        this.applyPeople = applyPeople;
    }

    public String getBeginStr() {
        return beginStr == null ? "" : beginStr;
    }

    public void setBeginStr(String beginStr) {
        this.beginStr = beginStr;
    }

    public String getBeginTime() {
        return beginTime == null ? "" : beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsOver() {
        return isOver == null ? "" : isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns a new empty list when voList is null, so appending to that returned list stores
     * nothing; set a list first if items will be added.
     */
    public List<VoListBean> getVoList() {
        return voList == null ? new ArrayList<>() : voList;
    }

    public void setVoList(List<VoListBean> voList) {
        this.voList = voList;
    }

    /**
     * Static nested, so items can be built without an enclosing SeckillEntity.
     */
    public static class VoListBean {

        private String goodsCommonId;
        private String goodsId;
        private String goodsImage;
        private String goodsJingle;
        private String goodsName;
        private String goodsPrice;
        private boolean isCoupons;
        private String promoteStorage;
        private String promoteprice;
        private String startTime;
        private boolean isRemind;
        private boolean isStarted;
        private String storeId;
        private String saleCount;
        /**
         * A plain int with no range check: setType accepts any value, not only the two constants
         * declared below.
         */
        private int type=0;

        /**
         * Returns the raw field, so unlike every other String getter in VoListBean it yields null
         * when storeId was never set.
         */
        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * The isRemind/setRemind and isStarted/setStarted pairs follow JavaBean naming for
         * properties called remind and started, so tools that map by accessor see those names
         * rather than the field names.
         */
        public boolean isRemind() {
            return isRemind;
        }

        public void setRemind(boolean remind) {
            isRemind = remind;
        }

        public boolean isStarted() {
            return isStarted;
        }

        public void setStarted(boolean started) {
            isStarted = started;
        }

        public String getGoodsCommonId() {
            return goodsCommonId == null ? "" : goodsCommonId;
        }

        public void setGoodsCommonId(String goodsCommonId) {
            this.goodsCommonId = goodsCommonId;
        }

        public String getGoodsId() {
            return goodsId == null ? "" : goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsImage() {
            return goodsImage == null ? "" : goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsJingle() {
            return goodsJingle == null ? "" : goodsJingle;
        }

        public void setGoodsJingle(String goodsJingle) {
            this.goodsJingle = goodsJingle;
        }

        public String getGoodsName() {
            return goodsName == null ? "" : goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Falls back to "0" rather than "", so an unset price parses as zero. getPromoteprice, by
         * contrast, falls back to "", which fails numeric parsing.
         */
        public String getGoodsPrice() {
            return goodsPrice == null ? "0" : goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public boolean isCoupons() {
            return isCoupons;
        }

        public void setCoupons(boolean coupons) {
            isCoupons = coupons;
        }

        /**
         * Also returns "0" when unset, so a missing stock value reads as zero rather than empty.
         */
        public String getPromoteStorage() {
            return promoteStorage == null ? "0" : promoteStorage;
        }

        public void setPromoteStorage(String promoteStorage) {
            this.promoteStorage = promoteStorage;
        }

        public String getPromoteprice() {
            return promoteprice == null ? "" : promoteprice;
        }

        public void setPromoteprice(String promoteprice) {
            this.promoteprice = promoteprice;
        }


        /**
         * Since type starts at 0, a newly built item already counts as TYPE_NORMAL until
         * setType(TYPE_EMPTY) is called.
         */
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_EMPTY = 1;//时间间隔之间的空白区域


        /**
         * Returns "0" when unset, matching getGoodsPrice and getPromoteStorage, so all three parse
         * as numbers even when the value is missing.
         */
        public String getSaleCount() {
            return saleCount == null ? "0" : saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }
    }
}
