/*
 * Stand-in for Baidu Location SDK's LocationClient. There is no GPS here: after start() it reports
 * to its listeners (on the main thread) a fix taken from the standin.location setting (WGS84, see
 * com.baidu.standin.Geo), converted to the option's coordinate type ("bd09ll", "gcj02", else WGS84).
 * locType is 61 (GPS) with setOpenGps(true), else 161 (network); with standin.location=none it is
 * 167 (TypeServerError). A scan span >= 1000 ms repeats the fix at that period until stop();
 * otherwise one fix is reported.
 *
 * Settings: standin.location, standin.location.address (see com.baidu.standin.Geo).
 */
package com.baidu.location;

import android.content.Context;

import com.baidu.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation loc = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            if (started && option.getScanSpan() >= 1000) Geo.postDelayed(this, option.getScanSpan());
            else if (option.getScanSpan() < 1000) started = false;
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void setLocOption(LocationClientOption o) {
        if (o != null) option = o;
    }

    public void start() {
        if (started) return;
        started = true;
        Geo.post(tick);
    }

    public void stop() {
        started = false;
        Geo.cancel(tick);
    }

    private BDLocation fix() {
        BDLocation loc = new BDLocation();
        double[] wgs = Geo.nextFix();
        if (wgs == null) {
            loc.setLocType(BDLocation.TypeServerError);
            loc.setLatitude(Double.MIN_VALUE);
            loc.setLongitude(Double.MIN_VALUE);
            return loc;
        }
        double[] p = Geo.toCoorType(wgs, option.getCoorType());
        loc.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        loc.setLatitude(p[0]);
        loc.setLongitude(p[1]);
        if (option.isNeedAddress()) loc.setAddrStr(Geo.address());
        return loc;
    }
}
