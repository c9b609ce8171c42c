/*
 * Adapts one of two bean shapes to a FlowTagLayout, chosen by a type code. Codes 1 and 3 read
 * GCLBBean.getData() rows and label each tag with the row's second element. Code 2 reads
 * QYXLKBean.getRows() and labels each tag with getAdnm(). Data arrives only through onlyAddAll;
 * until then baseBean is null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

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


public class SearchTagTypeAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Decides which bean shape getCount, getItem and getView cast to; setType changes it without
     * reloading data.
     */
    private int type;
    private BaseBean baseBean;
    private Context mContext;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchTagTypeAdapter(Context context, int type) {
        //将上下文转化为成员变量
        mContext = context;
        //将类型转化为成员变量
        this.type = type;
    }

    @Override
    public int getCount() {
        // For codes 1, 2 and 3 baseBean is cast and dereferenced, so onlyAddAll must run before
        // the layout asks for a count; any other code yields 0 tags.
        int count = 0;
        switch (type) {
            case 1:
                count = ((GCLBBean) baseBean).getData().size();
                break;
            case 3:
                count = ((GCLBBean) baseBean).getData().size();
                break;
            case 2:
                count = ((QYXLKBean) baseBean).getRows().size();
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Codes 1 and 3 return the raw row list, code 2 returns the row bean, and any other code
        // returns null.
        Object obj = null;
        switch (type) {
            case 1:
                obj = ((GCLBBean) baseBean).getData().get(position);
                break;
            case 3:
                obj = ((GCLBBean) baseBean).getData().get(position);
                break;
            case 2:
                obj = ((QYXLKBean) baseBean).getRows().get(position);
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new item view is inflated for every position, and convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1.创建item对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_tag_item, null);
        // 2.操作子控件
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        String name = "";
        // 3.设置子控件对象
        switch (type) {
            case 1:
                name = ((GCLBBean) baseBean).getData().get(position).get(1).toString();
                tv_tag.setText(name);
                break;
            case 3:
                name = ((GCLBBean) baseBean).getData().get(position).get(1).toString();
                tv_tag.setText(name);
                break;
            case 2:
                name = ((QYXLKBean.QyxlkBean) ((QYXLKBean) baseBean).getRows().get(position)).getAdnm();
                tv_tag.setText(name);
                break;
        }

        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Returns true for every position.
        return true;
    }

    /**
     * For codes 1 and 3 the first data row is removed from the passed bean itself before it is
     * stored, so a response with 4 rows shows 3 tags. An empty data list makes remove(0) throw.
     * The type argument only controls this removal; rendering still follows the type field set in
     * the constructor.
     */
    public void onlyAddAll(BaseBean datas, int type) {
        if (type == 1) {
            ((GCLBBean) datas).getData().remove(0);
        } else if (type == 3) {
            ((GCLBBean) datas).getData().remove(0);
        }
        baseBean = datas;
        notifyDataSetChanged();
    }
}
