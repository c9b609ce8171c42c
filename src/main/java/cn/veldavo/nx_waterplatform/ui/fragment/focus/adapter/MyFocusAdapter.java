/*
 * Shows the user's followed items, each row being a string list with the name at index 1 and the
 * unread count, as text, at index 2. Rows are recycled through a ViewHolder stored in the row's
 * tag, so the two TextViews are looked up once per inflated row.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.util.List;

/**
 * 我的关注列表：[0] 关注id，[1] 名称，[2] 未读数
 */
public class MyFocusAdapter extends BaseAdapter {
    Context context;
    List<List<String>> list;

    public MyFocusAdapter(Context context, List<List<String>> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_focus, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.unread = (TextView) convertView.findViewById(R.id.unread);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<String> row = list.get(position);
        viewHolder.name.setText(row.get(1));
        viewHolder.unread.setText(row.get(2));
        // The badge hides only for the exact string "0"; "5" shows it, and so do "" and "00".
        // Visibility is set on every bind because a recycled row may still carry the state of an
        // earlier one.
        viewHolder.unread.setVisibility("0".equals(row.get(2)) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView name, unread;
    }
}
