/*
 * Adapter whose first content row acts as a column-name row: on top of the base cell it gets a
 * muted text color and a separate background.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.util.List;

/**
 * 责任人名单下方的表格：不显示表头，内容第一行是列名，按表头样式显示
 */
public class VHButtomTableAdapter extends VHLiableAdapter {

    public VHButtomTableAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        super(context, titleData, dataList);
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        view = super.getTableCellView(contentRow, contentColum, view, parent);
        // Only row 0 is restyled here; every other row keeps the look the base adapter gives it.
        if (contentRow == 0) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_aaaa));
            view.setBackgroundResource(R.drawable.f4_color_bg);
        }
        return view;
    }
}
