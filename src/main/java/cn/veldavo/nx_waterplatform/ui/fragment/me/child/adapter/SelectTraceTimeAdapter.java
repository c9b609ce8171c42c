/*
 * Shows a list of time ranges, one per inner list whose entries 0 and 1 are the start and end
 * times. getView recycles rows through a holder kept on the view's tag. It splits each time on
 * spaces into a date part and a time part and shows them in separate fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.util.List;

public class SelectTraceTimeAdapter extends BaseAdapter {

    Context context;

    List<List<String>> list;

    public SelectTraceTimeAdapter(Context context, List<List<String>> list) {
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
        MyViewHolder viewHolder;
        // Inflation and view lookup happen only for new rows; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_trace_time_adapter, parent, false);
            viewHolder.endHours = (TextView) convertView.findViewById(R.id.endHours);
            viewHolder.startHours = (TextView) convertView.findViewById(R.id.startHours);
            viewHolder.startYear = (TextView) convertView.findViewById(R.id.startYear);
            viewHolder.endYear = (TextView) convertView.findViewById(R.id.endYear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        // Both values must contain a space because index 1 is read unchecked: 'D T' gives 'D' for
        // the year field and 'T' for the hours field, and a value without a space throws
        // ArrayIndexOutOfBoundsException.
        String[] startTime = list.get(position).get(0).split(" ");
        String[] endTime = list.get(position).get(1).split(" ");
        viewHolder.startHours.setText(startTime[1]);
        viewHolder.startYear.setText(startTime[0]);
        viewHolder.endHours.setText(endTime[1]);
        viewHolder.endYear.setText(endTime[0]);

        return convertView;
    }

    private class MyViewHolder {
        TextView startYear;
        TextView startHours;
        TextView endYear;
        TextView endHours;
    }
}
