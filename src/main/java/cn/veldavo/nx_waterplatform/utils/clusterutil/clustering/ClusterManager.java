/*
 * Groups map items whose on-screen positions lie within 40 dp of each other and draws one marker
 * per group: the item's own icon for a single item, or a count bubble otherwise. Markers are
 * rebuilt only in onMapStatusChange, so the caller must invoke it after adding items and whenever
 * the map moves or zooms. Each rebuild removes the previous markers, reclusters with the current
 * projection and records each new marker against its cluster. When this manager is set as the
 * map's marker click listener, that record routes a tap to the item or cluster listener.
 */
package cn.veldavo.nx_waterplatform.utils.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点聚合管理：按当前缩放级别下的屏幕距离把元素分组，单个元素显示其图标，多个元素显示数量气泡；
 * 作为地图的标注点击监听，把点击分发给元素或聚合的监听
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {
    //屏幕上相距小于该距离(dp)的元素聚合在一起
    private static final int CLUSTER_DISTANCE_DP = 40;

    private final BaiduMap mMap;
    private final int mDistance;
    private final float mDensity;
    private final List<T> mItems = new ArrayList<>();
    /**
     * Maps each drawn marker to its cluster. It is rebuilt in full on every status change and read
     * by onMarkerClick.
     */
    private final Map<Marker, Cluster<T>> mMarkers = new HashMap<>();
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        mMap = map;
        mDensity = context.getResources().getDisplayMetrics().density;
        // The dp radius becomes pixels: 40 dp at density 3 gives 120 px, and the cast truncates
        // any fraction.
        mDistance = (int) (CLUSTER_DISTANCE_DP * mDensity);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    public void addItems(Collection<T> items) {
        // Adding or clearing items does not redraw anything until the next onMapStatusChange.
        mItems.addAll(items);
    }

    public void clearItems() {
        mItems.clear();
    }

    /**
     * 地图状态变化后重新聚合并重画标注
     */
    public void onMapStatusChange(MapStatus status) {
        // Old markers are taken off the map before the record is cleared. Otherwise they would
        // stay drawn and no longer be tracked.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        for (Cluster<T> cluster : cluster(mMap.getProjection())) {
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
            if (cluster.getSize() == 1) {
                // A single-item cluster shows that item's own icon.
                options.icon(cluster.getItems().iterator().next().getBitmapDescriptor());
            } else {
                // A new bubble bitmap is drawn for each multi-item cluster on every redraw. The
                // 0.5 anchor centres it on the position.
                options.icon(BitmapDescriptorFactory.fromBitmap(bubble(cluster.getSize()))).anchor(0.5f, 0.5f);
            }
            Overlay marker = mMap.addOverlay(options);
            // The cast relies on addOverlay returning a Marker when it is given MarkerOptions.
            mMarkers.put((Marker) marker, cluster);
        }
    }

    /**
     * 依次取未分组的元素为中心，屏幕距离在范围内的未分组元素并入该组
     */
    private List<Cluster<T>> cluster(Projection projection) {
        List<Cluster<T>> clusters = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        for (T item : mItems) {
            // Screen points are projected once per pass, so the pairwise loop below only does
            // arithmetic.
            points.add(projection.toScreenLocation(item.getPosition()));
        }
        // Marks items already placed in a cluster, so each item ends up in exactly one cluster.
        boolean[] used = new boolean[mItems.size()];
        for (int i = 0; i < mItems.size(); i++) {
            if (used[i]) {
                continue;
            }
            Cluster<T> cluster = new Cluster<>(mItems.get(i).getPosition());
            for (int j = i; j < mItems.size(); j++) {
                // Distance is measured from the seed item i, not from the other members, so the
                // result depends on item order. With a 120 px radius, items at x=0, 100 and 200
                // give {0,100} and {200}, even though 100 and 200 are close. Since j starts at i,
                // the seed always joins its own cluster.
                if (!used[j] && Math.hypot(points.get(j).x - points.get(i).x, points.get(j).y - points.get(i).y) < mDistance) {
                    used[j] = true;
                    cluster.getItems().add(mItems.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /**
     * 聚合气泡：圆底上写元素个数
     */
    private Bitmap bubble(int size) {
        // The bubble is a 36 dp square with 14 dp text; at density 2 the square is 72 px.
        int d = (int) (36 * mDensity);
        Bitmap bitmap = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff2f80ed);
        canvas.drawCircle(d / 2f, d / 2f, d / 2f, paint);
        paint.setColor(0xffffffff);
        paint.setTextSize(14 * mDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent moves the baseline so the digits sit vertically
        // centred in the circle.
        canvas.drawText(String.valueOf(size), d / 2f, d / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkers.get(marker);
        if (cluster == null) {
            // A marker not created by this manager is reported as not handled.
            return false;
        }
        if (cluster.getSize() == 1) {
            // With no listener set, the click is reported as not handled.
            return mClusterItemClickListener != null
                    && mClusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
    }
}
