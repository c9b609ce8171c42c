/*
 * Callback run with an untyped object when something is dismissed.
 */
package cn.veldavo.nx_waterplatform.selecttime;

public interface OnDismissListener {
    void onDismiss(Object o);
}
