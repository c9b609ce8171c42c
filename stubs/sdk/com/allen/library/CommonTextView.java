/*
 * Stand-in for the com.allen.library CommonTextView (a settings-style row): a RelativeLayout with a
 * left text and a right text (right text may carry a drawable on its right), clickable as a whole.
 *
 * XML attributes are optional and looked up by name in the app's own attrs at run time (declare
 * them in res/values/attrs.xml to use them): cLeftTextString, cRightTextString (string),
 * cLeftTextColor, cRightTextColor (color), cLeftTextSize, cRightTextSize (dimension),
 * cRightIconResForDrawableRight (reference).
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

public class CommonTextView extends RelativeLayout {
    private static final String[] ATTRS = {"cLeftTextString", "cRightTextString", "cLeftTextColor", "cRightTextColor",
            "cLeftTextSize", "cRightTextSize", "cRightIconResForDrawableRight"};
    private final TextView left, right;

    public CommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));
        left = text(context, ALIGN_PARENT_LEFT);
        right = text(context, ALIGN_PARENT_RIGHT);
        right.setCompoundDrawablePadding(dp(6));
        if (attrs != null) readAttrs(context, attrs);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(Context c, int rule) {
        TextView t = new TextView(c);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(0xff373737);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(t, lp);
        return t;
    }

    private void readAttrs(Context c, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        int n = 0;
        for (String a : ATTRS) {
            int id = c.getResources().getIdentifier(a, "attr", c.getPackageName());
            if (id != 0) ids[n++] = id;
        }
        if (n == 0) return;
        ids = Arrays.copyOf(ids, n);
        Arrays.sort(ids);
        TypedArray ta = c.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < n; i++) {
                if (!ta.hasValue(i)) continue;
                String name = c.getResources().getResourceEntryName(ids[i]);
                if (name.equals("cLeftTextString")) left.setText(ta.getString(i));
                else if (name.equals("cRightTextString")) right.setText(ta.getString(i));
                else if (name.equals("cLeftTextColor")) left.setTextColor(ta.getColor(i, 0xff373737));
                else if (name.equals("cRightTextColor")) right.setTextColor(ta.getColor(i, 0xff373737));
                else if (name.equals("cLeftTextSize")) left.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(i, 0));
                else if (name.equals("cRightTextSize")) right.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(i, 0));
                else if (name.equals("cRightIconResForDrawableRight")) setRightDrawableRight(ta.getDrawable(i));
            }
        } finally {
            ta.recycle();
        }
    }

    public CommonTextView setLeftTextString(CharSequence text) {
        left.setText(text);
        return this;
    }

    public CommonTextView setRightTextString(CharSequence text) {
        right.setText(text);
        return this;
    }

    /** Size in sp. */
    public CommonTextView setRightTextSize(float sp) {
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CommonTextView setRightDrawableRight(Drawable drawable) {
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        right.setCompoundDrawables(null, null, drawable, null);
        return this;
    }
}
