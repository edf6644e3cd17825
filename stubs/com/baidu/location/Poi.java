// Stand-in for the Baidu Location SDK (com.baidu.location): a place near a location fix.
package com.baidu.location;

public final class Poi {

    private String name;

    public String getName() {
        return name;
    }
}
