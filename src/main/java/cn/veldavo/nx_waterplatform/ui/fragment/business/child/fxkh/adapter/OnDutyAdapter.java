/*
 * Shows a duty roster in a list, one row per inner list of strings. Index 0 holds a date text,
 * index 1 goes to dutyFugle, index 2 to dutyName and index 3 is a status code that picks the row's
 * colors. Rows are reused through a ViewHolder kept in the view's tag. Because of that reuse,
 * getView sets the colors and background of every row on each call, so a recycled row never keeps
 * the styling of the row it showed before.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnDutyAdapter extends BaseAdapter {
    Context context;
    /**
     * Each inner list needs at least four entries, because getView reads indexes 0 to 3 and an
     * index out of range throws.
     */
    List<List<String>> list;
    String today;

    public OnDutyAdapter(Context context, List<List<String>> list) {
        this.context = context;
        this.list = list;
        // The month/day text is computed once, when the adapter is built, so it stays the same for
        // as long as this adapter lives.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
        today = sdf.format(new Date());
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means the list has no recycled row to offer. The layout is inflated with
        // attachToRoot false because the list adds the row itself.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.on_duty_adapter, parent, false);
            viewHolder.dutyDate = (TextView) view.findViewById(R.id.dutyDate);
            viewHolder.dutyDateName = (TextView) view.findViewById(R.id.dutyDateName);
            viewHolder.dutyFugle = (TextView) view.findViewById(R.id.dutyFugle);
            viewHolder.dutyName = (TextView) view.findViewById(R.id.dutyName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.dutyName.setText(list.get(position).get(2));
        viewHolder.dutyFugle.setText(list.get(position).get(1));
        // The dash becomes a slash and the text is split at spaces. For example, "A-B C" gives
        // ["A/B", "C"]: the first part is the date and the second part is the day name.
        String[] strs = list.get(position).get(0).replace("-", "/").split(" ");
        viewHolder.dutyDate.setText(strs[0]);
        // The second view is set only when the text had a space in it.
        if (strs.length > 1) {
            viewHolder.dutyDateName.setText(strs[1]);
        }

        // The status code is compared through the literal, so a null code falls through to the
        // default branch. Any value other than "1" or "2" gets the default colors on a white
        // background.
        String zbzt = list.get(position).get(3);
        if ("1".equals(zbzt)) {
            //现在的
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.rb_bg_color));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.rb_bg_color));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.rb_bg_color));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.rb_bg_color));
            view.setBackgroundResource(R.drawable.bg_stork_blue);
        } else if ("2".equals(zbzt)) {
            //过去的
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.on_duty_gray));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.dutyName.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            viewHolder.dutyDateName.setTextColor(ContextCompat.getColor(context, R.color.text_color_aaaa));
            viewHolder.dutyFugle.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            viewHolder.dutyDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return view;
    }

    /**
     * Holds the row's looked-up views, so findViewById runs once per inflated row and not on every
     * bind.
     */
    class ViewHolder {
        TextView dutyFugle;
        TextView dutyName;
        TextView dutyDate;
        TextView dutyDateName;
        View dutyLayout;
    }
}
