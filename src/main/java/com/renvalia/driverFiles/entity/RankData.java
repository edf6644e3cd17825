package com.renvalia.driverFiles.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶数据页的日里程排行：本人的排名和里程在外层，其他人的排行在 ranking 里。
 * position 为 0 或负数表示本人暂无排名。
 */
public class RankData {
    private int position;
    private String userID;
    private String userName;
    private String avatorPath;
    private double distance;
    private String carName;
    private List<RankingBean> ranking;

    /**
     * 本人的一行，放在排行列表的第一位
     */
    public RankingBean getMine() {
        // A new copy on each call, so changing it does not change this RankData.
        RankingBean mine = new RankingBean();
        mine.position = position;
        mine.userID = userID;
        mine.userName = userName;
        mine.avatorPath = avatorPath;
        mine.distance = distance;
        mine.carName = carName;
        return mine;
    }

    public List<RankingBean> getRanking() {
        // A missing ranking becomes a fresh empty list. Items added to that list are not kept.
        return ranking == null ? new ArrayList<RankingBean>() : ranking;
    }

    /**
     * No setters. Outside this file values are only read, and getMine fills one from the outer
     * fields.
     */
    public static class RankingBean {
        private int position;
        private String userID;
        private String userName;
        private String avatorPath;
        private double distance;
        private String carName;

        public int getPosition() {
            return position;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatorPath() {
            return avatorPath;
        }

        public double getDistance() {
            return distance;
        }

        public String getCarName() {
            return carName;
        }
    }
}
