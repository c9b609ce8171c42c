/*
 * Adapts the rows of an LDYtypeBean to tag_item views showing each row's name; onlyAddAll replaces
 * the held bean and redraws.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.LDYtypeBean;

/**
 * 雨情站点类别 / 雨量等级的流式标签适配器
 */
public class TagRainAdapter extends BaseAdapter {
    private Context mContext;
    private LDYtypeBean bean;

    public TagRainAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null bean counts as empty, so the layout can ask before data arrives; once a bean is
        // set, its rows must not be null.
        return bean == null ? 0 : bean.getRows().size();
    }

    @Override
    public LDYtypeBean.RowsBean getItem(int position) {
        return bean.getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(getItem(position).getName());
        return view;
    }

    /**
     * Replaces the whole bean, so rows from an earlier call are dropped, not kept.
     */
    public void onlyAddAll(LDYtypeBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }
}
