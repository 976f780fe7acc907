// Stand-in for the Baidu Map SDK's PoiIndoorResult (not served): an indoor place search result.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
