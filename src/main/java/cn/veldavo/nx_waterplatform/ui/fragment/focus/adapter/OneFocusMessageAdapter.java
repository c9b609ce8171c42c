/*
 * Binds a followed item's messages, title and time per row, through a ViewHolder kept in each
 * row's tag. Clicks on a title go to the single listener passed in, which can tell which row was
 * tapped from the position stored as the title's tag and then look up that row itself.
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
 * 一个关注的消息列表：[1] 标题，[2] 时间，[3] 网页地址
 */
public class OneFocusMessageAdapter extends BaseAdapter {
    Context context;
    List<List<String>> list;
    View.OnClickListener onClickListener;

    public OneFocusMessageAdapter(Context context, List<List<String>> list, View.OnClickListener onClickListener, int type) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_one_focus_message, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<String> row = list.get(position);
        viewHolder.title.setText(row.get(1));
        viewHolder.time.setText(row.get(2));
        // The tag is set again on every bind because recycled rows move to new positions; a title
        // view first shown for row 0 may later carry 7.
        viewHolder.title.setTag(position);
        viewHolder.title.setOnClickListener(onClickListener);
        return convertView;
    }

    private class ViewHolder {
        TextView title, time;
    }
}
