/*
 * Holds the start and end marker icons for tracks as shared static fields. They stay null until
 * init runs, so init must come before any use.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import cn.veldavo.nx_waterplatform.R;

/**
 * 轨迹起点、终点图标
 */
public class BitmapUtil {
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    public static void init() {
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
    }
}
