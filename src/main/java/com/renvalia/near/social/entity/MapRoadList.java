package com.renvalia.near.social.entity;

import java.util.List;

/**
 * The road posts around a point (C.socialmapInitList): listData holds the posts, each with its
 * coordinates, for the map markers and the nearby list.
 */
public class MapRoadList {

    /**
     * This is the server's total count, which can differ from listData's size.
     */
    private int totalCount;
    /**
     * This stays null when the key is absent, so callers check it before iterating.
     */
    private List<ListDataBean> listData;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    /**
     * One nearby road post: the same fields as a post of the road feed.
     */
    public static class ListDataBean extends RoadList {
    }
}
