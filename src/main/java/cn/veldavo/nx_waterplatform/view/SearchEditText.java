/*
 * Single-line search box that draws its left search icon and hint centred while it is empty and
 * unfocused, and moves them left once it gains focus or has text. Focus changes set isIconLeft and
 * request a redraw; onDraw reads that flag to decide whether to shift the canvas. The keyboard's
 * search action, or an Enter key press, hides the soft keyboard and notifies the registered
 * listener.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索输入框：没有焦点且没有内容时搜索图标和提示文字居中显示，否则图标靠左；
 * 点击软键盘的搜索键时回调 OnSearchClickListener
 */
public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * 图标是否靠左显示
     */
    public boolean isIconLeft = false;
    private Drawable mSearchDrawable;
    private OnSearchClickListener mListener;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A left drawable set in the layout is kept as the icon. Otherwise the system search icon
        // is sized to 1.3 times the text size and placed on the left.
        mSearchDrawable = getCompoundDrawables()[0];
        if (mSearchDrawable == null) {
            mSearchDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_search);
            int size = (int) (getTextSize() * 1.3f);
            mSearchDrawable.setBounds(0, 0, size, size);
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(mSearchDrawable, drawables[1], drawables[2], drawables[3]);
        }
        // Without a padding set, the gap between icon and hint is 5 dp, for example 15 px at
        // density 3.
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding((int) (getResources().getDisplayMetrics().density * 5));
        }
        // Start gravity is the base layout; the centred look comes from shifting the canvas in
        // onDraw, not from gravity.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        // Single-line mode plus the search action makes the keyboard offer a search key instead of
        // a newline.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnFocusChangeListener(this);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives with a key event and a different action id, so its
                // key-down also counts as a search. The key-up does not, which avoids a second
                // callback.
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (search) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                    if (mListener != null) {
                        mListener.onSearchClick(SearchEditText.this);
                    }
                }
                // Returning true only for searches consumes them and leaves other editor actions
                // to their default handling.
                return search;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 焦点变化时更新图标位置；也可以直接调用（如清空内容后传 false 让图标回到中间）
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon stays centred only when the field is unfocused and empty. invalidate makes
        // onDraw read the flag again.
        isIconLeft = hasFocus || !TextUtils.isEmpty(getText());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Non-empty text skips centring even while isIconLeft is false, so text set from code on
        // an unfocused field draws from the left.
        if (!isIconLeft && TextUtils.isEmpty(getText())) {
            CharSequence hint = getHint();
            float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float iconWidth = mSearchDrawable == null ? 0
                    : mSearchDrawable.getBounds().width() + getCompoundDrawablePadding();
            float bodyWidth = textWidth + iconWidth;
            // Free width inside the padding: a 600 px box with 20 px padding on each side and 60
            // px of icon plus hint leaves 500 px, so the content shifts by 250.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            if (space > 0) {
                canvas.save();
                // Only a horizontal shift is applied, and save/restore keeps it from affecting
                // later drawing.
                canvas.translate(space / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        // Also reached when the hint and icon do not fit (space not positive); they are then drawn
        // from the start.
        super.onDraw(canvas);
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
