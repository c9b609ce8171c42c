/*
 * Backs a station Spinner, showing each row's dwmc value in the platform spinner drop-down item.
 * BaseAdapter's getDropDownView falls back to getView, so the same view serves both the closed
 * spinner and its open list.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.bean.ZhanSuoBean;

import java.util.List;

/**
 * 站所下拉列表, 显示站所名称
 */
public class ZhanSuoSpinnerAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZhanSuoBean.RowsBean> mRows;

    public ZhanSuoSpinnerAdapter(Context context, List<ZhanSuoBean.RowsBean> rows) {
        mContext = context;
        mRows = rows;
    }

    @Override
    public int getCount() {
        // Count follows the list passed in; an empty list leaves the spinner with nothing to
        // select.
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the spinner's selected id is just the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(mRows.get(position).getDwmc());
        return convertView;
    }
}
