package com.renvalia.near.social.entity;

/**
 * One road post as the map's bottom card shows it (C.socialdetail): the same fields as a post of
 * the road feed.
 */
public class MapRoadDetail extends RoadList {
}
