/*
 * Picks the server address at startup. The nx.server.url system property wins over the server_url
 * string resource, and both BASE_URL and MAP_SERVER get the result. The inside flag is set only on
 * an exact match with INSIDE_BASE_URL.
 */
package cn.veldavo.nx_waterplatform.utils;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;

public class IPUtil {

    /**
     * 选择服务器地址：设置 server_url（系统属性 nx.server.url 优先）指向本机的服务器，
     * 内网标志按地址是否为内网地址设置
     */
    public static void requestIp() {
        String url = System.getProperty("nx.server.url", WPApp.instance.getString(R.string.server_url));
        Urls.BASE_URL = url;
        Urls.MAP_SERVER = url;
        WPApp.instance.IS_INSIDE_IP = url.equals(Urls.INSIDE_BASE_URL);
    }
}
