/*
 * Stand-in for Dahua DPSDK's IDpsdkCore (the native client of a Dahua DSS video server). No server
 * or device can be had here: the server's account and its devices/channels come from a small JSON
 * file (setting standin.video.data, default stubs/data/video.json, read again at every login; the
 * stand-in backend serves the same file for /api/spxx/*):
 *   {"server": {"ip", "port" (number), "user", "password"},
 *    "devices": [{"id", "name", "devType" (6 = NVR, else 1), "stcd" (station, backend only),
 *                 "channels": [{"id" ("<devId>$1$0$<n>"), "name", "status" (1 online, 0 offline),
 *                               "presets": ["<name>", ...] (optional, codes 1..n)}]}]}
 * DPSDK_Create gives a handle; DPSDK_Login with that ip, port, user and password succeeds, anything
 * else fails. After login, group, channel, device and status calls answer from the data; a real
 * stream opens on an online channel; PTZ and preset calls succeed on a camera with an open stream,
 * talk on a device with an open stream, audio sending on an open talk; all else fails. No media
 * data is ever delivered (nothing is decoded); the talk-parameter callback is never called.
 *
 * Return codes: 0 success, 2 bad handle, 3 not logged in, 4 server unreachable (wrong ip/port or no
 * data file), 5 wrong user or password, 6 unknown channel/device/preset, 7 channel offline,
 * 8 no such open stream/talk.
 */
