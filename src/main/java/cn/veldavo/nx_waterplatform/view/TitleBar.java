/*
 * Builds a toolbar in code from three children of this RelativeLayout: a left TextView that shows
 * a back arrow and goes back on click, a row for right-side action buttons, and a centred
 * single-line title. addAction turns each Action into a TextView tagged with that object, and
 * removeAction finds it again by that tag. Image buttons get a label from a string resource named
 * after the drawable. The action text color is kept in a field so that buttons added later match
 * it.
 */
package cn.veldavo.nx_waterplatform.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtero.fragment.SupportActivity;
import cn.veldavo.nx_waterplatform.R;

/**
 * 标题栏：左边返回按钮，中间标题，右边动作按钮（文字或图片）
 */
public class TitleBar extends RelativeLayout {
    private static final int BAR_HEIGHT_DP = 48;

    private TextView mLeftText;
    private TextView mTitleText;
    private LinearLayout mRightLayout;
    /**
     * Applied to each action TextView as it is created; setActionTextColor also changes the
     * existing ones.
     */
    private int mActionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The View constructor applies a background from XML before init runs, so the theme's
        // primary color is used only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(getPrimaryColor());
        }
        int padding = dp2px(8);

        mLeftText = new TextView(getContext());
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(padding, 0, padding, 0);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setLeftImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material));
        mLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftText, leftParams);

        mRightLayout = new LinearLayout(getContext());
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);

        // The title is added last, so it draws above the side views. The 64dp margins on both
        // sides keep it clear of them, and a title wider than the space left ends in an ellipsis.
        mTitleText = new TextView(getContext());
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setTextColor(Color.WHITE);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp2px(64);
        titleParams.rightMargin = dp2px(64);
        addView(mTitleText, titleParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height the parent does not fix exactly, such as wrap_content, becomes 48dp. An exact
        // height from the layout is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp2px(BAR_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        setLeftImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        // The label needs a string resource named action_ plus the drawable's entry name.
        mLeftText.setText(wordOf(resId));
        mLeftText.setCompoundDrawablePadding(dp2px(4));
    }

    /**
     * 图片按钮的文字：占位图认不出用途，取 strings.xml 里与图片同名的 action_图片名
     */
    private String wordOf(@DrawableRes int resId) {
        // For a drawable whose entry name is ic_share, this returns the string action_ic_share. If
        // no such string exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        return getResources().getString(getResources().getIdentifier("action_" + getResources().getResourceEntryName(resId),
                "string", getContext().getPackageName()));
    }

    private void setLeftImageDrawable(Drawable drawable) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * 替换左边按钮默认的返回动作
     */
    public void setLeftTextListener(OnClickListener listener) {
        // A view holds a single click listener, so goBack no longer runs once this is called.
        mLeftText.setOnClickListener(listener);
    }

    /**
     * 右边动作按钮的文字颜色
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View view = mRightLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public View addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(mActionTextColor);
        // ImageAction returns null text, so it takes this branch. Any action with null or empty
        // text does too, and then needs the action_ string for its drawable.
        if (TextUtils.isEmpty(action.getText())) {
            // 图片按钮：图片后面配上文字
            view.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), 0, 0, 0);
            view.setCompoundDrawablePadding(dp2px(4));
            view.setText(wordOf(action.getDrawable()));
        } else {
            view.setText(action.getText());
        }
        int padding = dp2px(10);
        view.setPadding(padding, 0, padding, 0);
        // The tag links the view back to its Action so that removeAction can find it.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAction(Action action) {
        // Walking from the end means removing index i never shifts a child not yet checked. Tags
        // are compared by identity, so only views holding this same Action instance are removed.
        for (int i = mRightLayout.getChildCount() - 1; i >= 0; i--) {
            View view = mRightLayout.getChildAt(i);
            if (view.getTag() == action) {
                mRightLayout.removeViewAt(i);
            }
        }
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
    }

    /**
     * 默认的返回：Fragment 宿主交给 onBackPressedSupport()，其它 Activity 调用 onBackPressed()
     */
    private void goBack() {
        Context context = getContext();
        // A view inflated through a themed wrapper may not hold the Activity directly. Base
        // contexts are unwrapped until an Activity or a non-wrapper is reached; if no Activity is
        // found, the tap does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof SupportActivity) {
            ((SupportActivity) context).onBackPressedSupport();
        } else if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    private int getPrimaryColor() {
        // Reads colorPrimary from the current theme and falls back to the app's colorPrimary color
        // resource when the theme leaves it unset. recycle returns the pooled TypedArray.
        TypedArray array = getContext().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color = array.getColor(0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        array.recycle();
        return color;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4dp at density 2.625 is 10.5,
        // which becomes 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
