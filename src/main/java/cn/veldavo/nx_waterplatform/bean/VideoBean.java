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
    private List<List<String>> rows;

    public Servers getServer() {
        return server;
    }

    public void setServer(Servers server) {
        this.server = server;
    }

    public Servers getNwserver() {
        return nwserver;
    }

    public void setNwserver(Servers nwserver) {
        this.nwserver = nwserver;
    }

    public List<List<String>> getRows() {
        return rows;
    }

    public void setRows(List<List<String>> rows) {
        this.rows = rows;
    }

    public static class Servers {
        private String ip;
        private String port;
        private String user;
        private String password;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
