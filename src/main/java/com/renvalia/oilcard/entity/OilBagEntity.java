package com.renvalia.oilcard.entity;

import java.util.List;

/**
 * 油包的余额和一页收支记录（findOilRecord）：ramainMoney 是余额，page 是所选类型（奖励/提现）的记录。
 */
public class OilBagEntity {
    /**
     * The field name is matched to the answer's key as spelled, so renaming it would leave the
     * value unset.
     */
    private String ramainMoney;
    /**
     * Holds only the records of the type asked for, so switching type needs a new request.
     */
    private PageBean page;

    public String getRamainMoney() {
        return ramainMoney;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private int totalPage;
        private List<PageListDataBean> pageListData;

        public int getTotalPage() {
            return totalPage;
        }

        public List<PageListDataBean> getPageListData() {
            return pageListData;
        }

        /**
         * One record: its time and signed amount; ext1/ext3 name a reward's source, ext2 holds
         * the card a withdrawal went to.
         */
        public static class PageListDataBean {
            private String addtime;
            /**
             * Kept as text with its sign, so it is shown as sent.
             */
            private String money;
            /**
             * What these mean depends on the record's kind: read ext1 and ext3 for rewards, and
             * ext2 for withdrawals.
             */
            private String ext1;
            private String ext2;
            private String ext3;

            public String getAddtime() {
                return addtime;
            }

            public String getMoney() {
                return money;
            }

            public String getExt1() {
                return ext1;
            }

            public String getExt2() {
                return ext2;
            }

            public String getExt3() {
                return ext3;
            }
        }
    }
}
