/*
 * Adapts a tag list from either a ZDLXBean (type 1, labels from sttpnm) or a QYXLKBean (type 2,
 * labels from adnm), inflating tag_item for each entry. onlyAddAll stores the bean and triggers a
 * redraw. Every count, item and view call then casts that bean by the type field, so the type must
 * match the bean handed in. The public position field names the single selected tag reported by
 * isSelectedPosition.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ZDLXBean;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnInitSelectedPosition;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    private int type;//类型：1 使用 ZDLXBean，2 使用 QYXLKBean
    private BaseBean baseBean;
    /**
     * Selected tag index; it defaults to 0, so the first tag reads as selected until a caller
     * assigns another.
     */
    public int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TagAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public boolean isSelectedPosition(int poi) {
        // Only the index equal to position is selected.
        return poi == position;
    }

    @Override
    public int getCount() {

        int count = 0;
        switch (type) {
            case 1:
                count = ((ZDLXBean) baseBean).getRows().size();
                break;
            case 2:
                count = ((QYXLKBean) baseBean).getRows().size();
                break;
        }
        // An unknown type leaves the count at 0, so no tags are drawn.
        return count;
    }

    @Override
    public BaseBean getItem(int position) {
        BaseBean baseBeanItem = null;
        switch (type) {
            case 1:
                // Rows are cast to BaseBean, so a row type outside that hierarchy makes this cast
                // throw ClassCastException.
                baseBeanItem = (BaseBean) ((ZDLXBean) baseBean).getRows().get(position);
                break;
            case 2:
                baseBeanItem = (BaseBean) ((QYXLKBean) baseBean).getRows().get(position);
                break;
        }
        return baseBeanItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //构造视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        // A fresh tag_item view is inflated for every position, and only its tv_tag text is filled
        // in.
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        String content = null;
        switch (type) {
            case 1:
                content = ((ZDLXBean) baseBean).getRows().get(position).getSttpnm();
                textView.setText(content);
                break;
            case 2:
                content = ((QYXLKBean) baseBean).getRows().get(position).getAdnm();
                textView.setText(content);
                break;
        }
        return view;
    }

    /**
     * Replaces the stored bean as given and redraws; the adapter's type must already fit this bean
     * before the list queries it.
     */
    public void onlyAddAll(BaseBean baseBean) {
        this.baseBean = baseBean;
        TagAdapter.this.notifyDataSetChanged();
    }
}
