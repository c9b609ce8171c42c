/*
 * Plans a driving route between two coordinates with the Baidu route search and shows its
 * turn-by-turn instructions in a dialog. routeplanToNavi registers a listener and then issues a
 * time-first driving search; only the driving callback does work, since that is the only search
 * issued, while the other callbacks are required by the listener interface and left empty. A null
 * result, an error code or an empty route list gives a short toast instead.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 驾车导航：规划从起点到终点的路线，逐段显示行驶指引
 */
public class NavigationUtils {
    private Activity mActivity;

    public NavigationUtils(Activity activity) {
        mActivity = activity;
    }

    public void routeplanToNavi(LatLng start, LatLng end, final String endName) {
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines().isEmpty()) {
                    Toast.makeText(mActivity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder guide = new StringBuilder();
                // Only the first route line is used; each step's instruction becomes one line and
                // the arrival line closes the text, so steps "Head north" and "Turn left" to
                // endName "Dam" give three lines, the last naming Dam.
                for (DrivingRouteLine.DrivingStep step : result.getRouteLines().get(0).getAllStep()) {
                    guide.append(step.getInstructions()).append('\n');
                }
                guide.append("到达").append(endName);
                // The positive button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(mActivity).setTitle("导航至" + endName).setMessage(guide)
                        .setPositiveButton("结束导航", null).show();
            }

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }
        });
        // ECAR_TIME_FIRST asks for the fastest route rather than the shortest.
        search.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)));
    }
}
