/*
 * Draws the current progress number over the SeekBar thumb, then a bitmap made from a vector
 * drawable at the thumb's top-left corner. init builds the paint, the pixel offsets and the bitmap
 * once. onDraw lets the base SeekBar draw first, then reads the thumb bounds to place the number,
 * using the thumb given to setMyThumb if there is one and the base thumb otherwise. setMyThumb
 * installs the drawable on the SeekBar and also keeps it so onDraw can read its bounds.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

/**在滑块上显示进度数字的自定义SeekBar滑动条
 *
 */
public class MySeekBar extends SeekBar {

    Paint paint;
    int offsetTop;
    float offsetTwo;
    float offsetThree;
    float offsetOne;
    Bitmap bitmap;
    Rect rect;
    float thumbWidth;
    Drawable myThumb;

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(Context context) {
        super(context);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setTextSize(CommonMethod.sp2px(12));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line_red));
        paint.setStyle(Paint.Style.STROKE);

        float textWidht = paint.measureText("1");
        offsetTop = CommonMethod.dip2px(14);
        // Half of 31dp, used as the offset from the thumb's left edge to its horizontal centre.
        thumbWidth = CommonMethod.dip2px(31) / 2;
        offsetTwo = thumbWidth - textWidht / 2f;
        offsetOne = thumbWidth;
        offsetThree = thumbWidth - textWidht;
        bitmap = getBitmapFromVectorDrawable(R.drawable.shuzi_k);
    }

    public Drawable getMyThumb() {
        return myThumb;
    }

    /**
     * setThumb installs the drawable so its bounds are kept up to date by the SeekBar; keeping the
     * reference lets onDraw read those same bounds.
     */
    public void setMyThumb(Drawable myThumb) {
        setThumb(myThumb);
        this.myThumb = myThumb;
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        if (myThumb != null) {
            rect = myThumb.getBounds();
            Rect bounds = new Rect();
            paint.getTextBounds(String.valueOf(progress), 0, String.valueOf(progress).length(), bounds);
            // Centres the number on the thumb: thumb left plus half the thumb width minus half the
            // text width (rounded down). For example left 100, thumbWidth 40 and text 15 wide give
            // 100 + 40 - 7 = 133.
            float left = rect.left + thumbWidth - bounds.width() / 2;
            // The baseline sits 14dp below the thumb's top edge.
            canvas.drawText("" + progress, left, rect.top + offsetTop, paint);
        } else {
            rect = getThumb().getBounds();
            Rect bounds = new Rect();
            paint.getTextBounds(String.valueOf(progress), 0, String.valueOf(progress).length(), bounds);
            float left = rect.left + thumbWidth - bounds.width() / 2;
            canvas.drawText("" + progress, left, rect.top + offsetTop, paint);
        }

        // Drawn after the number, so the bitmap covers the text wherever the two overlap; rect
        // holds whichever thumb bounds the branch above read.
        canvas.drawBitmap(bitmap, rect.left, rect.top, paint);
    }

    /**
     * 将矢量图drawable绘制成Bitmap
     */
    public Bitmap getBitmapFromVectorDrawable(int vectorDrawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), vectorDrawableId);
        // Sized to the drawable's intrinsic size; ARGB_8888 keeps transparent areas of the vector.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas, or the drawable would not fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
