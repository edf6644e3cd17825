// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a point of interest the user tapped on the map.
package com.baidu.mapapi.map;

/**
 * Carries no name or position, unlike the SDK's.
 */
public final class MapPoi {
}
