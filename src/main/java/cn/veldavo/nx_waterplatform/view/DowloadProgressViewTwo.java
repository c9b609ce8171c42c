/*
 * Shows download progress as a filled gray disc with a 2 dp arc that grows clockwise from the top,
 * and the percent text centered over it in the arc's color. onMeasure squares the view to its
 * shorter side and fixes the disc and arc geometry. setProgress turns the percent into the sweep
 * angle that onDraw draws.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

/***
 * 下载进度 圆 形  另一种样式
 */
public class DowloadProgressViewTwo extends TextView {

    Paint paint;

    int x;
    int y;
    int radius;
    int progress = 0;
    RectF rectF;

    public DowloadProgressViewTwo(Context context) {
        super(context);
        init();
    }

    public DowloadProgressViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DowloadProgressViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        // Text is centered and uses text_color_12, the same color onDraw uses for the arc.
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_12));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int borderWidth = CommonMethod.dip2px(1);
        x = width / 2;
        y = height / 2;
        if (width > height) {
            widthMeasureSpec = heightMeasureSpec;
            // The disc radius is the full half side, unlike the arc, whose bounds are inset by 1
            // dp so a 2 dp stroke centered on them reaches the view edge.
            radius = height / 2;
            rectF = new RectF(borderWidth, borderWidth, height - borderWidth, height - borderWidth);
        } else {
            heightMeasureSpec = widthMeasureSpec;
            radius = width / 2;
            rectF = new RectF(borderWidth, borderWidth, width - borderWidth, width - borderWidth);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        setText(progress + "%");
        // Range 0..100 is enforced with IndexOutOfBoundsException; 25 becomes 90 degrees of sweep.
        if (progress < 0 || progress > 100)
            throw new IndexOutOfBoundsException("progress 为 0到 100 之间");
        this.progress = (int) Math.round((double) progress * 3.6);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //画圆背景
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_time_bg));
        canvas.drawCircle(x, y, radius, paint);
        //画进度
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CommonMethod.dip2px(2));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_12));
        // useCenter false draws only the arc outline, and super.onDraw runs last so the text sits
        // over the disc.
        canvas.drawArc(rectF, -90, progress,false, paint);
        super.onDraw(canvas);
    }
}
