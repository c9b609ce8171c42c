/*
 * Feeds a ListView with department rows, one platform text item per department showing its name.
 * The adapter keeps the caller's list by reference and has no update method, so whoever changes
 * that list must call notifyDataSetChanged itself.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.veldavo.nx_waterplatform.bean.AddressDeptBean;

/**
 * 通讯录右侧部门列表，每行显示部门名称
 */
public class AddressListDeptAdapter extends BaseAdapter {
    Context context;
    List<AddressDeptBean.AddressDept> list;

    public AddressListDeptAdapter(Context context, List<AddressDeptBean.AddressDept> list) {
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
            // simple_list_item_1 has a TextView as its root, which is why the new or recycled row
            // can be cast straight to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getDeptnm());
        return convertView;
    }
}
