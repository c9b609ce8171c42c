/*
 * A ListView adapter that shows one flood notice per row: sender, send time, title and read-state
 * text. Rows alternate between two backgrounds, and the read-state text is coloured by its value.
 * Each call reads directly from the list passed to the constructor, so changes to that list appear
 * after the view is told to refresh.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.FloodInformationBean;

import java.util.List;

public class FloodInformationListAapter extends BaseAdapter {
    private List<FloodInformationBean.RowsBean> rowsBeanList;
    private Context context;

    public FloodInformationListAapter(Context context, List<FloodInformationBean.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rowsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return rowsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated and given a holder only when there is no view to recycle; a
        // recycled view brings its holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fool_infromation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions get the first background and odd positions the second. Both branches set
        // a colour because a recycled row keeps whatever colour it had last.
        if (position % 2 == 0) {
            viewHolder.ll.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        } else {
            viewHolder.ll.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
        }
        // A state equal to "未读" (unread) gets one text colour and any other value gets the other.
        // getValid must not return null here, because equals is called on it.
        if (rowsBeanList.get(position).getValid().equals("未读")) {
            viewHolder.mTvSendstation.setTextColor(Color.parseColor("#FFFF3C3C"));
        } else {
            viewHolder.mTvSendstation.setTextColor(Color.parseColor("#FF0CA1FF"));
        }
        viewHolder.mSendperson.setText(rowsBeanList.get(position).getZhmc());
        viewHolder.mTvSendtime.setText(rowsBeanList.get(position).getTztime());
        viewHolder.mTv_title.setText(rowsBeanList.get(position).getTitle());
        viewHolder.mTvSendstation.setText(rowsBeanList.get(position).getValid());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.sendperson)
        TextView mSendperson;
        @Bind(R.id.tv_sendtime)
        TextView mTvSendtime;
        @Bind(R.id.tv_title)
        TextView mTv_title;
        @Bind(R.id.tv_sendstation)
        TextView mTvSendstation;
        @Bind(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
