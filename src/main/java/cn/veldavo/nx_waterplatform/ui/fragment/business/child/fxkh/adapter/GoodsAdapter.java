/*
 * A ListView adapter where each row is a list of strings. It shows entry 1 as the name and entries
 * 6 and 7 together as the address, and it connects each row's location view to a click listener
 * supplied by the caller. The listener can tell which row was tapped from the Integer position
 * stored as that view's tag.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter{

    /**
     * Every inner list needs at least eight entries, because getView reads indices 1, 6 and 7; the
     * constructor accepts a raw List and does not check it.
     */
    List<List<String>> list;
    Context context;
    View.OnClickListener onClickListener;
    public GoodsAdapter(Context context, List list, View.OnClickListener onClickListener) {
        this.list = list;
                this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goodsAdapterName = ((TextView)convertView.findViewById(R.id.goodsAdapterName));
            viewHolder.goodsAdapterAddress = ((TextView)convertView.findViewById(R.id.goodsAdapterAddress));
            viewHolder.goodsAdapterLocation = (convertView.findViewById(R.id.goodsAdapterLocation));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder)convertView.getTag());
        }
        viewHolder.goodsAdapterName.setText(list.get(position).get(1));
        String str;
        // Equal parts are shown once: "X" and "X" give "X", while "X" and "Y" give "XY".
        if (list.get(position).get(6).equals(list.get(position).get(7))) {
            str = list.get(position).get(6);
        }else{
            str = list.get(position).get(6) + list.get(position).get(7);
        }
        viewHolder.goodsAdapterAddress.setText(str);
        // The tag is reset on every bind because row views are recycled, so the shared listener
        // always reads the row currently shown.
        viewHolder.goodsAdapterLocation.setTag(Integer.valueOf(position));
        viewHolder.goodsAdapterLocation.setOnClickListener(onClickListener);
        return convertView;
    }

    class ViewHolder {
        private TextView goodsAdapterAddress;
        private TextView goodsAdapterName;
        private View goodsAdapterLocation;
    }
}
