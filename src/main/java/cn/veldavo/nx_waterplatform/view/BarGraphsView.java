/*
 * Draws an animated bar chart of values (24 hourly slots by default) with a grid, y-axis value
 * labels, x-axis labels and up to two horizontal threshold lines, and reports which bar a finger
 * drags across. setData parses the values, sets the vertical scale to the largest value and
 * restarts the grow-in animation. onMeasure and setData both derive the pixel size of one value
 * unit (oneHeight) and of one slot (oneWidth); every drawing method and the touch handler use
 * these two sizes. onDraw runs the grid, threshold, bar and text passes in that order, reusing the
 * single mPaint. Dragging snaps to a slot and sends the zero-based bar index to a GraphsListener.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.util.Locale;

/**
 * 自定义 柱状图
 */
public class BarGraphsView extends View {
    Paint mPaint;
    int width;
    int height;
    int marginBottom;
    int marginLeft;
    int marginTop;
    /**
     * Pixels per unit of value; oneHeight * maxItem equals the plot height between marginTop and
     * marginBottom.
     */
    float oneHeight;
    /**
     * Horizontal pitch of one slot; bar i is centered at oneWidth * (i + 1) + marginLeft.
     */
    float oneWidth;

    /**
     * Last snapped drag position in pixels; onTouchEvent compares against it so the listener fires
     * only when the drag reaches a different slot.
     */
    float moveLineX = 0f;
    double xianxunHeight;
    double zhengchangHeight;

