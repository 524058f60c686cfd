/*
 * Stand-in for the map search SDK's PoiNearbySearchOption (com.baidu.mapapi.search.poi). The app's
 * code only hands this type on.
 */
package com.baidu.mapapi.search.poi;

public class PoiNearbySearchOption {
}
