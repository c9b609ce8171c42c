/*
 * Feeds stage items to a flow tag layout: each position gets a freshly inflated tag_item view
 * showing getJdnm, and isSelectedPosition marks only position 0 as selected at start. setDatas
 * swaps in the caller's list and redraws.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ProjectStageBean;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看范围标签（所有/我的）的流式标签适配器，默认选中第一项
 */
public class JDTagAdapter<T extends ProjectStageBean.Stage> extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    /**
     * Empty until setDatas, so getCount is 0; after that it is the caller's list itself, so later
     * changes to that list show on the next redraw.
     */
    private List<T> datas = new ArrayList<>();

    public JDTagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == 0;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(getItem(position).getJdnm());
        return view;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
