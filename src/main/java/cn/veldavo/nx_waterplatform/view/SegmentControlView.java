/*
 * Turns each child laid out inside this LinearLayout into a segment. Tapping a child records its
 * position and marks only that child selected, so state-list backgrounds and colors can switch.
 * Then it calls the listener with the position.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分段选择控件, 各段为布局中写入的子控件, 选中段 setSelected(true)
 */
public class SegmentControlView extends LinearLayout {
    private int currentIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation finishes get a click listener. Each listener
        // captures its own index, so with three children a tap on the third reports 2, even when
        // it is already the current one.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = index;
                    refresh();
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
        }
        // currentIndex starts at 0, so the first child shows selected before any tap.
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentIndex);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
