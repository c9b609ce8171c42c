/*
 * Feeds a VHBaseAdapter table: the column count is the title count, the row count is the size of
 * dataList, and each cell shows dataList[row][column]. Header cells are built fresh each time,
 * with white text on a blue background. Body cells reuse the view they are given, alternate
 * backgrounds by row parity, and color their text according to whether their column is listed in
 * bluePosition. The setters replace the stored lists and trigger no redraw.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHBaseAdapter;

import java.util.List;

public class VHRainCountAdapter implements VHBaseAdapter {
    //标识哪几列需要显示蓝色  默认为第0列
    private int[] bluePosition = {0};
    private List<String> titleData;
    private List<List<String>> dataList;
    private Context context;

    /***
     * @param context
     * @param titleData 标题数据
     * @param dataList  数据集合
     */
    public VHRainCountAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
    }

    /***
     * @param context
     * @param titleData    标题数据
     * @param dataList     数据集合
     * @param position     用来标识字体颜色需要变蓝的列
     */
    public VHRainCountAdapter(Context context, List<String> titleData, List<List<String>> dataList, int... position) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        // The column numbers are stored as given. Passing an explicit empty array leaves no column
        // highlighted, while a call with three arguments picks the other constructor and keeps the
        // default of column 0.
        this.bluePosition = position;
    }

    //表格的行数  有几条数据
    @Override
    public int getContentRows() {
        return dataList.size();
    }

    //表格的列数  有几个字段
    @Override
    public int getContentColumn() {
        return titleData.size();
    }

    /***
     * 对应列的标题头
     * @param columnPosition 列的位置
     * @param parent         加载父view
     * @return
     */
    @Override
    public View getTitleView(int columnPosition, ViewGroup parent) {
        // Header views are not recycled: each call makes a new TextView.
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setMaxLines(1);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_item.setBackgroundResource(R.drawable.blue_table_color_bg);
        return tv_item;
    }

    //单元格的数据
    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        // A reused view is cast to TextView on each use, so any view passed back in must be one
        // made here.
        if (null == view) {
            view = new TextView(context);
        }
        if (isContain(contentColum)) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_12));
        } else {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        }
        // Even rows get the white background and odd rows the gray one: row 0 is white, row 1 is
        // gray, row 2 is white.
        if (contentRow % 2 == 0) {
            view.setBackgroundResource(R.drawable.bg_shape_while);
        } else {
            view.setBackgroundResource(R.drawable.bg_shape_gray_table);
        }
        ((TextView) view).setMaxLines(1);
        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    /**
     * Scans bluePosition in a straight line and stops at the first match. With {0, 3}, column 3
     * returns true and column 2 returns false.
     */
    public boolean isContain(int colum) {
        boolean b = false;
        for (int position : bluePosition) {
            if (position == colum) {
                b = true;
                break;
            }
        }
        return b;
    }

    //行的数据内容
    @Override
    public Object getItem(int contentRow) {
        return dataList.get(contentRow);
    }

    //行的监听事件
    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        System.out.println("点击了点击了点击了");
    }

    @Override
    public List<String> getTitleData() {
        return titleData;
    }

    @Override
    public void setTitleData(List<String> titleData) {
        // Only the reference changes: the column count comes from this list on its next read.
        this.titleData = titleData;
    }

    @Override
    public List<List<String>> getDataList() {
        return dataList;
    }

    @Override
    public void setDataList(List<List<String>> dataList) {
        // Replaces the row source; getContentRows follows the new list's size.
        this.dataList = dataList;
    }

}
