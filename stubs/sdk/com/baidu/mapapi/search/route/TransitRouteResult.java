/*
 * Stand-in for Baidu Map SDK's TransitRouteResult: only its type is used (the stand-in RoutePlanSearch plans driving routes only).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
