package cn.veldavo.nx_waterplatform.utils.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图元素
 */
public interface ClusterItem {
    /**
     * 元素位置（百度坐标）
     */
    LatLng getPosition();

    /**
     * 单独显示时的图标
     */
    BitmapDescriptor getBitmapDescriptor();
}
