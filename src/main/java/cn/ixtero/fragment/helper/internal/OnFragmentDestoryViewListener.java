/*
 * Single-method callback run when a fragment's view is destroyed.
 */
package cn.ixtero.fragment.helper.internal;

/**
 * fragment销毁视图监听
 */
public interface OnFragmentDestoryViewListener {
    void onDestoryView();
}
