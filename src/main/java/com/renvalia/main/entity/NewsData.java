package com.renvalia.main.entity;

import java.util.List;

/**
 * One page of news for the home ticker.
 */
public class NewsData {
    private List<TinfolistBean> tinfolist;

    public List<TinfolistBean> getTinfolist() {
        return tinfolist;
    }

    public static class TinfolistBean {
        /**
         * One ticker entry. Every field is text as received, including infodate, so format the
         * date before showing it.
         */
        private String infoid;
        private String infotype;
        private String title;
        private String titleImg;
        private String content;
        private String infodate;
        private String origin;

        public String getInfoid() {
            return infoid;
        }

        public String getInfotype() {
            return infotype;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getContent() {
            return content;
        }

        public String getInfodate() {
            return infodate;
        }

        public String getOrigin() {
            return origin;
        }

    }

}
