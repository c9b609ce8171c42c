/*
 * Event carrying one LatLng target; the location is fixed in the constructor and only read
 * afterwards.
 */
package cn.veldavo.nx_waterplatform.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 详情页点"导航"后通知地图规划到该位置（GPS坐标）的路线
 */
public class NavigationEvent {
    private LatLng latLng;

    public NavigationEvent(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
