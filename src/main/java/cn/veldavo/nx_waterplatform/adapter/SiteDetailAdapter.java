/*
 * Shows label/value rows with alternating gray and white backgrounds from column-shaped data.
 * contentData list 0 holds the titles, list 1 the values, and an optional list 2 holds link
 * targets. The row count comes from the title list, and getView reuses one row view per background
 * type through a ButterKnife view holder. When a row's list 2 entry contains "http", the value
 * text is tagged with a UrlHtmlBean and wired to the click listener passed in, so that listener
 * can read the text and link from the clicked view's tag.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.UrlHtmlBean;

import java.util.List;

public class SiteDetailAdapter extends BaseAdapter {
    public static final int TYPE_GRAY = 0;
    public static final int TYPE_WHITE = 1;

    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * All lists are indexed by row, so list 1, and list 2 when present, need at least as many
     * entries as list 0.
     */
    private List<List<String>> contentData;

    /**
     * With this constructor no click listener is held, so link rows get a null listener and are
     * not clickable.
     */
    public SiteDetailAdapter(Context context, List<List<String>> contentData) {
        this.context = context;
        this.contentData = contentData;
    }

    public SiteDetailAdapter(Context context, List<List<String>> contentData, View.OnClickListener onClickListener) {
        this.context = context;
        this.contentData = contentData;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // Counts rows by titles; for example, titles [a, b, c] give three rows.
        return contentData.get(0).size();
    }

    @Override
    public Object getItem(int position) {
        return contentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Even positions get the gray layout and odd ones the white. Because getViewTypeCount
        // returns 2, a recycled convertView always comes from the same type, so its tag is a
        // ViewHolder for the matching layout.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_GRAY:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.site_gray_item, null);
                    holder = new ViewHolder(convertView);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.siteTitle.setText(contentData.get(0).get(position));
                holder.siteNum.setText(contentData.get(1).get(position));

                // A row becomes a link only when a third list exists and this row's entry contains
                // "http"; for example, an entry "-" leaves the value plain.
                if (contentData.size() > 2 && contentData.get(2).get(position).contains("http")) {
                    holder.siteNum.setTag(new UrlHtmlBean(contentData.get(1).get(position), contentData.get(2).get(position)));
                    holder.siteNum.setOnClickListener(onClickListener);
                } else {
                    // Clearing both the tag and the listener matters because a recycled view may
                    // still carry the previous row's link.
                    holder.siteNum.setTag(null);
                    holder.siteNum.setOnClickListener(null);
                }

                break;
            case TYPE_WHITE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.site_white_item, null);
                    holder = new ViewHolder(convertView);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.siteTitle.setText(contentData.get(0).get(position));
                holder.siteNum.setText(contentData.get(1).get(position));
                if (contentData.size() > 2 && contentData.get(2).get(position).contains("http")) {
                    holder.siteNum.setTag(new UrlHtmlBean(contentData.get(1).get(position), contentData.get(2).get(position)));
                    holder.siteNum.setOnClickListener(onClickListener);
                } else {
                    holder.siteNum.setTag(null);
                    holder.siteNum.setOnClickListener(null);
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Parity picks the background: row 0 gray, row 1 white, row 2 gray again.
        if (position % 2 == 0) {
            return TYPE_GRAY;
        } else {
            return TYPE_WHITE;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so that recycling
        // keeps the two layouts apart.
        return 2;
    }

    static class ViewHolder {
        @Bind(R.id.site_title)
        TextView siteTitle;
        @Bind(R.id.site_num)
        TextView siteNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
