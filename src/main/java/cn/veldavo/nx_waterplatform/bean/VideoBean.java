/*
 * Carries a video response: an external server, an internal server and the list of video points.
 * There are no setters or constructor, so the fields can only be filled from outside by
 * reflection, as JSON mappers do.
 */
package cn.veldavo.nx_waterplatform.bean;

import cn.veldavo.nx_waterplatform.base.BaseBean;

import java.util.List;

/**
 * 视频点列表和视频服务器信息
 * server: 外网视频服务器, nwserver: 内网视频服务器
 */
public class VideoBean extends BaseBean {
    private Servers server;
    private Servers nwserver;
    /**
     * Each inner list is one video point as raw strings; this class does not fix what each column
     * means.
     */
    private List<List<String>> rows;

    public Servers getServer() {
        return server;
    }

    public Servers getNwserver() {
        return nwserver;
    }

    public List<List<String>> getRows() {
        return rows;
    }

    /**
     * Connection details for one video server; the port is kept as a string, so callers parse it
     * if they need a number.
     */
    public static class Servers {
        private String ip;
        private String port;
        private String user;
        private String password;

        public String getIp() {
            return ip;
        }

        public String getPort() {
            return port;
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }
    }
}
