/*
 * Table adapter that turns every cell of a row red when that row's abnormal flag is "1". The flag
 * is read from the raw server rows kept in the bean, not from the displayed data, because the flag
 * column is hidden from display.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;

import java.util.List;

/**
 * 远程诊断表格：服务端隐藏列"异常"为"1"的测站整行标红
 */
public class RedColorTableAdapter extends VHLiableAdapter {
    //未去掉表头、隐藏列的原始数据（调用方随后去掉首尾两行）
    private ShuiQinBean bean;
    //"异常"列在原始数据中的位置
    private int abnormalColumn;

    public RedColorTableAdapter(Context context, List<String> titleData, List<List<String>> dataList, ShuiQinBean bean) {
        super(context, titleData, dataList);
        this.bean = bean;
        // The column index is found once, by matching the column name in the raw header row.
        abnormalColumn = bean.getRows().get(0).indexOf("异常");
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        view = super.getTableCellView(contentRow, contentColum, view, parent);
        // Only the exact string "1" colors the row; any other value, null included, keeps the base
        // text color.
        if ("1".equals(bean.getRows().get(contentRow).get(abnormalColumn))) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.line_red));
        }
        return view;
    }
}