    /**
     * Bar values, one per slot; 24 zeros until setData replaces them.
     */
    float[] doubles = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, 0f, 0f, 0f,0f, 0f, 0f, 0f, 0f, 0f };
    String[] mac = { "00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点",
            "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点" };
    /**
     * Value shown at the top grid line; setData replaces it with the data maximum.
     */
    float maxItem = 76f;

    public BarGraphsView(Context context) {
        super(context);
        init();
    }

    public BarGraphsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarGraphsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setTextSize(30);
        marginBottom = CommonMethod.dip2px(12);
        marginLeft = CommonMethod.dip2px(10);
        marginTop = CommonMethod.dip2px(12);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Recomputed here because setData may have run before the view had a size.
        oneHeight = (height - marginBottom - marginTop) / maxItem;
        // The operands are integers, so this is integer division: 970 px over 25 slots gives 38,
        // not 38.8.
        oneWidth = (width - marginLeft) / (doubles.length + 1);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    int time;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags are handled. Returning true for every event, including ACTION_DOWN, keeps the
        // view receiving the moves that follow.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX;
            float x = event.getX();
            if (x % oneWidth >= oneWidth) {
                time = (int) (x / oneWidth + 1);
                moveX = (int) (x / oneWidth + 1) * oneWidth + marginLeft;
            } else {
                // Snaps to the slot left of the finger: with oneWidth 38 and x 100, time is 2 and
                // moveX is 76 + marginLeft.
                time = (int) (x / oneWidth);
                moveX = (int) (x / oneWidth) * oneWidth + marginLeft;
            }

            // Ignores the current slot again and positions outside bars 1..doubles.length; time is
            // one-based, so the listener gets time - 1.
            if (moveLineX == moveX || time > doubles.length || time <= 0)
                return true;
            moveLineX = moveX;
            invalidate();
            if (listener != null)
                listener.onLineChanged(time - 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid and threshold lines are drawn first so the bars cover them, and the text is drawn
        // last so it sits on top.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        mPaint.setStrokeWidth(CommonMethod.dip2px(1));
        drawVLine(canvas);
        drawLine(canvas);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.graphs_blue));
        mPaint.setStrokeWidth(CommonMethod.dip2px(3));
        drawGraphs(canvas);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.graphs_text_color));
        drawText(canvas);
    }
    /***
     * 画长方形
     */
    private void drawGraphs(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // Half the bar width: each bar spans its center ± (oneWidth / 2 - 5), leaving a 10 px gap
        // between neighbors.
        float width = oneWidth / 2f - 5;

        for (int i = 0; i < doubles.length; i++) {
            float left = oneWidth * (i + 1) + marginLeft - width;
            // position scales each bar from 0 to 100 % of its value; with maxItem 10, value 5 and
            // position 50, top is oneHeight * 7.5 before marginTop is added.
            float top = oneHeight * (maxItem - doubles[i] * position / 100f);
            float right = oneWidth * (i + 1) + marginLeft + width;
            float bottom = this.height - marginBottom;
            canvas.drawRect(left, top + marginTop, right, bottom, mPaint);
        }
        // Each frame advances position by one and schedules another draw, so the bars grow over
        // 100 frames and then stop; setData resets position to 0.
        if (position < 100) {
            position++;
            invalidate();
        }
    }
    int position = 0;

    public void setData(String[] mac, String[] doubles, double xianxunHeight, double zhengchangHeight) {
        this.mac = mac;
        // Null or empty strings become 0; any other text must parse as a float or Float.valueOf
        // throws NumberFormatException.
        float[] db = new float[doubles.length];
        for (int i = 0; i < db.length; i++) {
            if (!TextUtils.isEmpty(doubles[i])) {
                db[i] = Float.valueOf(doubles[i]);
            }else{
                db[i]=0;
            }
        }
        this.doubles = db;

        this.xianxunHeight = xianxunHeight;
        this.zhengchangHeight = zhengchangHeight;
        // The scale top is the largest value. Starting from 0 means negative values never raise
        // it, and an all-zero or all-negative set falls back to 1 so oneHeight never divides by
        // zero.
        maxItem = 0;
        for (float aDb : db) {
            maxItem = Math.max(aDb, maxItem);
        }
        if (maxItem == 0) {
            maxItem = 1f;
        }

        // Uses the last measured size, which is 0 before the first measure; onMeasure recomputes
        // both values later.
        oneHeight = (height - marginBottom - marginTop) / maxItem;
        oneWidth = (width - marginLeft) / (doubles.length + 1);
        // Selection returns to the first bar, and the listener is told index 0.
        moveLineX = oneWidth + marginLeft;
        position = 0;
        invalidate();
        if (listener != null)
            listener.onLineChanged(0);
    }

    /***
     * 绘制文字
     */
    private void drawText(Canvas canvas) {


        // Y-axis labels for the top, 3/4, 1/2 and 1/4 grid lines, with two decimals; since
        // oneHeight * maxItem is the plot height, k/4 of it is the k-th line from the top.
        canvas.drawText("" + String.format(Locale.CHINA,"%.2f", maxItem * 4 / 4), 0, marginTop, mPaint);
        canvas.drawText("(mm)", 3, marginTop + 30, mPaint);
        canvas.drawText("" + String.format(Locale.CHINA,"%.2f", maxItem * 3 / 4), 0,
                oneHeight * maxItem * 1 / 4 + marginTop, mPaint);
        canvas.drawText("" + String.format(Locale.CHINA,"%.2f", maxItem * 2 / 4), 0,
                oneHeight * maxItem * 2 / 4 + marginTop, mPaint);
        canvas.drawText("" + String.format(Locale.CHINA,"%.2f", maxItem * 1 / 4), 0,
                oneHeight * maxItem * 3 / 4 + marginTop, mPaint);
        // Labels are thinned by count. More than 11 labels show five: first, quarter, half,
        // three-quarter and last, which for 24 are indices 0, 6, 12, 18 and 23. From 6 to 11
        // labels show four, and 5 or fewer show all. Baselines sit at the bottom edge.
        if (mac.length > 11) {
            canvas.drawText(mac[0], oneWidth + 15, height, mPaint);
            canvas.drawText(mac[mac.length / 4], oneWidth * (mac.length / 4 + 1), height, mPaint);
            canvas.drawText(mac[mac.length / 2], oneWidth * (mac.length / 2 + 1), height, mPaint);
            canvas.drawText(mac[(mac.length * 3) / 4], oneWidth * ((mac.length * 3) / 4 + 1), height, mPaint);
            canvas.drawText(mac[mac.length - 1], oneWidth * mac.length, height, mPaint);

        } else if (mac.length > 5 && mac.length <= 11) {
            canvas.drawText(mac[0], oneWidth + 15, height, mPaint);
            canvas.drawText(mac[mac.length / 4], oneWidth * (mac.length / 4 + 1), height, mPaint);
            canvas.drawText(mac[mac.length / 2], oneWidth * (mac.length / 2 + 1), height, mPaint);
            canvas.drawText(mac[(mac.length * 3) / 4], oneWidth * ((mac.length * 3) / 4 + 1), height, mPaint);

        } else {
            for (int i = 0; i < mac.length; i++) {
                canvas.drawText(mac[i], oneWidth * (i + 1), height, mPaint);
            }
        }

    }

    /***
     * 画出纵向的线条
     */
    private void drawVLine(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        // Short ticks hang 4 dp below the baseline at each bar center.
        int lineHeight = CommonMethod.dip2px(4);
        for (int i = 0; i < doubles.length; i++) {
            canvas.drawLine(oneWidth * (i + 1) + marginLeft, oneHeight * maxItem + marginTop,
                    oneWidth * (i + 1) + marginLeft, lineHeight + (oneHeight * maxItem + marginTop), mPaint);
        }

    }

    /***
     * 画出水平的线条 及阀值线
     */
    private void drawLine(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        canvas.drawLine(marginLeft, marginTop, width, marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * maxItem * 1 / 4 + marginTop, width, oneHeight * maxItem * 1 / 4 + marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * maxItem * 2 / 4 + marginTop, width, oneHeight * maxItem * 2 / 4 + marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * maxItem * 3 / 4 + marginTop, width, oneHeight * maxItem * 3 / 4 + marginTop, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray2));
        canvas.drawLine(marginLeft, oneHeight * maxItem + marginTop, width, oneHeight * maxItem + marginTop, mPaint);

        // Copy of mPaint taken before its stroke and color change; it only measures label widths
        // so the labels end at the right edge.
        TextPaint paint = new TextPaint(mPaint);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_red));
        // A threshold line is drawn only for a positive height. It uses the bars' scale, rounded
        // to whole pixels, so a height above maxItem lands above marginTop.
        if (xianxunHeight > 0) {
            canvas.drawLine(marginLeft, (int) ((oneHeight * (maxItem - xianxunHeight)) + 0.5 + marginTop), width, (int) ((oneHeight * (maxItem - xianxunHeight)) + 0.5 + marginTop), mPaint);
            String xianxun = "汛限水位" + xianxunHeight + "m";
            float v = paint.measureText(xianxun);
            canvas.drawText(xianxun, width - v, (int) ((oneHeight * (maxItem - xianxunHeight)) + 0.5 + marginTop), mPaint);
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_blue));
        if (zhengchangHeight > 0) {
            canvas.drawLine(marginLeft, (int) ((oneHeight * (maxItem - zhengchangHeight)) + 0.5 + marginTop), width, (int) ((oneHeight * (maxItem - zhengchangHeight)) + 0.5 + marginTop), mPaint);
            String zhengchang = "正常蓄水位" + zhengchangHeight + "m";
            float v = paint.measureText(zhengchang);
            canvas.drawText(zhengchang, width - v, (int) ((oneHeight * (maxItem - zhengchangHeight)) + 0.5 + marginTop), mPaint);
        }
    }

    private GraphsListener listener;

    public void setGraphsListener(GraphsListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based index of the bar picked by dragging, and 0 after each setData.
     */
    public interface GraphsListener {
        void onLineChanged(int x);
    }
}
