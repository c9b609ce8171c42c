/*
 * Stand-in for Baidu Map SDK's BaiduMap. No renderer is rebuilt: the map keeps its overlays,
 * markers, info window, my-location data, map-type switches and its status, and calls the
 * app's listeners as a map would. Every setMapStatus/animateMapStatus (and every pan of the map
 * view, see MapView) changes the status at once and then calls the OnMapStatusChangeListener
 * (start, change, finish) on the main thread with the new status. A tap on a marker of the map view
 * calls the OnMarkerClickListener. The initial status is the SDK's: Beijing, zoom 12.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    InfoWindow infoWindow;
    MyLocationData locationData;
    MyLocationConfiguration locationConfig;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap(MapView view) {
        this.view = view;
        status = withBound(new LatLng(39.914935, 116.403119), 12f);
    }

    int width() {
        int w = view == null ? 0 : view.getWidth();
        return w > 0 ? w : res().getDisplayMetrics().widthPixels;
    }

    int height() {
        int h = view == null ? 0 : view.getHeight();
        return h > 0 ? h : res().getDisplayMetrics().heightPixels;
    }

    private Resources res() {
        return view == null ? Resources.getSystem() : view.getResources();
    }

    private MapStatus withBound(LatLng target, float zoom) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        MapStatus s = new MapStatus(target, zoom, null);
        Projection p = new Projection(s, width(), height());
        LatLngBounds b = new LatLngBounds.Builder().include(p.fromScreenLocation(new Point(0, 0)))
                .include(p.fromScreenLocation(new Point(width(), height()))).build();
        return new MapStatus(target, zoom, b);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, width(), height());
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    private void change(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus s = update.apply(status, width(), height());
        status = withBound(s.target, s.zoom);
        final MapStatus now = status;
        changed();
        Geo.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(now);
                l.onMapStatusChange(now);
                l.onMapStatusChangeFinish(now);
            }
        });
    }

    /** Pans by a screen distance (map view gestures); calls onMapStatusChange. */
    void panBy(float dx, float dy) {
        double mpp = Geo.metresPerPixel(status.zoom);
        double x = Geo.mercX(status.target.longitude) - dx * mpp, y = Geo.mercY(status.target.latitude) + dy * mpp;
        status = withBound(new LatLng(Geo.latOfY(y), Geo.lngOfX(x)), status.zoom);
        changed();
        if (statusListener != null) statusListener.onMapStatusChange(status);
    }

    void gestureStart() {
        if (statusListener != null) statusListener.onMapStatusChangeStart(status);
    }

    void gestureEnd() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }

    /** Re-computes the bound when the view gets its size. */
    void sizeChanged() {
        status = withBound(status.target, status.zoom);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerListener = l;
    }

    /** A tap at a point of the view: the info window, else the top-most marker there. */
    boolean tap(float x, float y) {
        if (infoWindow != null && infoWindow.listener != null && view != null && view.infoWindowRect().contains((int) x, (int) y)) {
            infoWindow.listener.onInfoWindowClick();
            return true;
        }
        Marker hit = null;
        for (Overlay o : overlays) {
            if (o instanceof Marker && view != null && view.markerRect((Marker) o).contains((int) x, (int) y)
                    && (hit == null || o.zIndex >= hit.zIndex)) hit = (Marker) o;
        }
        if (hit != null && markerListener != null) {
            markerListener.onMarkerClick(hit);
            return true;
        }
        return false;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay o = options.createOverlay();
        o.map = this;
        overlays.add(o);
        changed();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        changed();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
        changed();
    }

    public void showInfoWindow(InfoWindow w) {
        infoWindow = w;
        changed();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        changed();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        changed();
    }

    public void setTrafficEnabled(boolean enabled) {
        changed();
    }

    public void setMapType(int type) {
        mapType = type;
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    void changed() {
        if (view != null) view.postInvalidate();
    }
}
