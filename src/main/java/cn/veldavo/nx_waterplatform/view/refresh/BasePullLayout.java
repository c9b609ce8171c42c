/*
 * Wraps one content view between a header placed just above it and a footer just below it, and
 * moves all three together through a shared vertical translation. A vertical drag past the touch
 * slop, while the content is at its top or bottom, adds half the finger movement to the offset. On
 * release the layout either starts a refresh or load through the abstract notify methods, or
 * animates back to zero. The state runs from INIT to REFRESHING or LOADING, then DONE, then back
 * to INIT. New drags start only in INIT, and the finish methods close a running operation.
 */
package cn.veldavo.nx_waterplatform.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.view.loading.PullListView;

/**
 * 下拉刷新、上拉加载布局的共同实现：包住一个内容控件（通常是 PullListView），
 * 内容在顶部时下拉超过头部高度松手即刷新，在底部时上拉超过尾部高度松手即加载更多，
 * 调用 refreshFinish / loadMoreFinish 结束。
 */
public abstract class BasePullLayout extends ViewGroup {
    /**
     * A drag can start only in INIT; DONE covers the result message and the return animation until
     * the offset is back at 0.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;
    private static final int STATE_VIEW_HEIGHT_DP = 50;
    /**
     * The time in milliseconds that the success or failure text stays visible before the views
     * slide back.
     */
    private static final long FINISH_DELAY = 500;

    private int state = INIT;
    /**
     * 内容的偏移：大于 0 为下拉（露出头部），小于 0 为上拉（露出尾部）
     */
    private float offset;
    /**
     * True once the current gesture has been claimed for pulling; every new down event clears it.
     */
    private boolean dragging;
    /**
     * The direction of the current drag, which decides whether the header or the footer moves and
     * which threshold release checks.
     */
    private boolean pullingDown;
    /**
     * downY is where the gesture began and is used for slop detection; lastY is the previous
     * position and is used for the delta of each move.
     */
    private float downY;
    private float lastY;
    /**
     * Only this finger's movement is followed, so a second finger does not make the offset jump.
     */
    private int activePointerId;
    private int touchSlop;
    private ValueAnimator animator;

    private LinearLayout mHeadView;
    private ProgressBar mHeadProgress;
    private TextView mHeadText;
    private LinearLayout mFootView;
    private ProgressBar mFootProgress;
    private TextView mFootText;

    public BasePullLayout(Context context) {
        super(context);
        init(context);
    }

