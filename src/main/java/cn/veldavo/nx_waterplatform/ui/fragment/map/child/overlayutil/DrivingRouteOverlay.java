/*
 * Turns one driving route line into map overlay options: a single polyline through all step
 * way-points plus, when a subclass supplies icons, markers at the route's start and end. setData
 * must be called before OverlayManager.addToMap asks for the options, since getOverlayOptions
 * reads the stored line. This class alone returns no icons, so it draws only the line.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：起点、终点图标和沿途路线
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            for (LatLng point : step.getWayPoints()) {
                //相邻两段首尾相接，去掉重复的点
                if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                    points.add(point);
                }
            }
        }
        options.add(new PolylineOptions().width(10).color(0xAA00A0FF).points(points));
        if (getStartMarker() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()).zIndex(10));
        }
        if (getTerminalMarker() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()).zIndex(10));
        }
        return options;
    }

    /**
     * 起点图标，子类给出
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，子类给出
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