package com.dh.DpsdkCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IDpsdkCore {
    private static final int OK = 0, BAD_HANDLE = 2, NOT_LOGGED_IN = 3, UNREACHABLE = 4, BAD_ACCOUNT = 5,
            NOT_FOUND = 6, OFFLINE = 7, NOT_OPEN = 8;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final class Chan {
        String id, name, dev;
        int status;
        List<String> presets = new ArrayList<>();
    }

    private static final class Dev {
        String id, name;
        int type;
        List<Chan> chans = new ArrayList<>();
    }

    private static final class Session {
        boolean loggedIn;
        Map<String, Dev> devs = new LinkedHashMap<>();
        Map<String, Chan> chans = new HashMap<>();
        Map<Integer, String> streams = new HashMap<>();
        Map<String, Integer> talks = new HashMap<>();
        fDPSDKNVRChnlStatusCallback nvrCallback;
    }

    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int nextHandle = 1, nextSeq = 1;

    static String str(byte[] b) {
        if (b == null) return "";
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, UTF8).trim();
    }

    private static void put(String s, byte[] out) {
        if (out == null) return;
        byte[] b = s.getBytes(UTF8);
        java.util.Arrays.fill(out, (byte) 0);
        System.arraycopy(b, 0, out, 0, Math.min(b.length, out.length));
    }

    private static Session session(int h) {
        Session s = SESSIONS.get(h);
        return s != null && s.loggedIn ? s : null;
    }

    private static int fail(int h) {
        return SESSIONS.containsKey(h) ? NOT_LOGGED_IN : BAD_HANDLE;
    }

    private static JSONObject data() {
        try {
            File f = new File(System.getProperty("standin.video.data", "stubs/data/video.json"));
            return new JSONObject(new String(Files.readAllBytes(f.toPath()), UTF8));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean streamOpen(Session s, String cameraId) {
        return s.streams.containsValue(cameraId);
    }

    public static synchronized int DPSDK_Create(int nType, Return_Value_Info_t handle) {
        int h = nextHandle++;
        SESSIONS.put(h, new Session());
        if (handle != null) handle.nReturnValue = h;
        return OK;
    }

    public static synchronized int DPSDK_Login(int h, Login_Info_t info, int timeout) {
        Session s = SESSIONS.get(h);
        if (s == null) return BAD_HANDLE;
        JSONObject d = data();
        if (d == null || info == null) return UNREACHABLE;
        JSONObject srv = d.optJSONObject("server");
        if (srv == null || !srv.optString("ip").equals(str(info.szIp)) || srv.optInt("port") != info.nPort) return UNREACHABLE;
        if (!srv.optString("user").equals(str(info.szUsername)) || !srv.optString("password").equals(str(info.szPassword))) return BAD_ACCOUNT;
        s.devs.clear();
        s.chans.clear();
        JSONArray devs = d.optJSONArray("devices");
        for (int i = 0; devs != null && i < devs.length(); i++) {
            JSONObject jd = devs.optJSONObject(i);
            Dev dev = new Dev();
            dev.id = jd.optString("id");
            dev.name = jd.optString("name");
            dev.type = jd.optInt("devType", 1);
            JSONArray chans = jd.optJSONArray("channels");
            for (int j = 0; chans != null && j < chans.length(); j++) {
                JSONObject jc = chans.optJSONObject(j);
                Chan c = new Chan();
                c.id = jc.optString("id");
                c.name = jc.optString("name");
                c.status = jc.optInt("status", 1);
                c.dev = dev.id;
                JSONArray p = jc.optJSONArray("presets");
                for (int k = 0; p != null && k < p.length(); k++) c.presets.add(p.optString(k));
                dev.chans.add(c);
                s.chans.put(c.id, c);
            }
            s.devs.put(dev.id, dev);
        }
        s.loggedIn = true;
        return OK;
    }

    public static synchronized int DPSDK_Logout(int h, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        s.loggedIn = false;
        s.streams.clear();
        s.talks.clear();
        return OK;
    }

    private static String groupXml(Session s) {
        StringBuilder b = new StringBuilder("<Organization><Department coding=\"001\" name=\"root\">");
        for (Dev d : s.devs.values()) {
            b.append("<Device id=\"").append(d.id).append("\" name=\"").append(d.name).append("\" type=\"").append(d.type).append("\">");
            for (Chan c : d.chans) {
                b.append("<Channel id=\"").append(c.id).append("\" name=\"").append(c.name).append("\" status=\"").append(c.status).append("\"/>");
            }
            b.append("</Device>");
        }
        return b.append("</Department></Organization>").toString();
    }

    /** Loads the organisation tree; nReturnValue = length in bytes of its XML. */
    public static synchronized int DPSDK_LoadDGroupInfo(int h, Return_Value_Info_t len, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        if (len != null) len.nReturnValue = groupXml(s).getBytes(UTF8).length;
        return OK;
    }

    public static synchronized int DPSDK_GetChannelInfoById(int h, byte[] cameraId, Enc_Channel_Info_Ex_t out) {
        Session s = session(h);
        if (s == null) return fail(h);
        Chan c = s.chans.get(str(cameraId));
        if (c == null) return NOT_FOUND;
        if (out != null) {
            put(c.id, out.szId);
            put(c.name, out.szName);
        }
        return OK;
    }

    public static synchronized int DPSDK_GetChannelStatus(int h, byte[] cameraId, Return_Value_Info_t out) {
        Session s = session(h);
        if (s == null) return fail(h);
        Chan c = s.chans.get(str(cameraId));
        if (c == null) return NOT_FOUND;
        if (out != null) out.nReturnValue = c.status;
        return OK;
    }

    public static synchronized int DPSDK_GetDevIdByChnId(int h, byte[] chnId, byte[] devIdOut) {
        Session s = session(h);
        if (s == null) return fail(h);
        Chan c = s.chans.get(str(chnId));
        if (c == null) return NOT_FOUND;
        put(c.dev, devIdOut);
        return OK;
    }

    public static synchronized int DPSDK_GetDeviceTypeByDevId(int h, byte[] devId, Return_Value_Info_t out) {
        Session s = session(h);
        if (s == null) return fail(h);
        Dev d = s.devs.get(str(devId));
        if (d == null) return NOT_FOUND;
        if (out != null) out.nReturnValue = d.type;
        return OK;
    }

    public static synchronized int DPSDK_SetDPSDKNVRChnlStatusCallback(int h, fDPSDKNVRChnlStatusCallback cb) {
        Session s = SESSIONS.get(h);
        if (s == null) return BAD_HANDLE;
        s.nvrCallback = cb;
        return OK;
    }

    /** Calls the NVR status callback (in the caller's thread) once per channel of the device. */
    public static int DPSDK_QueryNVRChnlStatus(int h, byte[] devId, int timeout) {
        List<Chan> chans;
        fDPSDKNVRChnlStatusCallback cb;
        synchronized (IDpsdkCore.class) {
            Session s = session(h);
            if (s == null) return fail(h);
            Dev d = s.devs.get(str(devId));
            if (d == null) return NOT_FOUND;
            chans = new ArrayList<>(d.chans);
            cb = s.nvrCallback;
        }
        if (cb != null) for (Chan c : chans) cb.invoke(h, c.id.getBytes(UTF8), c.status);
        return OK;
    }

    public static synchronized int DPSDK_SetDPSDKTalkParamCallback(int h, fDPSDKTalkParamCallback cb) {
        // The callback is ignored here, and the return is OK whenever the handle exists, even
        // before login. The real SDK keeps the callback to deliver talk parameters.
        Session s = SESSIONS.get(h);
        if (s == null) return BAD_HANDLE;
        return OK;
    }

    /** Opens a stream on an online channel; seq.nReturnValue = its sequence number. */
    public static synchronized int DPSDK_GetRealStream(int h, Return_Value_Info_t seq, Get_RealStream_Info_t info, fMediaDataCallback cb, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        Chan c = info == null ? null : s.chans.get(str(info.szCameraId));
        if (c == null) return NOT_FOUND;
        if (c.status != 1) return OFFLINE;
        int n = nextSeq++;
        s.streams.put(n, c.id);
        if (seq != null) seq.nReturnValue = n;
        return OK;
    }

    public static synchronized int DPSDK_CloseRealStreamBySeq(int h, int seq, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        return s.streams.remove(seq) != null ? OK : NOT_OPEN;
    }

    public static synchronized int DPSDK_PtzDirection(int h, Ptz_Direct_Info_t info, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        return info != null && streamOpen(s, str(info.szCameraId)) && info.nDirect >= 1 && info.nDirect <= 8 ? OK : NOT_OPEN;
    }

    public static synchronized int DPSDK_PtzCameraOperation(int h, Ptz_Operation_Info_t info, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        return info != null && streamOpen(s, str(info.szCameraId)) ? OK : NOT_OPEN;
    }

    /** Fills nCount and pPoints (codes 1..n, names from the data) of a camera with an open stream. */
    public static synchronized int DPSDK_QueryPrePoint(int h, Ptz_Prepoint_Info_t info, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        String id = info == null ? "" : str(info.szCameraId);
        if (!streamOpen(s, id)) return NOT_OPEN;
        List<String> p = s.chans.get(id).presets;
        info.nCount = p.size();
        info.pPoints = new Ptz_Single_Prepoint_Info_t[p.size()];
        for (int i = 0; i < p.size(); i++) {
            Ptz_Single_Prepoint_Info_t pt = new Ptz_Single_Prepoint_Info_t();
            pt.nCode = i + 1;
            pt.szName = p.get(i).getBytes(UTF8);
            info.pPoints[i] = pt;
        }
        return OK;
    }

    public static synchronized int DPSDK_PtzPrePointOperation(int h, Ptz_Prepoint_Operation_Info_t info, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        String id = info == null ? "" : str(info.szCameraId);
        if (!streamOpen(s, id)) return NOT_OPEN;
        int code = info.pPoints == null ? 0 : info.pPoints.nCode;
        return code >= 1 && code <= s.chans.get(id).presets.size() ? OK : NOT_FOUND;
    }

    /** Opens a talk with a device (szCameraId = device id) that has a channel with an open stream. */
    public static synchronized int DPSDK_GetTalkStream(int h, Return_Value_Info_t seq, Get_TalkStream_Info_t info, fMediaDataCallback cb, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        String dev = info == null ? "" : str(info.szCameraId);
        if (!s.devs.containsKey(dev)) return NOT_FOUND;
        boolean open = false;
        for (String c : s.streams.values()) open |= dev.equals(s.chans.get(c).dev);
        if (!open) return NOT_OPEN;
        int n = nextSeq++;
        s.talks.put(dev, n);
        if (seq != null) seq.nReturnValue = n;
        return OK;
    }

    public static synchronized int DPSDK_CloseTalkStreamByCameralId(int h, byte[] id, int timeout) {
        Session s = session(h);
        if (s == null) return fail(h);
        return s.talks.remove(str(id)) != null ? OK : NOT_OPEN;
    }

    public static synchronized int DPSDK_GetSdkAudioCallbackInfo(int h, Audio_Fun_Info_t out) {
        Session s = session(h);
        if (s == null) return fail(h);
        if (s.talks.isEmpty()) return NOT_OPEN;
        if (out != null) {
            // This is a made-up token, not the native callback the real SDK gives.
            // DPSDK_SendAudioData accepts only this same value for the same handle.
            out.pCallBackFun = 0x5A5A0000L + h;
            out.pUserParam = h;
        }
        return OK;
    }

    public static synchronized int DPSDK_SendAudioData(int h, Send_Audio_Data_Info_t data) {
        Session s = session(h);
        if (s == null) return fail(h);
        return data != null && !s.talks.isEmpty() && data.pCallBackFun == 0x5A5A0000L + h ? OK : NOT_OPEN;
    }
}
