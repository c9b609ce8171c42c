/*
 * Feeds a tag list from one of two bean shapes, chosen by an int type. Types 1 and 3 read GCLBBean
 * data entries and show each entry's second element. Type 2 reads QYXLKBean rows and shows their
 * adnm. The caller builds the adapter with a type, then supplies data through onlyAddAll, which
 * stores the bean and redraws the list. The count, item and view methods all cast the stored bean
 * by the current type, so the type and the bean must match.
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
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnInitSelectedPosition;

import java.util.List;

public class SearchTagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private Context mContext;
    private int type;//类型：1、3 使用 GCLBBean，2 使用 QYXLKBean
    /**
     * Null until onlyAddAll runs, so getCount, getItem and getView must not be reached before data
     * is supplied.
     */
    private BaseBean baseBean;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchTagAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

    @Override
    public int getCount() {

        int count = 0;
        switch (type) {
            case 1:
            case 3:
                count = ((GCLBBean) baseBean).getData().size();
                break;
            case 2:
                count = ((QYXLKBean) baseBean).getRows().size();
                break;
        }
        // A type other than 1, 2 or 3 falls through the switch and leaves the count at 0, so the
        // list shows nothing.
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object baseBeanItem = null;
        switch (type) {
            case 1:
            case 3:
                baseBeanItem = ((GCLBBean) baseBean).getData().get(position);
                break;
            case 2:
                baseBeanItem = ((QYXLKBean) baseBean).getRows().get(position);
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        String content = null;
        switch (type) {
            case 1:
            case 3:
                // Each data entry is itself a list, and index 1 holds the label; for example, an
                // entry [x, "A"] shows "A".
                content = ((GCLBBean) baseBean).getData().get(position).get(1).toString();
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
     * The type argument only decides whether to trim; the adapter's own type field, set by the
     * constructor or setType, still drives every cast. For types 1 and 3 the first entry of the
     * caller's bean is removed in place, so passing the same bean twice drops two entries.
     */
    public void onlyAddAll(BaseBean baseBean, int type) {
        //类型 1、3 时去掉第一项
        if (type == 1 || type == 3) {
            ((GCLBBean) baseBean).getData().remove(0);
        }
        this.baseBean = baseBean;
        SearchTagAdapter.this.notifyDataSetChanged();
    }
}
