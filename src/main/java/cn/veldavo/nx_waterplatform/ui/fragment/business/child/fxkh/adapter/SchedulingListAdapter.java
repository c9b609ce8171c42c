/*
 * Fills each row of the duty schedule list from one row bean, showing its tm value in tv_time and
 * its dwmc value in tv_station. Rows inflated from adapter_scheduling_list are reused when the
 * list passes one back, and the list is held by reference from the constructor.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.SchedulingBean;

import java.util.List;

/**
 * 汛期值班列表：值班日期和站所
 */
public class SchedulingListAdapter extends BaseAdapter {
    private Context context;
    private List<SchedulingBean.RowsBean> list;

    public SchedulingListAdapter(Context context, List<SchedulingBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false lets the row layout's own layout params apply without
            // attaching the row twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_scheduling_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(list.get(position).getTm());
        ((TextView) convertView.findViewById(R.id.tv_station)).setText(list.get(position).getDwmc());
        return convertView;
    }
}
