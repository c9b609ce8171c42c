/*
 * Stand-in for Baidu Map SDK's DrivingRouteLine: a route from a start node to an end node made of
 * steps, each a list of way points (BD-09); distance in metres, duration in seconds.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    RouteNode starting, terminal;
    int distance, duration;
    final List<DrivingStep> steps = new ArrayList<>();

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {
        final List<LatLng> wayPoints = new ArrayList<>();
        int distance, duration;
        String instructions;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
