/*
 * Single-method callback run once a fragment's enter animation has finished.
 */
package cn.ixtero.fragment.helper.internal;

/**
 * Fragment动画进入完成监听
 */
public interface OnEnterAnimEndListener {
    void onAnimationEnd();
}
