/*
 * Multi-line edit text that, while its own content can scroll vertically, asks its parent chain
 * not to intercept touches. An enclosing ScrollView then does not take over the drag.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 可放在 ScrollView 里的多行输入框：内容能滚动时由自己处理上下滑动
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Either direction counts, so a box scrolled to its end still keeps the
                    // gesture. When the text fits, the parent may intercept and scroll the page.
                    boolean canScroll = ViewCompat.canScrollVertically(this, 1)
                            || ViewCompat.canScrollVertically(this, -1);
                    parent.requestDisallowInterceptTouchEvent(canScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The request is cleared when every gesture ends, so the parent can intercept
                    // the next one.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
