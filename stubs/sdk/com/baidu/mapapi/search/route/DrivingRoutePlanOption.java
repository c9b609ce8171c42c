/*
 * Stand-in for Baidu Map SDK's DrivingRoutePlanOption: the nodes and policy of a driving search.
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {ECAR_TIME_FIRST, ECAR_DIS_FIRST}

    PlanNode from, to;
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;

    public DrivingRoutePlanOption from(PlanNode n) {
        from = n;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode n) {
        to = n;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy p) {
        policy = p;
        return this;
    }
}
