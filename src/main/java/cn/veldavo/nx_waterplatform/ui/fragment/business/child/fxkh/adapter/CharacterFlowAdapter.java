/*
 * Supplies tags to a flow layout from a list of string lists, where index 0 is a code and only
 * index 1, the name, is displayed. The list starts empty, so the layout shows nothing until
 * onlyAddAll hands over data, and the flow layout asks isSelectedPosition which tag to select at
 * first.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程类别 / 工程等别的流式标签，每行为 [编码, 名称]，默认选中第一个
 */
public class CharacterFlowAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    private List<List<String>> list = new ArrayList<>();

    public CharacterFlowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Only position 0 reports true, so exactly one tag starts selected whenever the list is
        // non-empty.
        return position == 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public List<String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gcjs_tag_item, null);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(list.get(position).get(1));
        return view;
    }

    public void onlyAddAll(List<List<String>> list) {
        // Keeps the passed list itself in place of the old one rather than appending to it, then
        // refreshes the layout.
        this.list = list;
        notifyDataSetChanged();
    }
}
