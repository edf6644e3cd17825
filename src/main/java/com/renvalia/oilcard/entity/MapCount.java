package com.renvalia.oilcard.entity;

import java.io.Serializable;

/**
 * A cluster point of the discounted stations map: one area's number of filling stations and its
 * centre coordinates (one item of getMapCountList).
 * Carried in a marker's extras, so it is Serializable; the values come as text and are parsed
 * where they are drawn.
 */
public class MapCount implements Serializable {
    /**
     * There are no setters: values come in by field name from the answer, so the names must match
     * its keys. Each value is text and is parsed where it is drawn.
     */
    private String count;
    private String lat;
    private String log;

    public String getCount() {
        return count;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }
}
