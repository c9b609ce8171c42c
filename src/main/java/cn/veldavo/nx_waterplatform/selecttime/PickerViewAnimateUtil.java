/*
 * Maps a dialog gravity and direction to a slide animation resource id.
 */
package cn.veldavo.nx_waterplatform.selecttime;

import android.view.Gravity;

import cn.veldavo.nx_waterplatform.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取Dialog 动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;

            default:
                // Any gravity other than BOTTOM, such as TOP, gives -1 instead of a resource id
                // for both in and out.
                return INVALID;
        }
    }
}
