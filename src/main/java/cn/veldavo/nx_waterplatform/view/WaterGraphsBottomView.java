/*
 * Draws the bottom axis strip of a chart: a baseline, a short tick for each data value and a few
 * hour labels spread across the screen width. setData stores the labels, parses the values,
 * derives the max, min and slot width, and requests a redraw; onDraw then draws ticks, baseline
 * and labels in that order from those fields. Sizes come from the screen width and fixed dp
 * margins set once in init, not from onMeasure. The time accessors keep the chosen value offset by
 * one.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

//底部时间选择控件
public class WaterGraphsBottomView extends View {

    Paint mPaint;
    float width;
    float height;
    int time;
    private GraphsListener listener;
    float moveLineX = 0f;
    int marginBottom;
    int marginTop;
    int marginLeft;
    /**
     * Only the length of this array affects drawing, since drawVLine draws one tick per entry; the
     * 24 defaults give 24 ticks.
     */
    float[] doubles = {66.02f, 66.017f, 66.011f, 66.008f, 66.002f, 65.999f, 65.996f, 55.993f, 65.988f, 75.986f, 65.984f, 65.98f, 65.977f, 65.973f, 65.971f, 65.967f, 0f, 0f, 30f, 0f, 0f, 0f, 0f, 0f};
    float maxItem = 0f;
    float minItem;
    float iheight;
    /**
     * 24 default hour labels, matching the default value count.
     */
    String[] mac = {"00点", "01点", "02点", "03点", "04点", "05点", "06点", "07点", "08点", "09点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点"};
    /**
     * Set only by setData, so it is 0 before then and every tick and label falls at the left
     * margin.
     */
    float oneWidth;
    float oneHeight;
    int textSize8;
    int textSize12;

    public WaterGraphsBottomView(Context context) {
        super(context);
        init();
    }

    public WaterGraphsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaterGraphsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Width is the screen width minus 12dp and height a fixed 15dp, whatever size the layout
        // gives the view.
        width = CommonMethod.getWidthPixels(getContext()) - CommonMethod.dip2px(12);
        height = CommonMethod.dip2px(15);


        //初始化画笔
        mPaint = new Paint();
        textSize8 = CommonMethod.sp2px(8);
        textSize12 = CommonMethod.sp2px(12);
        mPaint.setTextSize(textSize8);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        marginBottom = CommonMethod.dip2px(12);
        marginLeft = CommonMethod.dip2px(12);
        marginTop = CommonMethod.dip2px(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //画往下线
        mPaint.setStyle(Paint.Style.FILL);
        // Ticks and baseline use a 1dp stroke; the text below goes back to 1px.
        mPaint.setStrokeWidth(CommonMethod.dip2px(1));
        drawVLine(canvas);

        drawLine(canvas);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.graphs_text_color));
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // More than 11 labels draws four, at indices 0, n/3, 2n/3 and n-1: with 24 that is indices
        // 0, 8, 16 and 23 at x = oneWidth+15, 9·oneWidth, 17·oneWidth and 24·oneWidth+15. Six to
        // eleven draws three; five or fewer draws each at (i+1)·oneWidth.
        if (mac.length > 11) {
            canvas.drawText(mac[0], oneWidth + 15, height, mPaint);
            canvas.drawText(mac[mac.length * 1 / 3], oneWidth * (mac.length / 3 + 1), height, mPaint);
            canvas.drawText(mac[mac.length * 2 / 3], oneWidth * (mac.length * 2 / 3 + 1), height, mPaint);
            canvas.drawText(mac[mac.length - 1], oneWidth * mac.length + 15, height, mPaint);
        } else if (mac.length > 5 && mac.length <= 11) {
            canvas.drawText(mac[0], oneWidth + 15, height, mPaint);
            canvas.drawText(mac[mac.length * 1 / 3], oneWidth * (mac.length / 3 + 1), height, mPaint);
            canvas.drawText(mac[mac.length * 2 / 3], oneWidth * (mac.length * 2 / 3 + 1), height, mPaint);
        } else {
            for (int i = 0; i < mac.length; i++) {
                canvas.drawText(mac[i], oneWidth * (i + 1), height, mPaint);
            }
        }
    }

    /**
     * mac drives the labels and doubles the tick count and slot width, so the two arrays may
     * differ in length; title does not affect drawing.
     */
    public void setData(String[] mac, String[] doubles, String title) {

        this.mac = mac;
        float[] db = new float[doubles.length];
        for (int i = 0; i < db.length; i++) {
            // Null or empty entries become 0; any other text must parse as a float or
            // Float.valueOf throws NumberFormatException.
            if (!TextUtils.isEmpty(doubles[i])) {
                db[i] = Float.valueOf(doubles[i]);
            } else {
                db[i] = 0;
            }
        }
        this.doubles = db;

        // max starts at 0, so it never falls below 0: all-negative data such as {-3, -1} leaves
        // max 0 and min -3.
        maxItem = 0f;
        minItem = Integer.MAX_VALUE;
        for (float aDb : db) {
            maxItem = Math.max(aDb, maxItem);
        }
        for (float aDb : db) {
            minItem = Math.min(aDb, minItem);
        }

        // One twentieth of the range: values from 0 to 66.02 give 3.301, added to both max and
        // min.
        iheight = (maxItem - minItem) * 1.0f / 20.0f;
        maxItem += iheight;
        minItem += iheight;

        oneHeight = (height - marginBottom - marginTop) / (maxItem - minItem);
        // Splits the width after the left margin into n+1 slots, so ticks sit at slots 1..n: 24
        // values on 1000px with a 36px margin give 964/25 = 38.56px per slot.
        oneWidth = (width - marginLeft) / (doubles.length + 1);
        moveLineX = oneWidth + marginLeft;

        invalidate();
    }

    //画高度线
    private void drawVLine(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        int lineHeight = CommonMethod.dip2px(4);
        for (int i = 0; i < doubles.length; i++) {
            // Each tick runs 4dp down from the baseline at x = oneWidth·(i+1) + marginLeft.
            canvas.drawLine(oneWidth * (i + 1) + marginLeft, height - marginBottom, oneWidth * (i + 1) + marginLeft, height - marginBottom + lineHeight, mPaint);
        }
    }

    //画地线
    private void drawLine(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray2));
        // Baseline runs from the left margin to the full width, marginBottom above the view's
        // fixed height.
        canvas.drawLine(marginLeft, height - marginBottom, width, height - marginBottom, mPaint);
    }

    public void setGraphsListener(GraphsListener listener) {
        this.listener = listener;
    }

    //返回选中的时间
    public int getTime() {
        // Undoes the offset: setTime(5) makes getTime return 5, and before any setTime it returns
        // -1.
        return time - 1;
    }

    //设置时间，内部保存为加1后的值
    public void setTime(int time) {
        this.time = time + 1;
        invalidate();//刷新View，相当于重新调用onDraw()
    }

    public interface GraphsListener {
        void onLineChanged(int position);
    }
}
