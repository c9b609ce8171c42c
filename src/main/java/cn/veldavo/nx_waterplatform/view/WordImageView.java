/*
 * Draws the content description as a centred label over the image. It draws a white stroke first
 * and then a dark fill on the same spot, so the text keeps a light outline.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 只有图片的按钮：图片是一块色块，认不出用途，把布局里的 contentDescription 写在图片中间（白边黑字，压在任何颜色上都看得清）
 */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A content description must be set; calling toString on a null one throws.
        String word = getContentDescription().toString();
        // Ascent is negative, so halving height minus ascent and descent centres the glyphs
        // vertically.
        float x = getWidth() / 2f, y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawText(word, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF343434);
        canvas.drawText(word, x, y, paint);
    }
}
