/*
 * Remembers the last resource id passed to setImageResource so callers can ask, through
 * getResourceId, which image is shown.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StatusImageView extends ImageView {

    /**
     * Stays -1 until setImageResource is called; images set through any other setter leave it
     * unchanged.
     */
    int resource = -1;

    public StatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resource = resId;
    }

    public int getResourceId() {
        return resource;
    }
}
