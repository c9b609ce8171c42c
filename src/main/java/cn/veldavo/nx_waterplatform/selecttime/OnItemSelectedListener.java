/*
 * Callback run with the integer index of the selected item.
 */
package cn.veldavo.nx_waterplatform.selecttime;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
