/*
 * Draws one line chart of float values on a fixed-size canvas, with four horizontal grid lines,
 * three value labels on the left, a title at the bottom and a vertical marker at the selected
 * point. setData parses the strings, derives the vertical scale (maxItem, minItem, iheight,
 * oneHeight) and the horizontal step (oneWidth), then redraws. onDraw reads those fields in a
 * fixed order (grid, line, marker, text) through one shared Paint whose style, colour and width
 * each step resets. Dragging moves the marker to the point under the finger and reports its index
 * to the registered GraphsListener.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.util.Locale;

public class WaterGraphsView extends View {

	float width;
	float height;
	/**
	 * Horizontal step between points; point i sits at (i + 1) * oneWidth + marginLeft, so one
	 * empty step stays free to the right of the last point.
	 */
	float oneWidth;
	/**
	 * Pixels per data unit; it is 0 when all values are equal or there is no data, which puts
	 * every point on marginTop.
	 */
	float oneHeight;
	/**
	 * One twentieth of the value range; setData adds it to maxItem and minItem and every y formula
	 * subtracts it again, so the shifts cancel.
	 */
	float iheight;
	int textSize8;
	int textSize12;
	int marginBottom;
	int marginTop;
	int marginLeft;
	Paint mPaint;
	/**
	 * Selected point plus one, so 0 means nothing is selected; the marker and the value label use
	 * slot time directly.
	 */
	int time;
	int lineColor;
	String title;

	float moveLineX = 0;

	float[] doubles = new float[] { 66.02f, 66.017f, 66.011f, 66.008f, 66.002f,
			65.999f, 65.996f, 55.993f, 65.988f, 75.986f, 65.984f, 65.98f,
			65.977f, 65.973f, 65.971f, 65.967f, 0, 0, 30, 0, 0, 0, 0, 0 };
	String[] mac = new String[] { "00点", "01点", "02点", "03点", "04点", "05点",
			"06点", "07点", "08点", "09点", "10点", "11点", "12点", "13点", "14点",
			"15点", "16点", "17点", "18点", "19点", "20点", "21点", "22点", "23点" };

	public WaterGraphsView(Context context) {
		super(context);
		init();
	}

	public WaterGraphsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaterGraphsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	float minItem;
	float maxItem = 0;

	/**
	 * Size comes from the screen width less 12dp and a fixed 150dp height, not from layout
	 * measurement, so the drawing geometry does not follow the size the parent assigns.
	 */
	public void init() {
		this.setBackgroundResource(R.color.white);
		width = CommonMethod.getWidthPixels(getContext())
				- CommonMethod.dip2px(12);
		height = CommonMethod.dip2px(150);
		mPaint = new Paint();
		textSize8 = CommonMethod.sp2px(8f);
		textSize12 = CommonMethod.sp2px(12f);
		mPaint.setTextSize(textSize8);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setPathEffect(new CornerPathEffect(5));
		marginBottom = CommonMethod.dip2px(12);
		marginLeft = CommonMethod.dip2px(12);
		marginTop = CommonMethod.dip2px(12);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float x = event.getX();
			float moveX;
			int newTime;
			if (x % oneWidth >= oneWidth) {
				newTime = (int) (x / oneWidth + 1);
				moveX = (int) (x / oneWidth + 1) * oneWidth + marginLeft;
			} else {
				newTime = (int) (x / oneWidth);
				moveX = (int) (x / oneWidth) * oneWidth + marginLeft;
			}
			if (moveLineX != moveX) {
				if (newTime <= doubles.length && newTime > 0) {
					time = newTime;
					moveLineX = moveX;

					if (listener != null) {
						listener.onLineChanged(time - 1);
					}

				}

			}

		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(CommonMethod.dip2px(1));

		drawLine(canvas);
		mPaint.setColor(ContextCompat.getColor(getContext(), lineColor));
		mPaint.setStrokeWidth(CommonMethod.dip2px(3));
		drawGraphs(canvas);
		mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
		mPaint.setStrokeWidth(CommonMethod.dip2px(1));
		drawMoveLine(canvas);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(ContextCompat.getColor(getContext(),
				R.color.graphs_text_color));

		drawText(canvas);

	}

	private void drawMoveLine(Canvas canvas) {
		canvas.drawLine(time * oneWidth + marginLeft, 0, time * oneWidth
				+ marginLeft, height - marginBottom, mPaint);
	}

	/**
	 * Builds one path through every value with y = oneHeight * (maxItem - v - iheight) +
	 * marginTop, which maps the largest value to marginTop and the smallest to height -
	 * marginBottom; the CornerPathEffect set in init rounds its joints.
	 */
	private void drawGraphs(Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);

		Path path = new Path();

		for (int i = 0; i < doubles.length; i++) {
			if (i == 0) {
				path.moveTo((i + 1) * oneWidth + marginLeft, oneHeight
						* (maxItem - doubles[i] - iheight) + marginTop);
			} else {
				path.lineTo((i + 1) * oneWidth + marginLeft, oneHeight
						* (maxItem - doubles[i] - iheight) + marginTop);
			}
		}

		canvas.drawPath(path, mPaint);
	}

	/**
	 * db needs one entry per slot; null or empty entries become 0, and a non-numeric entry makes
	 * Float.valueOf throw NumberFormatException. Example: {"10", "", "20"} gives values 10, 0, 20,
	 * range 20, iheight 1, maxItem 21 and minItem 1, so 20 plots at marginTop and 0 at height -
	 * marginBottom.
	 */
	public void setData(String[] mac, String[] db, String title, int lineColor) {
		this.mac = mac;
		float[] _doubles = new float[db.length];
		for (int i = 0; i < _doubles.length; i++) {
			if (!TextUtils.isEmpty(db[i])) {
				_doubles[i] = Float.valueOf(db[i]);
			} else {
				_doubles[i] = 0;
			}
		}
		this.lineColor = lineColor;
		this.doubles = _doubles;
		this.title = title;
		maxItem = 0;
		for (float item : doubles) {
			maxItem = Math.max(item, maxItem);
		}
		// Starting at Integer.MAX_VALUE means an empty array leaves minItem above maxItem, and the
		// next check then resets it to 0.
		minItem = Integer.MAX_VALUE;
		for (float item : doubles) {
			minItem = Math.min(item, minItem);
		}
		if (minItem > maxItem) {
			minItem = 0;
		}
		iheight = (maxItem - minItem) * 1f / 20;
		maxItem += iheight;
		minItem += iheight;
		oneHeight = maxItem > minItem
				? (height - marginBottom - marginTop) / (maxItem - minItem) : 0;
		oneWidth = (width - marginLeft) / (doubles.length + 1);
		moveLineX = oneWidth + marginLeft;
		invalidate();
	}

	private void drawText(Canvas canvas) {
		// The three left labels sit on the top, one-third and two-thirds grid lines and show the
		// original maximum and the values two thirds and one third up the range; subtracting
		// iheight undoes the shift from setData. The bottom grid line carries the title instead of
		// a minimum label.
		mPaint.setTextSize(textSize8);
		canvas.drawText(
				String.format(Locale.CHINA, "%.1f",
						maxItem * 3 / 3 - iheight), 0, marginTop, mPaint);
		canvas.drawText(String.format(Locale.CHINA, "%.1f",
				(maxItem - minItem) * 2 / 3 + minItem - iheight), 0,
				oneHeight * (maxItem - minItem) * 1f / 3 + marginTop, mPaint);

		canvas.drawText(String.format(Locale.CHINA, "%.1f",
				(maxItem - minItem) * 1 / 3 + minItem - iheight), 0,
				oneHeight * (maxItem - minItem) * 2f / 3 + marginTop, mPaint);

		mPaint.setTextSize(textSize12);
		mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
		// The selected value is printed at its own point, using the same x and y formulas as
		// drawGraphs.
		if (time > 0) {
			canvas.drawText("" + doubles[time - 1], time * oneWidth
					+ marginLeft, oneHeight
					* (maxItem - doubles[time - 1] - iheight) + marginTop,
					mPaint);
		}
		mPaint.setColor(ContextCompat.getColor(getContext(), lineColor));
		canvas.drawText(title, marginLeft,
				height - marginBottom, mPaint);
	}

	/**
	 * Grid lines lie at the top, one third, two thirds and bottom of the plot span; with oneHeight
	 * 0 the middle two fall onto the top line.
	 */
	private void drawLine(Canvas canvas) {
		mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
		canvas.drawLine(marginLeft, marginTop, width, marginTop, mPaint);
		canvas.drawLine(marginLeft, marginTop + oneHeight * (maxItem - minItem)
				* 1 / 3, width,
				marginTop + oneHeight * (maxItem - minItem) * 1 / 3, mPaint);
		canvas.drawLine(marginLeft, marginTop + oneHeight * (maxItem - minItem)
				* 2 / 3, width,
				marginTop + oneHeight * (maxItem - minItem) * 2 / 3, mPaint);
		canvas.drawLine(marginLeft, height - marginBottom, width, height
				- marginBottom, mPaint);
	}

	private GraphsListener listener;

	public void setGraphsListener(GraphsListener listener) {
		this.listener = listener;
	}

	public interface GraphsListener {
		void onLineChanged(int position);
	}

	/**
	 * getTime and setTime convert between the zero-based index that callers use and the one-based
	 * time field; setTime(-1) stores 0, which suppresses the value label.
	 */
	public int getTime() {
		return time - 1;
	}

	public void setTime(int time) {
		this.time = time + 1;
		invalidate();
	}
}
