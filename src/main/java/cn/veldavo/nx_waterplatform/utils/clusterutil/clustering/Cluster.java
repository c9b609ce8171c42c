/*
 * Holds the map items merged into one marker. Its position is fixed when it is built, and
 * ClusterManager in the same package fills its item list.
 */
package cn.veldavo.nx_waterplatform.utils.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 屏幕上相近的一组元素，位置取第一个元素的位置
 */
public class Cluster<T extends ClusterItem> {
    private final LatLng mPosition;
    private final List<T> mItems = new ArrayList<>();

    Cluster(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Returns the live list; ClusterManager adds members through it.
     */
    public Collection<T> getItems() {
        return mItems;
    }

    public int getSize() {
        return mItems.size();
    }
}
