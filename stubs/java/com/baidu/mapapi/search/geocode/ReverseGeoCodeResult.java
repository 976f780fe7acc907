// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (not served): the address and places found at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private AddressComponent addressDetail;
    private List<PoiInfo> poiList;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(AddressComponent addressDetail) {
        this.addressDetail = addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
