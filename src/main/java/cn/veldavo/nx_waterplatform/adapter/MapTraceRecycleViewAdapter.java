/*
 * Arranges a RecyclerView's positions into three bands: first one entry per trace list in
 * mapTraceBeans, then a single line row, then one entry per map point in mapPointBeans.
 * getItemCount, getItemViewType and getMapPointBean all rely on this order, so a change to one
 * band's placement has to be made in all three. Both lists start empty, which leaves only the line
 * row.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.veldavo.nx_waterplatform.bean.MapImgBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;

import java.util.ArrayList;
import java.util.List;

public class MapTraceRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Map point rows, which come after all trace rows and the one line row.
     */
    List<MapImgBean.RowsBean> mapPointBeans = new ArrayList<>();
    /**
     * Each entry is one trace (a list of ShuiQinBean) and occupies one position at the top.
     */
    List<List<ShuiQinBean>> mapTraceBeans = new ArrayList<>();
    private Context context;


    private static final int MAP_LINE_BEAN = 0;
    private static final int MAP_TRACE_BEAN = 1;
    private static final int MAP_POINT_BEAN = 2;
    private OnItemClickListener onItemClickListener;

    public MapTraceRecycleViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the line row, so with both lists empty the adapter still reports one
        // item.
        return mapPointBeans.size() + mapTraceBeans.size() + 1;
    }

    /**
     * 条目点击
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Hands the clicked position, its map point bean and a list of strings to the registered
     * listener.
     */
    public interface OnItemClickListener {
        void onItemCliCk(int position, MapImgBean.RowsBean adsBean, List<String> strings);
    }

    /**
     * 获取地图对应的工程数据
     *
     * @param position
     * @return
     */
    public MapImgBean.RowsBean getMapPointBean(int position) {
        MapImgBean.RowsBean bean = null;
        // Returns null when there are no map points.
        if (mapPointBeans != null && mapPointBeans.size() > 0) {
            // The offset skips the trace rows and the line row; with 3 traces, position 5 maps to
            // index 5 - 3 - 1 = 1. The position must lie past the line row, or the index goes
            // negative.
            int newPosition = position - mapTraceBeans.size() - 1;
            bean = mapPointBeans.get(newPosition);
        }
        return bean;
    }

    private class TraceViewHolder extends RecyclerView.ViewHolder {

        public TraceViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class PointViewHolder extends RecyclerView.ViewHolder {

        public PointViewHolder(View itemView) {
            super(itemView);
        }
    }

    // MAP_LINE_BEAN:0; MAP_TRACE_BEAN:1; MAP_POINT_BEAN:2;
    @Override
    public int getItemViewType(int position) {
        // With 2 traces, positions 0 and 1 are MAP_TRACE_BEAN, position 2 is MAP_LINE_BEAN, and 3
        // onward are MAP_POINT_BEAN.
        return position < mapTraceBeans.size() ? MAP_TRACE_BEAN : (position == mapTraceBeans.size() ? MAP_LINE_BEAN : (position > mapTraceBeans.size() ? MAP_POINT_BEAN : super.getItemViewType(position)));
    }

}
