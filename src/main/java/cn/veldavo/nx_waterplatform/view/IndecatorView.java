/*
 * Shows a row of three 7 dp images. init gives index 0 R.mipmap.shixin and the others kongxin, and
 * setPosition gives shixin to the matching index and kongxin to the rest.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

public class IndecatorView extends LinearLayout {
    public IndecatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IndecatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndecatorView(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run before the constructor body, so the array exists when init fills it.
     */
    ImageView[] images = new ImageView[3];

    public void init() {
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setImageResource(R.mipmap.shixin);
            } else
                imageView.setImageResource(R.mipmap.kongxin);
            // Square images 7 dp wide, with a 4 dp margin on the left and right.
            LayoutParams layout = new LayoutParams(CommonMethod.dip2px(7), CommonMethod.dip2px(7));
            layout.setMargins(CommonMethod.dip2px(4), 0, CommonMethod.dip2px(4), 0);
            imageView.setLayoutParams(layout);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            images[i] = imageView;
            addView(imageView);
        }
    }

    /**
     * A position outside 0 to 2 leaves all three showing kongxin.
     */
    public void setPosition(int position) {
        for (int i = 0; i < images.length; i++) {
            if (position == i) {
                images[i].setImageResource(R.mipmap.shixin);
            } else {
                images[i].setImageResource(R.mipmap.kongxin);
            }
        }

    }
}
