package com.renvalia.main.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The car brands with their makers (C.CAR_BRANDS): each brand has its initials, logo and the
 * list of its factories. In the brand picker a BrandslistBean also stands for a letter row, a
 * factory row and the "all brands" row, told apart by its item type (CarExpandableItemAdapter's
 * TYPE_LEVEL_0 0, TYPE_LABEL 1, TYPE_CARBRAND 2, TYPE_ALL 3).
 */
public class BrandsResult {

    /**
     * Null when the reply has no brands; callers check for it.
     */
    private List<BrandslistBean> brandslist;

    public List<BrandslistBean> getBrandslist() {
        return brandslist;
    }

    public void setBrandslist(List<BrandslistBean> brandslist) {
        this.brandslist = brandslist;
    }

    public static class BrandslistBean implements MultiItemEntity {
        private String brandName;
        private String image;
        private String initials;
        private String factoryid;
        private String factoryName;
        private String parentId;
        private List<FactoryListBean> factoryList;
        /**
         * Picker state only; false until the picker marks it.
         */
        private boolean selected;
        /** 0 for a brand as it comes from the server */
        private int itemType;

        /**
         * String getters return "" and never null, so callers may compare or show them directly.
         */
        public String getBrandName() {
            return brandName == null ? "" : brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getInitials() {
            return initials == null ? "" : initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public String getFactoryid() {
            return factoryid == null ? "" : factoryid;
        }

        public void setFactoryid(String factoryid) {
            this.factoryid = factoryid;
        }

        public String getFactoryName() {
            return factoryName == null ? "" : factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getParentId() {
            return parentId == null ? "" : parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        /**
         * Returns a new empty list when the brand has none; that list is not stored.
         */
        public List<FactoryListBean> getFactoryList() {
            return factoryList == null ? new ArrayList<>() : factoryList;
        }

        public void setFactoryList(List<FactoryListBean> factoryList) {
            this.factoryList = factoryList;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The type decides how the picker draws the row, so the value must be one of the adapter's
         * TYPE_ constants.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * One maker (factory) of a brand.
         */
        public static class FactoryListBean {
            private String factoryid;
            private String factoryName;
            private String parentId;
            /** 2 for a maker; 3 for the "all" entry */
            private int itemType = 2;

            public String getFactoryid() {
                return factoryid == null ? "" : factoryid;
            }

            public void setFactoryid(String factoryid) {
                this.factoryid = factoryid;
            }

            public String getFactoryName() {
                return factoryName == null ? "" : factoryName;
            }

            public void setFactoryName(String factoryName) {
                this.factoryName = factoryName;
            }

            public String getParentId() {
                return parentId == null ? "" : parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
