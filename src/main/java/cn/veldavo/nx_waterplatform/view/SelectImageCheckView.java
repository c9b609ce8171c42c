/*
 * Shows a selected or unselected image by swapping between two mipmap resources. Every constructor
 * calls init, so the view starts with the unselected image, and setChecked switches to the pressed
 * image for true and back for false.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.veldavo.nx_waterplatform.R;

// 是否选中图片ImageView
public class SelectImageCheckView extends AppCompatImageView {
    public SelectImageCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SelectImageCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectImageCheckView(Context context) {
        super(context);
        init();
    }

    public void init() {
        setImageResource(R.mipmap.photo_xz);
    }

    /**
     * No checked flag is stored; the image shown is the only record of the state.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            setImageResource(R.mipmap.photo_xz_pre);
        } else {
            setImageResource(R.mipmap.photo_xz);
        }
    }
}
