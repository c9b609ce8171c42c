/*
 * Holds string key names shared by other classes. Code that writes and code that reads under a key
 * must use the same constant, so changing a value here changes which entry both sides see.
 */
package cn.veldavo.nx_waterplatform.utils;

public class Constant {
    public static final String USER_KEY = "USER";
    public static final String TITLE = "TITLE";

    //html5页面的URL，key值
    public static final String HTML5_URL = "html5_url";

    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";

    public static final String LATITUDE = "LATITUDE";

    public static final String LONGTITUDE = "LONGTITUDE";

    public static final String IS_MAIN_MAP = "is_main_map";

    public static final String TYPE = "TYPE";

    public static final String CODING = "CODING";

    //地址名称
    public static final String ADDRESS = "address";
    /**
     * Kept distinct from START_TIME, so the two keys never address the same entry.
     */
    public static final String TRACE_START_TIME = "trace_start_time";
}
