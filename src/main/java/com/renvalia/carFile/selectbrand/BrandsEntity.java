package com.renvalia.carFile.selectbrand;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 品牌列表接口的结果：brandslist，每个品牌带首字母（initials）和图片。
 */
public class BrandsEntity {
    private List<BrandslistBean> brandslist;

    public List<BrandslistBean> getBrandslist() {
        return brandslist;
    }

    /**
     * One row of the brand list. Type 0 is a brand, type 1 a letter header that the screen adds
     * itself (it has only initials). Rows sort by the first letter of their initials, a header
     * before the brands of its letter; rows of one letter keep their order.
     */
    public static class BrandslistBean implements MultiItemEntity, Comparable<BrandslistBean> {
        private String brandName;
        private String image;
        private String initials;
        private int type;

        public String getBrandName() {
            return brandName;
        }

        public String getImage() {
            return image;
        }

        public String getInitials() {
            return initials;
        }

        public void setInitials(String initials) {
            this.initials = initials;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

        @Override
        public int compareTo(BrandslistBean other) {
            int byLetter = letter().compareTo(other.letter());
            if (byLetter != 0) {
                return byLetter;
            }
            // With types 0 and 1, a header (1) against a brand (0) gives 0 - 1 = -1, so the header
            // comes first. Equal types give 0.
            return other.type - type;
        }

        private String letter() {
            return TextUtils.isEmpty(initials) ? "" : initials.substring(0, 1).toUpperCase();
        }
    }
}
