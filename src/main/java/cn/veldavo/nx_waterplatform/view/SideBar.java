/*
 * Draws 27 index labels evenly down the view's padded height and turns a finger's vertical
 * position into one of them. While a finger is down, onDraw shades the background and highlights
 * the label at choose. Each time the finger enters a new slot, dispatchTouchEvent updates touching
 * and choose, calls the listener and shows the label in the optional TextView. Lifting or
 * cancelling clears the highlight and hides that TextView.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条（A-Z 和 #），触摸时回调当前字母并在 TextView 中显示
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into LETTERS of the highlighted label; -1 means none.
     */
    private int choose = -1;
    private boolean touching;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸时用来放大显示当前字母的 TextView
     */
    public void setTextView(TextView textView) {
        this.mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(0x33000000);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Text is 12sp or 80% of one slot, whichever is smaller. A 540px height gives 20px slots,
        // so at scaledDensity 3 the size is min(36, 16) = 16px.
        paint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
                paint.setTypeface(Typeface.DEFAULT);
            }
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2;
            // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down until the glyphs are centred on the slot.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y into a slot. With no top padding and a 540px height, y = 100 gives 100 / 540 * 27
        // = 5, the sixth label. Results outside 0..26 are ignored below.
        int c = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (!touching) {
                    touching = true;
                    invalidate();
                }
                // The callback fires only when the slot changes, so a slow drag inside one label
                // does not repeat it.
                if (c != choose && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the whole gesture, including UP, coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
