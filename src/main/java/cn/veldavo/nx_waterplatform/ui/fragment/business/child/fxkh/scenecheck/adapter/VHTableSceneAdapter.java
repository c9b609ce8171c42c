/*
 * Supplies a VHBaseAdapter table with one text header per title and one text cell per value, where
 * each inner list of dataList is one table row. Headers use a fixed gray style. Cells are colored
 * by column: the first column uses a fixed color, and the last column is red unless its trimmed
 * text is 安全. Rows alternate between two background drawables. The title and data lists are held
 * by reference and can be replaced through the setters.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHBaseAdapter;

import java.util.List;

public class VHTableSceneAdapter implements VHBaseAdapter {
    private List<String> titleData;
    private List<List<String>> dataList;
    private Context context;
    int maxWidth;

    public VHTableSceneAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        maxWidth = CommonMethod.dip2px(160);
    }

    @Override
    public int getContentRows() {
        return dataList.size();
    }

    @Override
    public int getContentColumn() {
        // The column count comes from the titles, so each inner data list is read for that many
        // entries.
        return titleData.size();
    }

    @Override
    public View getTitleView(int columnPosition, ViewGroup parent) {
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.text_color_aaaa));
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_item.setMaxLines(1);
        tv_item.setBackgroundResource(R.drawable.bg_shape_gray_table);
        return tv_item;
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        // Cells are reused, so every style property below is set again on each call rather than
        // only when the view is created.
        if (view == null) {
            view = new TextView(context);
        }
        // The last column index is the size of the first data row minus one. With 5 values per
        // row, column 4 turns red for any text other than 安全, ignoring spaces around it.
        if (contentColum == 0) {
            ((TextView) view).setTextColor(Color.parseColor("#FF0CA1FF"));
        } else if (contentColum == dataList.get(0).size() - 1 && !"安全".equals(dataList.get(contentRow).get(contentColum).trim())) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.line_red));
        } else {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        }
        // Rows 0, 2, 4 and so on get bg_shape_while, and odd rows get bg_shape_gray_table, which
        // gives striped rows.
        if (contentRow % 2 == 0) {
            view.setBackgroundResource(R.drawable.bg_shape_while);
        } else {
            view.setBackgroundResource(R.drawable.bg_shape_gray_table);
        }
        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) view).setMaxLines(1);
        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ((TextView) view).setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public Object getItem(int contentRow) {
        return dataList.get(contentRow);
    }

    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        // A row click only prints a console line and uses no row data.
        System.out.println("点击了点击了点击了");
    }

    @Override
    public List<String> getTitleData() {
        return titleData;
    }

    @Override
    public void setTitleData(List<String> titleData) {
        this.titleData = titleData;
    }

    @Override
    public List<List<String>> getDataList() {
        return dataList;
    }

    @Override
    public void setDataList(List<List<String>> dataList) {
        this.dataList = dataList;
    }

}
