package com.renvalia.main.entity;

import java.util.List;

/**
 * The steward's common questions ("guess what you ask"); each opens its detail page by infotype and
 * infoid.
 */
public class GuessyouaskItem {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One question. Its infotype and infoid stay text exactly as received and together select the
     * detail page.
     */
    public static class ResultBean {
        private String title;
        private String infotype;
        private String infoid;

        public String getTitle() {
            return title;
        }

        public String getInfotype() {
            return infotype;
        }

        public String getInfoid() {
            return infoid;
        }

    }

}
