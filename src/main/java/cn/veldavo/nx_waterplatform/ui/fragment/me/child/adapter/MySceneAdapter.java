/*
 * Binds a list of duty rows to a list view, one row per inner list of strings read by index: entry
 * 0 holds a date and an optional label, entries 1 and 2 fill two name fields, and entry 3 is a
 * status code. getView reuses recycled row views through a holder kept on the view's tag. It
 * restyles colors, background and height on every bind, so styling from one position never carries
 * over to another.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MySceneAdapter extends BaseAdapter {

    Context context;

    /**
     * Each inner list needs at least four entries, since getView reads indexes 0 to 3 without
     * checks.
     */
    List<List<String>> list;

    String today;

    public MySceneAdapter(Context context, List<List<String>> list) {
        this.context = context;
        this.list = list;
        // today is formatted once, at construction, as month/day, so it keeps that value for as
        // long as the adapter lives.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
        Date date = new Date();
        today = simpleDateFormat.format(date);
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // four text views are looked up once and cached on the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.on_my_duty_adapter, parent, false);
            viewHolder.dutyDate = (TextView) convertView.findViewById(R.id.dutyDate);
            viewHolder.dutyDateName = (TextView) convertView.findViewById(R.id.dutyDateName);
            viewHolder.dutyFugle = (TextView) convertView.findViewById(R.id.dutyFugle);
            viewHolder.dutyName = (TextView) convertView.findViewById(R.id.dutyName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.dutyName.setText(list.get(position).get(2));
        viewHolder.dutyFugle.setText(list.get(position).get(1));
        // Dashes become slashes before the value is split on spaces; for example 'A-B C' yields
        // 'A/B' for the date field and 'C' for the label.
        String[] strs = list.get(position).get(0).replace("-", "/").split(" ");
        viewHolder.dutyDate.setText(strs[0]);
        // The label is only set when the value has a part after the first space.
        if (strs.length > 1)
            viewHolder.dutyDateName.setText(strs[1]);

        String zbzt = list.get(position).get(3);
        // Status '1' highlights the row: all four texts take the accent color and the row uses the
        // shaded background at 56dp tall. Status '2' greys everything out, and any other value,
        // including null, uses the normal colors. Both of those use the plain background at 47dp.
        if ("1".equals(zbzt)) {
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.text_color_e5266d));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.text_color_e5266d));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.text_color_e5266d));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_e5266d));
            convertView.setBackgroundResource(R.mipmap.yinying);
            // Height is set on every bind rather than at inflation because a recycled view may
            // come from a row with a different status.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dip2px(56)));
        } else if ("2".equals(zbzt)) {
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            convertView.setBackgroundResource(R.mipmap.yinying_no);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dip2px(47)));
        } else {
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.text_color_aaaa));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            convertView.setBackgroundResource(R.mipmap.yinying_no);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonMethod.dip2px(47)));
        }

        return convertView;
    }

    /**
     * Holds the looked-up text views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        TextView dutyFugle;
        TextView dutyName;
        TextView dutyDate;
        TextView dutyDateName;
        View dutyLayout;

    }
}
