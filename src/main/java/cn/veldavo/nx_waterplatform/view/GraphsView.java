/*
 * Draws a line chart of one float series with five labelled horizontal grid lines, up to two
 * reference level lines, x-axis labels and a draggable vertical marker. setData parses the
 * strings, works out the value range and pixel scale, then invalidates. onDraw paints tick marks,
 * grid and level lines, axis labels, the curve and the marker in that order, all with the shared
 * mPaint, so each step sets its own colour, stroke width and style. Dragging snaps the marker to a
 * data column and reports its index to GraphsListener. Until setData runs, the built-in sample
 * series and 24 labels are shown.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GraphsView extends View {

    int dip5;
    int height;
    int width;
    int marginBottom;
    int marginLeft;
    int marginTop;
    float oneHeight;
    float oneWidth;
    int textSize;
    Paint mPaint;

    /**
     * Reference levels drawn as red and blue lines. A line is drawn only for a value above 0 and
     * below 1000; in setData a value below 1000 can raise maxItem and one above 0 can lower
     * minItem.
     */
    double xianxunHeight = 78.50;
    double zhengchangHeight = 69.29;
    private GraphsListener listener;
    /**
     * Column under the marker, counted from 1; the listener and getTime both receive time - 1.
     */
    int time;
    //当前移动线位置
    float moveLineX = 0;

    /**
     * Padding of one twentieth of the span, added to both range bounds in setData; every drawing
     * formula subtracts it again.
     */
    float iheight;

    public interface GraphsListener{
        void onLineChanged(int position);
    }
    public GraphsView(Context context) {
        super(context);
        init();
    }

    public GraphsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sample series shown until setData replaces it; its length sets the number of columns and
     * tick marks.
     */
    float[] doubles = {66.02f, 66.017f, 66.011f, 66.008f,66.002f,65.999f,65.996f,55.993f,65.988f,75.986f,65.984f,65.98f,65.977f,65.973f,
    65.971f,65.967f,0,0,30,0,0,0,0,0};
    /**
     * Labels whose values are left out of the min/max scan in setData, though they are still
     * plotted.
     */
    List<String> hideMac = new ArrayList<>();
    String[] mac = {"00点","01点","02点","03点","04点","05点","06点","07点","08点","09点","10点","11点","12点","13点","14点","15点","16点","17点","18点","19点","20点","21点","22点","23点"};
    /**
     * Range bounds in data units, both shifted up by iheight after setData; maxItem - minItem is
     * the span that oneHeight maps to the plot height.
     */
    float maxItem = 0;
    float minItem;

    /**
     * 0 picks the first pair of level captions, any other value the second pair.
     */
    int type = 0;

    /**
     * 初始化
     */
    public void init(){
        mPaint = new Paint();

        /**
         * 设置连接处为圆角
         */
        textSize = CommonMethod.sp2px(10);
        mPaint.setTextSize(textSize);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Rounds the corners of the plotted polyline with a 5 px radius.
        mPaint.setPathEffect(new CornerPathEffect(5));

        marginBottom = CommonMethod.dip2px(12);
        marginLeft = CommonMethod.dip2px(10);
        marginTop = CommonMethod.dip2px(12);

        dip5 = CommonMethod.dip2px(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as the view size whatever the measure mode, then rescales from the
        // current range.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        /**
         * 每个刻度的高度和宽度
         */
        oneHeight = (height - marginBottom - marginTop)/(maxItem - minItem);
        // One more column than data points, so point i sits at oneWidth * (i + 1) + marginLeft and
        // the last point ends one column short of the right edge.
        oneWidth = (width - marginLeft)/(doubles.length + 1);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drag events move the marker, so a plain tap does nothing; returning true still
        // claims the gesture so that later ACTION_MOVE events arrive.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float moveX;
            if (x % oneWidth >= oneWidth) {
                time = (int) (x / oneWidth + 1);
                moveX = (int) (x / oneWidth + 1) * oneWidth + marginLeft;
            } else {
                // Column is the floor of x / oneWidth. For example, with oneWidth 38.8 and x 100,
                // time is 2 and moveX is 77.6 + marginLeft, which is the x of point index 1, so
                // the listener gets 1.
                time = ((int) (x / oneWidth));
                moveX = (int) (x / oneWidth) * oneWidth + marginLeft;
            }
            // Columns outside 1..n are ignored, and redraws and callbacks happen only when the
            // snapped position actually changes.
            if (moveLineX != moveX && time <= doubles.length && time > 0) {
                moveLineX = moveX;
                invalidate();
                if (listener != null) {
                    listener.onLineChanged(time - 1);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * 绘制东西
         */
        mPaint.setStyle(Paint.Style.FILL); /**实心**/
        mPaint.setStrokeWidth(CommonMethod.dip2px(1));

        drawVLine(canvas);

        /**
         * 绘制基本线
         */
        drawLine(canvas);

        // Thin stroke for text; drawLine has already changed the colour, so it is set again here.
        mPaint.setStrokeWidth(1);
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.graphs_text_color));
        drawText(canvas);

        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.graphs_blue));
        mPaint.setStrokeWidth(CommonMethod.dip2px(1));
        drawGraphs(canvas);

        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.black));
        mPaint.setStrokeWidth(CommonMethod.dip2px(1));
        drawMoveLine(canvas);

    }

    private void drawMoveLine(Canvas canvas) {
        canvas.drawLine(moveLineX,0,moveLineX,height - marginBottom,mPaint);
    }

    private void drawGraphs(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE); /**空心**/
        Path path = new Path();

        // y = oneHeight * (maxItem - iheight - value) + marginTop, so the unpadded maximum lands
        // at marginTop and the unpadded minimum at height - marginBottom. The x positions match
        // the tick marks from drawVLine.
        path.moveTo(oneWidth + marginLeft,oneHeight * ((maxItem) - doubles[0] - iheight) + marginTop);
        for (int i = 1; i < doubles.length; i ++){
            path.lineTo(oneWidth * (i+1) + marginLeft,oneHeight * ((maxItem) - doubles[i] - iheight) + marginTop);
        }
        canvas.drawPath(path,mPaint);
    }

    /**
     * mac needs at least as many entries as doubles, because the scan below indexes it by the same
     * position. On null or empty values it shows a toast and keeps the current chart.
     */
    public void setData(String[] mac,String[] doubles,String[] hideMac,double xianxunHeight,double zhengchangHeight,int type){

        //数据为空时显示
        if (doubles ==null || doubles.length==0){
            Toast.makeText(getContext(),"当前水位数据为空",Toast.LENGTH_SHORT).show();
            return;
        }
        this.type=type;
        this.mac = mac;
        this.hideMac.clear();
        Collections.addAll(this.hideMac,hideMac);
        float[] db = new float[doubles.length];

        for (int i = 0; i < db.length ; i++ ){
            // Empty strings plot as 0; any other text must parse as a float, or Float.valueOf
            // throws.
            if (!TextUtils.isEmpty(doubles[i])){
                db[i] = Float.valueOf(doubles[i]);
            }else {
                db[i] = 0;
            }
        }
        this.doubles = db;

        //筛选出最大值
        for (int i = 0; i < db.length ; i++){
            // Index 0 always seeds the range even when its label is hidden; later hidden entries
            // do not widen it.
            if (i==0 ){
                maxItem = db[i];
                minItem = db[i];
            } else if (this.hideMac.contains(mac[i])){
                //跳过不显示的设备
                continue;
            } else {
                maxItem = Math.max(db[i],maxItem);
                minItem = Math.min(db[i],minItem);
            }
        }


        this.xianxunHeight = xianxunHeight;
        if (xianxunHeight <1000){
            maxItem = Math.max((float) xianxunHeight,maxItem);
        }
        this.zhengchangHeight = zhengchangHeight;
        if (zhengchangHeight <1000){
            maxItem = Math.max((float) zhengchangHeight,maxItem);
        }

        if (xianxunHeight > 0 ){
            minItem = Math.min((float) xianxunHeight,minItem);
        }
        if (zhengchangHeight > 0 ){
            minItem = Math.min((float) zhengchangHeight,minItem);
        }

        // A flat series gets a span of 1, so the divisions for oneHeight never divide by zero.
        if (maxItem == minItem) {
            maxItem += 1;
        }
        //最大值加一个刻度防止顶部溢出
         iheight = (maxItem - minItem) * 1.0f / 20;
        maxItem +=iheight;
        minItem +=iheight;
        // Uses the size from the last measure; onMeasure recomputes both values on the next layout
        // pass.
        oneHeight = (height - marginBottom - marginTop)/(maxItem - minItem);
        oneWidth = (float) (width - marginLeft) / (doubles.length  + 1);

        // Puts the marker on the first point and reports index 0 below; time itself is not reset
        // here.
        moveLineX = oneWidth+marginLeft;

        invalidate();

        if (listener != null && mac.length>0 ){
            listener.onLineChanged(0);
        }
    }

    /**
     * 画刻度
     */

    private void drawText(Canvas canvas) {

        // Axis values at each quarter of the span, each minus iheight so they show the unpadded
        // range. The setData example gives 78.50, 75.38, 72.25, 69.13 and 66.00 from top to
        // bottom.
        canvas.drawText(String.format(Locale.CHINA,"%.2f", maxItem * 4 / 4 - iheight),0,marginTop,mPaint);
        canvas.drawText("(m)",3,marginTop + 30, mPaint);
        canvas.drawText(String.format(Locale.CHINA,"%.2f", (maxItem - minItem) * 3 / 4 + minItem-iheight),0,oneHeight * ((maxItem - minItem) * 1.0f / 4) + marginTop,mPaint);
        canvas.drawText(String.format(Locale.CHINA,"%.2f", (maxItem - minItem) * 2 / 4 + minItem - iheight),0,oneHeight * ((maxItem - minItem) * 2.0f / 4) + marginTop,mPaint);
        canvas.drawText(String.format(Locale.CHINA,"%.2f", (maxItem - minItem) * 1 / 4 + minItem- iheight),0,oneHeight * ((maxItem - minItem) * 3.0f / 4) + marginTop,mPaint);
        canvas.drawText(String.format(Locale.CHINA,"%.2f", minItem * 4 / 4 - iheight),0,oneHeight * ((maxItem - minItem) * 4.0f / 4)+marginTop,mPaint);

        // With more than 11 labels, five are drawn at indices 0, n/4, n/2, 3n/4 and n-1, for
        // example 0, 6, 12, 18 and 23 for 24. With 6 to 11 labels the first four of those
        // positions are used, and 5 or fewer are all drawn. Baselines sit at the bottom edge.
        if (mac.length > 11) {
            canvas.drawText(mac[0],oneWidth,height ,mPaint);
            canvas.drawText(mac[mac.length/4],oneWidth * ((mac.length/4) + 1) - dip5,height ,mPaint);
            canvas.drawText(mac[mac.length/2],oneWidth * ((mac.length/2) + 1) - dip5,height ,mPaint);
            canvas.drawText(mac[mac.length * 3/4],oneWidth * ((mac.length * 3/4) + 1) - dip5,height ,mPaint);
            canvas.drawText(mac[mac.length - 1],oneWidth * (mac.length) - dip5,height ,mPaint);
        } else if (mac.length > 5 && mac.length <= 11){

            canvas.drawText(mac[0],oneWidth,height ,mPaint);
            canvas.drawText(mac[mac.length/4],oneWidth * ((mac.length/4) + 1) - dip5,height ,mPaint);
            canvas.drawText(mac[mac.length/2],oneWidth * ((mac.length/2) + 1) - dip5,height ,mPaint);
            canvas.drawText(mac[mac.length * 3/4],oneWidth * ((mac.length * 3/4) + 1) - dip5,height ,mPaint);
        } else {
            for (int i = 0; i < mac.length; i ++){
                canvas.drawText(mac[i],oneWidth * (i + 1) - dip5,height ,mPaint);
            }
        }


    }

    /**
     * 画出竖线
     * @param canvas
     */
    private void drawVLine(Canvas canvas){

        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.line_gray));
        int lineHeight = CommonMethod.dip2px(4);
        // One short tick below the baseline under each data column, lineHeight tall.
        for (int i = 0; i < doubles.length ; i++){
            canvas.drawLine(oneWidth * (i + 1) + marginLeft, height - marginBottom ,oneWidth * (i + 1) + marginLeft,height - marginBottom + lineHeight,mPaint);

        }

    }


    private void drawLine(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.line_gray));
        // Grid lines at the top and at each quarter of the plot height; the baseline follows in a
        // second grey.
        canvas.drawLine(marginLeft, marginTop, width, marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * ((maxItem - minItem) * 1.0f / 4) + marginTop, width, oneHeight * ((maxItem - minItem) * 1.0f / 4) + marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * ((maxItem - minItem) * 2.0f / 4) + marginTop, width, oneHeight * ((maxItem - minItem) * 2.0f / 4) + marginTop, mPaint);
        canvas.drawLine(marginLeft, oneHeight * ((maxItem - minItem) * 3.0f / 4) + marginTop, width, oneHeight * ((maxItem - minItem) * 3.0f / 4) + marginTop, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.line_gray2));
        canvas.drawLine(marginLeft, height - marginBottom, width, height - marginBottom, mPaint);
        // Copy taken before the colour and width change, used only to measure caption widths.
        TextPaint paint = new TextPaint(mPaint);

        //画汛限水位（警戒水位）
        mPaint.setStrokeWidth(1);
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.line_red));


        // Same mapping as the curve, so the line sits at the level's data position. Captions are
        // right-aligned to the view edge with their baseline on the line.
        float xxHeight = (float) (oneHeight * ((maxItem-iheight) - xianxunHeight)+marginTop);
        if (0 < xianxunHeight && xianxunHeight < 1000){
            canvas.drawLine(marginLeft,xxHeight,width,xxHeight ,mPaint);
            String str;
            if (type ==0 ){
                str = "汛限水位"+xianxunHeight+"m";
            } else {
                str = "警戒水位"+xianxunHeight+"m";
            }

            float textWidth = paint.measureText(str);

            canvas.drawText(str,width - textWidth, xxHeight, mPaint);
        }



        /**
         * 画正常水位
         */
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.line_blue));

        float zcHeight = (float) (oneHeight * ((maxItem-iheight) - zhengchangHeight)+marginTop);
        float textHeight;
        //防止文字出现重叠
        if (Math.abs(xxHeight - zcHeight) < textSize){
            textHeight = zcHeight + textSize;
        } else {
            textHeight = zcHeight;
        }
        if (0 < zhengchangHeight && zhengchangHeight < 1000){
            canvas.drawLine(marginLeft,zcHeight,width,zcHeight,mPaint);
            String str;
            if (type ==0 ) {
                str = "设计水位" + zhengchangHeight + "m";
            } else {
                str = "保证水位" + zhengchangHeight + "m";
            }

            float textWidth = paint.measureText(str);

            canvas.drawText(str,width - textWidth, textHeight, mPaint);
        }




    }

    public void setGraphsListener(GraphsListener listener){
        this.listener = listener;
    }

    /**
     * Index of the column under the marker, the value last sent to onLineChanged by a drag; it is
     * -1 before any drag.
     */
    public int getTime() {
        return time - 1;
    }
}
