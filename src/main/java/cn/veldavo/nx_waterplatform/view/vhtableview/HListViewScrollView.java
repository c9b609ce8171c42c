/*
 * Horizontal scroll area for a table header or row. It tells a shared listener when a finger goes
 * down on it, and only while it is that touched view does it pass on its scroll offsets, so the
 * listener can move every other row to match.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 表格每一行的横向滚动区域，手指所在的那一行滚动时通知表格同步其他行
 */
public class HListViewScrollView extends HorizontalScrollView {

    private ScrollChangedListener scrollChangedListener;

    public HListViewScrollView(Context context) {
        super(context);
    }

    public HListViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时把自己设为当前滑动的行
        if (ev.getAction() == MotionEvent.ACTION_DOWN && scrollChangedListener != null) {
            // Marking happens in dispatchTouchEvent, so the row is recorded even when a child cell
            // consumes the touch.
            scrollChangedListener.setCurrentTouchView(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //只有当前滑动的行才通知同步，其他行是被动跟随
        if (scrollChangedListener != null && scrollChangedListener.getCurrentTouchView() == this) {
            // Rows moved by the listener also get onScrollChanged; the touched-view check stops
            // them from feeding their offsets back into the sync loop.
            scrollChangedListener.onUIScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangedListener {
        void setCurrentTouchView(HListViewScrollView currentTouchView);

        HListViewScrollView getCurrentTouchView();

        void onUIScrollChanged(int l, int t, int oldl, int oldt);
    }
}
