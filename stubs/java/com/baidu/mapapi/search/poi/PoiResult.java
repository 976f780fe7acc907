// Stand-in for the Baidu Map SDK's PoiResult (not served): a place search result.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
