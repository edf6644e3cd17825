// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a line kept on the map.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    Polyline() {
    }
}
