/*
 * Scrolls a column of fixed-height text rows and treats the row in the middle of the window as the
 * choice. setItems pads the list with offset blank rows at each end so the first and last items
 * can reach the middle. Every scroll recolours the rows. After a finger lifts, a polling task
 * waits for scrolling to stop, snaps to the nearest item and reports it. selectedIndex and the
 * listener's index count items only, not blank rows.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择控件, 上下各留 offset 个空位, 回调的下标从 0 开始
 */
public class WheelView extends ScrollView {
    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Must be set before setItems, which builds the blank rows. It also sizes the view in
     * onMeasure.
     */
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private int initialY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        views = new LinearLayout(getContext());
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = list;
        views.removeAllViews();
        for (int i = 0; i < offset * 2 + items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText(i < offset || i >= offset + items.size() ? "" : items.get(i - offset));
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshItemView(getScrollY());
    }

    // 高度显示 offset * 2 + 1 项
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With offset 1 and 36dp rows the view is exactly 108dp tall, three rows, whatever height
        // the layout asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    public void setSeletion(final int position) {
        selectedIndex = position;
        // Scrolling is posted so it runs after layout, when the rows exist. The listener is not
        // called here.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    // 选中项深色, 其余浅色
    private void refreshItemView(int y) {
        // Rounds to the nearest item, then skips the leading blank rows to get a child index. With
        // 108px rows and y = 50, (50 + 54) / 108 = 0, and adding offset 1 highlights child 1, the
        // first item.
        int position = (y + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling keeps scrolling after the finger lifts, so polling starts here instead of
            // snapping at once.
            initialY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    // 滚动停止后对齐到最近一项并回调
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            // If the position moved during the last 50ms, scrolling has not settled yet, so the
            // task checks again later.
            if (initialY != newY) {
                initialY = newY;
                postDelayed(scrollerTask, 50);
                return;
            }
            if (items.isEmpty()) {
                return;
            }
            // Clamping to a real item keeps overscroll from producing an index outside the list.
            int index = Math.min(Math.max((newY + itemHeight / 2) / itemHeight, 0), items.size() - 1);
            selectedIndex = index;
            if (newY != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(index, items.get(index));
            }
        }
    };

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
