/*
 * Stand-in for Baidu Map SDK's RoutePlanSearch. There is no road network here: a driving search
 * answers (on the main thread) with one route between the two nodes it is given, along the
 * latitude first and then the longitude (two steps, an L-shaped road). Distance = length of that
 * path in metres (haversine); duration at 40 km/h (ECAR_DIS_FIRST: 30 km/h). A missing node or a
 * (0,0) node (no fix yet) gives RESULT_NOT_FOUND; equal nodes give ST_EN_TOO_NEAR.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.standin.Geo;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        listener = l;
    }

    private static boolean invalid(PlanNode n) {
        return n == null || n.getLocation() == null || (n.getLocation().latitude == 0 && n.getLocation().longitude == 0);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null) return false;
        final DrivingRouteResult r = new DrivingRouteResult();
        if (invalid(option.from) || invalid(option.to)) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else if (option.from.getLocation().equals(option.to.getLocation())) {
            r.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        } else {
            LatLng a = option.from.getLocation(), b = option.to.getLocation(), corner = new LatLng(b.latitude, a.longitude);
            double speed = (option.policy == DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST ? 30 : 40) / 3.6;
            DrivingRouteLine line = new DrivingRouteLine();
            line.starting = new RouteNode(a);
            line.terminal = new RouteNode(b);
            LatLng[][] legs = {{a, corner}, {corner, b}};
            String[] say = {b.latitude >= a.latitude ? "向北行驶" : "向南行驶", b.longitude >= a.longitude ? "向东行驶" : "向西行驶"};
            for (int i = 0; i < 2; i++) {
                DrivingRouteLine.DrivingStep s = new DrivingRouteLine.DrivingStep();
                s.wayPoints.add(legs[i][0]);
                s.wayPoints.add(legs[i][1]);
                s.distance = (int) Math.round(DistanceUtil.getDistance(legs[i][0], legs[i][1]));
                s.duration = (int) Math.round(s.distance / speed);
                s.instructions = say[i] + s.distance + "米";
                line.steps.add(s);
                line.distance += s.distance;
                line.duration += s.duration;
            }
            r.lines.add(line);
        }
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(r);
            }
        });
        return true;
    }
}
