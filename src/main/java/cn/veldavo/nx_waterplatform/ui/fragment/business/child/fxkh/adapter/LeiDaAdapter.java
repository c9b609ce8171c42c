/*
 * A ListView adapter for a single-selection menu that shows each item's type name. A tap stores
 * the tapped position, reports it through OnSelectItemListener and redraws the list. After the
 * redraw the selected row gets its own text colour and the selected background resource, while
 * every other row gets the unselected pair.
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
import cn.veldavo.nx_waterplatform.bean.LeiDaMenuBean;

import java.util.List;

public class LeiDaAdapter extends BaseAdapter {
    private OnSelectItemListener onSelectItemListener;
    private List<LeiDaMenuBean.ItemMenu> list;
    private Context context;
    /**
     * Background resource ids supplied by the caller for selected and unselected rows.
     */
    private int selectColorResid;
    private int noSelectColorResid;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    private int position = -1;

    public interface OnSelectItemListener {
        void onSelect(int position);
    }

    public LeiDaAdapter(Context context, List<LeiDaMenuBean.ItemMenu> list, OnSelectItemListener onSelectItemListener,
                        int selectColorResid,int noSelectColorResid) {
        this.context = context;
        this.list = list;
        this.onSelectItemListener = onSelectItemListener;
        this.selectColorResid = selectColorResid;
        this.noSelectColorResid = noSelectColorResid;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_leida_menu, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.menuItem = (TextView) convertView.findViewById(R.id.menuItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.menuItem.setText(list.get(position).getTypename());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // previous highlight.
        if (position == this.position) {
            viewHolder.menuItem.setTextColor(ContextCompat.getColor(context, R.color.text_color_12));
            viewHolder.menuItem.setBackgroundResource(selectColorResid);
        } else {
            viewHolder.menuItem.setTextColor(ContextCompat.getColor(context, R.color.text_color_434343));
            viewHolder.menuItem.setBackgroundResource(noSelectColorResid);
        }
        // The position is autoboxed to an Integer tag, which onClickListener unboxes to find the
        // tapped row.
        viewHolder.menuItem.setTag(position);
        viewHolder.menuItem.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * One listener object serves every row; it tells rows apart only by their tags.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int posi = (int) v.getTag();
            LeiDaAdapter.this.position = posi;
            // The listener is called without a null check, so the constructor must receive a
            // non-null OnSelectItemListener.
            onSelectItemListener.onSelect(posi);
            // Redraws every row so the old selection loses its highlight and the new one gains it.
            notifyDataSetChanged();
        }
    };

    private class ViewHolder {
        TextView menuItem;
    }
}
