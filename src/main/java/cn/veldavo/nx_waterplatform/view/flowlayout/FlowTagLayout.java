/*
 * Lays out tag views supplied by an adapter from left to right, wrapping to a new line when the
 * next tag would overflow the width, and keeps a checked flag for each tag. A registered
 * DataSetObserver rebuilds every child on each data change and rebuilds mCheckedStates alongside,
 * so index i there, child i and adapter position i are the same tag. Clicks toggle flags according
 * to the checked mode and report the whole selection to OnTagSelectListener. onMeasure and
 * onLayout use the same line-break rule, so each child is placed on the line it was measured for.
 */
package cn.veldavo.nx_waterplatform.view.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签由 ListAdapter 提供，一行放不下时换行；
 * 支持单选（setTagCheckedMode(1)）和多选（setTagCheckedMode(2)），选中的标签处于 selected 状态
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * Any mode other than SINGLE or MULTI makes clicks and the initial selection do nothing.
     */
    private static final int CHECKED_MODE_NONE = 0;
    private static final int CHECKED_MODE_SINGLE = 1;
    private static final int CHECKED_MODE_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mObserver;
    private OnTagSelectListener mOnTagSelectListener;
    private int mTagCheckedMode = CHECKED_MODE_NONE;
    /**
     * Holds one flag per child, kept at the same length and order as the child list by reloadData.
     */
    private final List<Boolean> mCheckedStates = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选择模式：0 不可选，1 单选，2 多选
     */
    public void setTagCheckedMode(int mode) {
        this.mTagCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The previous adapter's observer is unregistered first, so its notifications stop
        // rebuilding this layout.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            // Both a change and an invalidation rebuild everything from scratch; there is no
            // incremental update.
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
        }
        //标签在适配器通知数据变化时生成（适配器此时可能还没有数据）
        removeAllViews();
    }

    /**
     * 只选中指定位置的标签（不回调监听）
     */
    public void setSelect(int position) {
        // Visits every tag, so in either mode at most the given one is left checked; an
        // out-of-range position such as -1 clears all of them.
        for (int i = 0; i < mCheckedStates.size(); i++) {
            setChecked(i, i == position);
        }
    }

    /**
     * 重新生成所有标签，默认选中由适配器的 OnInitSelectedPosition 决定
     */
    private void reloadData() {
        removeAllViews();
        mCheckedStates.clear();
        if (mAdapter == null) {
            return;
        }
        // Makes single mode check only the first position the adapter marks, even if the adapter
        // marks several.
        boolean singleChosen = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so the adapter creates a new view for each tag on every
            // reload.
            View tagView = mAdapter.getView(i, null, this);
            // The flag and the child are added before setChecked runs, so its bounds check and
            // getChildAt can see this position.
            mCheckedStates.add(false);
            addView(tagView);
            if (mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                if (mTagCheckedMode == CHECKED_MODE_MULTI) {
                    setChecked(i, true);
                } else if (mTagCheckedMode == CHECKED_MODE_SINGLE && !singleChosen) {
                    setChecked(i, true);
                    singleChosen = true;
                }
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckedMode == CHECKED_MODE_SINGLE) {
            // The old state is read before clearing, so clicking the already checked tag leaves
            // nothing checked. For example, with tag 1 checked, clicking 1 reports [] and clicking
            // 2 reports [2].
            boolean checked = mCheckedStates.get(position);
            for (int i = 0; i < mCheckedStates.size(); i++) {
                setChecked(i, false);
            }
            // 再次点击已选中的标签为取消选中
            setChecked(position, !checked);
        } else if (mTagCheckedMode == CHECKED_MODE_MULTI) {
            setChecked(position, !mCheckedStates.get(position));
        } else {
            // With selection disabled, the listener is not called at all.
            return;
        }
        if (mOnTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            // Scanning in index order yields the positions in ascending order.
            for (int i = 0; i < mCheckedStates.size(); i++) {
                if (mCheckedStates.get(i)) {
                    selectedList.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }

    private void setChecked(int position, boolean checked) {
        // Out-of-range positions are silently ignored.
        if (position < 0 || position >= mCheckedStates.size()) {
            return;
        }
        mCheckedStates.set(position, checked);
        View view = getChildAt(position);
        if (view != null) {
            // The selected state drives state-list backgrounds, and Checkable views also get their
            // checked state.
            view.setSelected(checked);
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(checked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so all tags stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widestLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast below needs MarginLayoutParams on every child, which the layout-param
            // overrides at the end of the class provide.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only when it already holds a tag, so a tag wider than the line still
            // gets a line of its own. With a 300 px limit and tags 120 px wide, the line reaches
            // 120 and then 240; the third tag would make 360 > 300, so it starts line two and
            // widestLine becomes 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                widestLine = Math.max(widestLine, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        widestLine = Math.max(widestLine, lineWidth);
        totalHeight += lineHeight;
        // An EXACTLY width is used as given; otherwise the width is the widest line plus padding,
        // capped by an AT_MOST limit through resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widestLine + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is in local coordinates, because children are placed relative to this
        // view's own left and top.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same break rule as onMeasure: a left edge past the left padding means the
            // line already holds a tag.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins count toward the slot width, but the view itself is placed inside them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Views added without params get wrap-content MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), so the casts in measure and layout always succeed.
        return p instanceof MarginLayoutParams;
    }
}
