/*
 * Lets the user position a bitmap under a fixed square window and cut out what the window covers.
 * mMatrix maps bitmap pixels to view pixels. resetMatrix sets it to the smallest scale that fills
 * the window, dragging and pinching change it, and checkBounds runs after each change to keep the
 * window covered. onSizeChanged sizes the window and the dark mask around it, and getResult
 * inverts mMatrix to find the window in bitmap pixels.
 */
package cn.veldavo.nx_waterplatform.view.cutimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 头像裁剪：中间显示一个正方形裁剪框，图片可拖动、双指缩放（始终铺满裁剪框），
 * getResult() 返回框内的图片
 */
public class HeadCutOutView extends View {
    private static final float MAX_SCALE = 4f;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private final RectF mTempRect = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * Id of the finger that drives dragging; it stays valid when other fingers go down or up.
     */
    private int mActivePointerId;
    /**
     * Scale at which the bitmap just covers the window; pinch limits are 1 to 4 times this value.
     */
    private float mMinScale = 1f;

    public HeadCutOutView(Context context) {
        super(context);
        init(context);
    }

    public HeadCutOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadCutOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mMaskPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // With mMinScale 0.5, the scale stays within 0.5 to 2. At 1.8, a factor of 1.25
                // would reach 2.25, so it becomes 2 / 1.8.
                if (scale * factor > mMinScale * MAX_SCALE) {
                    factor = mMinScale * MAX_SCALE / scale;
                } else if (scale * factor < mMinScale) {
                    factor = mMinScale / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                invalidate();
                return true;
            }
        });
    }

    /**
     * 显示要裁剪的图片
     */
    public void refresh(Bitmap bitmap) {
        mBitmap = bitmap;
        resetMatrix();
        invalidate();
    }

    /**
     * 裁剪框内的图片，没有图片时返回 null
     */
    public Bitmap getResult() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(mCropRect);
        // The inverse maps the window back into bitmap pixels. Left and top are clamped at 0 and
        // the side is clipped to the bitmap's right and bottom edges, so createBitmap stays in
        // range.
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int side = Math.round(Math.min(src.width(), src.height()));
        side = Math.min(side, Math.min(mBitmap.getWidth() - left, mBitmap.getHeight() - top));
        if (side <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * 0.8f;
        // The window is 80% of the shorter side, centred: a 1080x1920 view gets an 864px square at
        // left 108, top 528.
        mCropRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mMaskPath.reset();
        // Under EVEN_ODD the window lies inside both rectangles, so it stays unfilled and only the
        // area around it is darkened.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, w, h, Path.Direction.CW);
        mMaskPath.addRect(mCropRect, Path.Direction.CW);
        resetMatrix();
    }

    /**
     * 图片缩放到刚好铺满裁剪框，居中
     */
    private void resetMatrix() {
        mMatrix.reset();
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The larger ratio makes both sides at least as big as the window. An 800px window over a
        // 1600x1000 bitmap gives max(0.5, 0.8) = 0.8, so the image is 1280x800, then centred on
        // the window.
        mMinScale = Math.max(mCropRect.width() / bw, mCropRect.height() / bh);
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mCropRect.centerX() - bw * mMinScale / 2, mCropRect.centerY() - bh * mMinScale / 2);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 保证图片始终覆盖裁剪框
     */
    private void checkBounds() {
        if (mBitmap == null) {
            return;
        }
        mTempRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mTempRect);
        float dx = 0;
        float dy = 0;
        // The scale never drops below mMinScale, so the image is at least as large as the window
        // and pulling one edge in cannot expose the opposite edge.
        if (mTempRect.left > mCropRect.left) {
            dx = mCropRect.left - mTempRect.left;
        } else if (mTempRect.right < mCropRect.right) {
            dx = mCropRect.right - mTempRect.right;
        }
        if (mTempRect.top > mCropRect.top) {
            dy = mCropRect.top - mTempRect.top;
        } else if (mTempRect.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - mTempRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first, so isInProgress below is current.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // If the finger at index 0 lifts, tracking moves to index 1; otherwise it moves to
                // index 0. Resetting the last position stops the image from jumping when the
                // tracked finger changes.
                int remain = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                mActivePointerId = event.getPointerId(remain);
                mLastX = event.getX(remain);
                mLastY = event.getY(remain);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // During a pinch the position is still recorded, so dragging resumes from where
                // the finger is without a jump.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBounds();
                    invalidate();
                }
                mLastX = x;
                mLastY = y;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            // The bitmap is drawn first, so the mask and border sit on top of it.
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        if (!mCropRect.isEmpty()) {
            canvas.drawPath(mMaskPath, mMaskPaint);
            canvas.drawRect(mCropRect, mBorderPaint);
        }
    }
}
