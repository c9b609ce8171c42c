/*
 * Contract the table views use to build a table: they read the column count to lay out rows, ask
 * for header and cell views by column index, and size the columns from getTitleData and
 * getDataList.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表格适配器接口：表头 + 内容单元格，列 0 为固定的第一列
 */
public interface VHBaseAdapter {

    /**
     * 内容的行数（不含表头）
     */
    int getContentRows();

    /**
     * 列数（含第一列）
     */
    int getContentColumn();

    /**
     * 表头单元格
     */
    View getTitleView(int columnPosition, ViewGroup parent);

    /**
     * 内容单元格，view 为可复用的旧单元格
     */
    View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent);

    /**
     * ContentAdapter.getItem forwards to this with the list position.
     */
    Object getItem(int contentRow);

    /**
     * 内容行点击
     */
    void OnClickContentRowItem(int row, View convertView);

    List<String> getTitleData();

    void setTitleData(List<String> titleData);

    List<List<String>> getDataList();

    void setDataList(List<List<String>> dataList);
}