    public BasePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadProgress = createProgress(context);
        mHeadText = createText(context, "下拉刷新");
        mHeadView = createStateView(context, mHeadProgress, mHeadText);
        mFootProgress = createProgress(context);
        mFootText = createText(context, "上拉加载更多");
        mFootView = createStateView(context, mFootProgress, mFootText);
        // The header and footer are added in the constructor, and every other child is treated as
        // content.
        addView(mHeadView);
        addView(mFootView);
    }

    private ProgressBar createProgress(Context context) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        return progressBar;
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(text);
        return textView;
    }

    private LinearLayout createStateView(Context context, ProgressBar progressBar, TextView textView) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp2px(8);
        layout.addView(progressBar, params);
        layout.addView(textView);
        return layout;
    }

    /**
     * 通知监听者开始刷新，没有监听者时返回 false
     */
    protected abstract boolean notifyRefresh();

    /**
     * 通知监听者开始加载更多，没有监听者时返回 false
     */
    protected abstract boolean notifyLoadMore();

    /**
     * 刷新结束，收起头部
     */
    public void refreshFinish(boolean success) {
        // Ignored unless a refresh is running, so a late or duplicate call has no effect.
        if (state != REFRESHING) {
            return;
        }
        state = DONE;
        mHeadProgress.setVisibility(GONE);
        mHeadText.setText(success ? "刷新成功" : "刷新失败");
        // The state stays DONE during the delay, so no new drag can start until the return
        // animation finishes.
        postDelayed(backToInit, FINISH_DELAY);
    }

    /**
     * 加载更多结束，收起尾部
     */
    public void loadMoreFinish(boolean success) {
        if (state != LOADING) {
            return;
        }
        state = DONE;
        mFootProgress.setVisibility(GONE);
        mFootText.setText(success ? "加载成功" : "加载失败");
        postDelayed(backToInit, FINISH_DELAY);
    }

    private final Runnable backToInit = new Runnable() {
        @Override
        public void run() {
            animateTo(0, true);
        }
    };

    /**
     * Returns the first child that is neither header nor footer; any further children are laid out
     * but not checked for scroll position.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadView && child != mFootView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        // PullListView also applies its enable flags; any other view counts as at the top when it
        // cannot scroll up.
        if (content instanceof PullListView) {
            return ((PullListView) content).canPullDown();
        }
        return !ViewCompat.canScrollVertically(content, -1);
    }

    private boolean canPullUp() {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        if (content instanceof PullListView) {
            return ((PullListView) content).canPullUp();
        }
        return !ViewCompat.canScrollVertically(content, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass sizes this layout from the content alone, so the header and footer add
        // nothing to it.
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeadView || child == mFootView || child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The second pass forces the content to fill the inner box and gives the header and footer
        // a fixed 50 dp height, which is 100 px at density 2.
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int stateHeight = MeasureSpec.makeMeasureSpec(dp2px(STATE_VIEW_HEIGHT_DP), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int exactWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == mHeadView || child == mFootView) {
                child.measure(exactWidth, stateHeight);
            } else if (child.getVisibility() != GONE) {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        // The header ends exactly at the content's top and the footer starts at its bottom, so
        // both stay off-screen until the offset moves them in; an offset of 100 with a 100 px
        // header shows the header fully.
        mHeadView.layout(left, top - mHeadView.getMeasuredHeight(), right, top);
        mFootView.layout(left, bottom, right, bottom + mFootView.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadView && child != mFootView && child.getVisibility() != GONE) {
                child.layout(left, top, right, bottom);
            }
        }
        // Applied after placing the children, so every child, including any added since the last
        // offset change, shares the current translation.
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            // The header, footer and content all get the same translation, so they move as one
            // strip.
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private boolean startDragIfNeeded(float y) {
        // Outside INIT, for example while refreshing, no drag starts, but a drag that has already
        // started is kept.
        if (dragging || state != INIT) {
            return dragging;
        }
        float dy = y - downY;
        // With a slop of 16 and a down event at y 200, a move to 210 does nothing and a move to
        // 220 starts a pull if the content is at its top. If neither direction is allowed, later
        // moves keep trying.
        if (Math.abs(dy) > touchSlop) {
            if (dy > 0 && canPullDown()) {
                pullingDown = true;
                dragging = true;
                mHeadProgress.setVisibility(GONE);
                mHeadText.setText("下拉刷新");
            } else if (dy < 0 && canPullUp()) {
                pullingDown = false;
                dragging = true;
                mFootProgress.setVisibility(GONE);
                mFootText.setText("上拉加载更多");
            }
            if (dragging) {
                // A running return animation is stopped, so the finger takes over from the current
                // offset.
                if (animator != null) {
                    animator.cancel();
                }
                // Resetting lastY here makes the offset grow from the slop point, so the slop
                // distance itself is not added.
                lastY = y;
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0) {
                    startDragIfNeeded(ev.getY(index));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true once a drag starts takes the rest of the gesture away from the content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                downY = lastY = ev.getY();
                dragging = false;
                // Claiming the down event makes later moves arrive here when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                int downIndex = ev.getActionIndex();
                // The newest finger becomes the tracked one, and lastY is reset to it so the gap
                // between the two fingers is not added.
                activePointerId = ev.getPointerId(downIndex);
                lastY = ev.getY(downIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float y = ev.getY(index);
                if (!startDragIfNeeded(y)) {
                    break;
                }
                // 拉动有阻力：手指移动距离的一半
                float value = offset + (y - lastY) / 2;
                lastY = y;
                if (pullingDown) {
                    // Clamping keeps a downward pull from going negative and an upward pull from
                    // going positive; from offset 0, moving the finger 120 px down gives an offset
                    // of 60.
                    setOffset(Math.max(0, value));
                    // The text switches once the whole header is revealed, which is the same
                    // threshold release uses.
                    mHeadText.setText(offset >= mHeadView.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                } else {
                    setOffset(Math.min(0, value));
                    mFootText.setText(-offset >= mFootView.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a gesture that became a drag triggers release; taps fall through
                    // without changing the state.
                    release();
                }
                break;
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // The other of the first two pointers takes over, and lastY is reset to it to avoid a
            // jump.
            int newIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            lastY = ev.getY(newIndex);
        }
    }

    /**
     * 松手：超过头部（尾部）高度开始刷新（加载），否则弹回
     */
    private void release() {
        int headHeight = mHeadView.getMeasuredHeight();
        int footHeight = mFootView.getMeasuredHeight();
        // With a 100 px header, releasing at offset 120 starts a refresh and settles at 100, while
        // releasing at 80 snaps back to 0.
        if (pullingDown && offset >= headHeight) {
            // The state is set before notifyRefresh, so a refreshFinish call made inside it sees
            // REFRESHING.
            state = REFRESHING;
            mHeadProgress.setVisibility(VISIBLE);
            mHeadText.setText("正在刷新...");
            animateTo(headHeight, false);
            // Without a listener the pull ends at once and the header slides back.
            if (!notifyRefresh()) {
                state = DONE;
                animateTo(0, true);
            }
        } else if (!pullingDown && -offset >= footHeight) {
            state = LOADING;
            mFootProgress.setVisibility(VISIBLE);
            mFootText.setText("正在加载...");
            animateTo(-footHeight, false);
            if (!notifyLoadMore()) {
                state = DONE;
                animateTo(0, true);
            }
        } else {
            // Even a short pull passes through DONE, so no new drag starts until the return
            // animation ends.
            state = DONE;
            animateTo(0, true);
        }
    }

    private void animateTo(float target, final boolean resetState) {
        if (animator != null) {
            animator.cancel();
        }
        // When the offset is already at the target, no animation runs and no end callback fires,
        // so the state reset happens here.
        if (offset == target) {
            if (resetState) {
                state = INIT;
            }
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets only if the state is still DONE, so a state set in the meantime is not
                // overwritten.
                if (resetState && state == DONE) {
                    state = INIT;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending delayed reset is dropped and the animator stopped; a DONE layout is reset
        // straight to INIT at offset 0, while REFRESHING or LOADING is left for the finish calls.
        removeCallbacks(backToInit);
        if (animator != null) {
            animator.cancel();
        }
        if (state == DONE) {
            state = INIT;
            setOffset(0);
        }
    }

    private int dp2px(float dp) {
        // Adds 0.5 to round to the nearest pixel; 50 dp at density 1.5 gives 75.5, which truncates
        // to 75.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
