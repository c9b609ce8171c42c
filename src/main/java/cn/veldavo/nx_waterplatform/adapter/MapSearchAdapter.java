/*
 * Feeds a ListView with map search results taken from a GCLBBean whose getData() holds one list of
 * strings per row. Each row is read by fixed index: 1 is the title, 8 is an optional type shown in
 * parentheses, 9 is an image path appended to Urls.BASE_URL, and 7 is the address. setGclbBean
 * must be called before the list asks for its count, because getCount reads the bean directly.
 * Each row's location area carries its position as a tag and fires the single click listener given
 * to the constructor, so one listener serves all rows.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.utils.Urls;

import com.bumptech.glide.Glide;

public class MapSearchAdapter extends BaseAdapter {

    private GCLBBean gclbBean;
    private Context context;
    /**
     * Shared by every row's location area; the row position travels in the view tag.
     */
    private View.OnClickListener onClickListener;


    public MapSearchAdapter(Context context, View.OnClickListener onClickListener){
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public GCLBBean getGclbBean() {
        return gclbBean;
    }

    /**
     * Replacing the bean also tells the list to redraw, so callers need no separate refresh.
     */
    public void setGclbBean(GCLBBean gclbBean) {
        this.gclbBean = gclbBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a bean with a non-null data list; the row count is the number of inner lists.
        return getGclbBean().getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data is reachable only through getGclbBean.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder= null;
        // A recycled row already carries its ViewHolder as tag, so views are looked up only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.seatchResultTitle.setText(gclbBean.getData().get(position).get(1));
        // The type text is cleared explicitly when empty, because a recycled row would otherwise
        // still show the previous row's type.
        if (!TextUtils.isEmpty(gclbBean.getData().get(position).get(8))){
            viewHolder.seatchResultType.setText("("+gclbBean.getData().get(position).get(8)+")");
        }else {
            viewHolder.seatchResultType.setText("");
        }

        // The URL is BASE_URL, a slash and the relative path in column 9, for example BASE_URL +
        // "/" + "img/a.jpg"; pic_logo_d is shown when loading fails.
        Glide.with(context)
                .load(Urls.BASE_URL +"/" +gclbBean.getData().get(position).get(9))
                .dontAnimate()
                .error(R.mipmap.pic_logo_d)
                .into(viewHolder.seatchResultImg);
        viewHolder.seatchResultAddress.setText(gclbBean.getData().get(position).get(7));
        // The tag and listener are set on every bind because a recycled row may previously have
        // shown another position.
        viewHolder.seatchResultLoaction.setTag(position);
        viewHolder.seatchResultLoaction.setOnClickListener(onClickListener);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.seatch_result_img)
        ImageView seatchResultImg;
        @Bind(R.id.seatch_result_title)
        TextView seatchResultTitle;
        @Bind(R.id.seatch_result_type)
        TextView seatchResultType;
        @Bind(R.id.seatch_result_address)
        TextView seatchResultAddress;
        @Bind(R.id.seatch_result_loaction)
        LinearLayout seatchResultLoaction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
