/*
 * Stand-in for Baidu Trace SDK's LBSTraceClient. There is no trace server: while a trace is
 * started (startTrace) and gathering (startGather), the client records a point at once and then
 * every gather interval (setInterval, default 5 s, on the main looper) from the stand-in location
 * fix (standin.location, WGS84, stored as BD-09; see com.baidu.standin.Geo). Points are kept in this
 * process per service id and entity name, shared by all clients, and history queries are answered
 * from them. All callbacks come on the main thread.
 *
 * Status codes: 0 success, 2 parameter error (no entity name), 10000 trace not started
 * (startGather before startTrace).
 */
package com.baidu.trace;

import android.content.Context;

import com.baidu.standin.Geo;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final Map<String, List<TrackPoint>> TRACKS = new HashMap<>();
    private static final String NO_ENTITY = "参数错误：entity_name不能为空";
    private int gatherSec = 5;
    private Trace trace;
    private boolean started, gathering;
    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (!started || !gathering) return;
            record(trace);
            Geo.postDelayed(this, gatherSec * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
    }

    /**
     * packInterval is ignored here, unlike the Trace SDK, which uploads gathered points at that
     * period.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        gatherSec = Math.max(2, Math.min(300, gatherInterval));
    }

    /**
     * Empty in this stub; the Trace SDK uses the mode to choose how it takes fixes.
     */
    public void setLocationMode(LocationMode mode) {
    }

    private static String key(long serviceId, String entity) {
        return serviceId + "/" + entity;
    }

    private static void record(Trace t) {
        double[] wgs = Geo.nextFix();
        if (wgs == null || t == null) return;
        double[] bd = Geo.wgsToBd(wgs[0], wgs[1]);
        TrackPoint p = new TrackPoint(new LatLng(bd[0], bd[1]), System.currentTimeMillis() / 1000);
        synchronized (TRACKS) {
            String k = key(t.getServiceId(), t.getEntityName());
            List<TrackPoint> l = TRACKS.get(k);
            if (l == null) TRACKS.put(k, l = new ArrayList<>());
            l.add(p);
        }
    }

    private static List<TrackPoint> points(long serviceId, String entity, long from, long to) {
        List<TrackPoint> r = new ArrayList<>();
        synchronized (TRACKS) {
            List<TrackPoint> l = TRACKS.get(key(serviceId, entity));
            if (l != null) for (TrackPoint p : l) if (p.getLocTime() >= from && p.getLocTime() <= to) r.add(p);
        }
        return r;
    }

    public void startTrace(final Trace t, final OnTraceListener l) {
        trace = t;
        started = t != null && t.getEntityName() != null;
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                l.onBindServiceCallback(0, "服务绑定成功");
                l.onStartTraceCallback(started ? 0 : 2, started ? "成功" : "参数错误");
            }
        });
    }

    /**
     * The Trace argument is ignored here, unlike the Trace SDK, which stops the trace passed in.
     */
    public void stopTrace(Trace t, final OnTraceListener l) {
        started = false;
        gathering = false;
        Geo.cancel(gather);
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onStopTraceCallback(0, "成功");
            }
        });
    }

    public void startGather(final OnTraceListener l) {
        final boolean ok = started;
        if (ok && !gathering) {
            gathering = true;
            Geo.post(gather);
        }
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onStartGatherCallback(ok ? 0 : 10000, ok ? "开启采集成功" : "轨迹服务未开启");
            }
        });
    }

    public void stopGather(final OnTraceListener l) {
        gathering = false;
        Geo.cancel(gather);
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onStopGatherCallback(0, "停止采集成功");
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest req, final OnTrackListener l) {
        final HistoryTrackResponse r = new HistoryTrackResponse();
        String entity = req.getEntityName();
        if (entity == null || entity.isEmpty()) {
            r.setStatus(2);
            r.setMessage(NO_ENTITY);
        } else {
            List<TrackPoint> all = points(req.getServiceId(), entity, req.getStartTime(), req.getEndTime());
            int size = Math.max(1, Math.min(5000, req.getPageSize())), from = Math.min(all.size(), Math.max(0, (req.getPageIndex() - 1) * size));
            r.setMessage("成功");
            r.setTotal(all.size());
            r.setTrackPoints(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        }
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onHistoryTrackCallback(r);
            }
        });
    }
}
