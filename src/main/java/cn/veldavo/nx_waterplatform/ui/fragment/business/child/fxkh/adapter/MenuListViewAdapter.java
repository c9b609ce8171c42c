/*
 * Binds each region row to a platform single-line item showing its adnm value, reusing rows the
 * list hands back. getItem returns the typed row, so callers can read the chosen region without a
 * cast; the list is held by reference, so edits to it need notifyDataSetChanged from the caller.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.bean.YJGBMenuBean;

import java.util.List;

/**
 * 预警广播的行政区列表
 */
public class MenuListViewAdapter extends BaseAdapter {
    private Context context;
    private List<YJGBMenuBean.RowsBean> list;

    public MenuListViewAdapter(Context context, List<YJGBMenuBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public YJGBMenuBean.RowsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, so the cast below holds for new and
            // recycled rows alike.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getAdnm());
        return convertView;
    }
}
