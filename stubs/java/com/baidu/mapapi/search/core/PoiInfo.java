// Stand-in for the Baidu Map SDK's PoiInfo (not served): a named place in a search result.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
