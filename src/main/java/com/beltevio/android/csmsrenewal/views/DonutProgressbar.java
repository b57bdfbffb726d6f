/*
 * Draws a ring: a full base circle in one color, with an arc over it in a second color whose sweep
 * is the progress value in degrees. Callers set the bounding rectangle, margins, stroke width,
 * colors and progress. onDraw reads all of these on every pass and insets the rectangle by the
 * margins before drawing both arcs.
 */
package com.beltevio.android.csmsrenewal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.beltevio.android.csmsrenewal.R;

public class DonutProgressbar extends View {
    private float mStrokeWidth = 35;

    private float mProgress;

    private int mRadius;

    private float mTopMargin = 0;
    private float mRightMargin = 0;
    private float mBottomMargin = 0;
    private float mLeftMargin = 0;

    private float mLeft;
    private float mRight;
    private float mBottom;
    private float mTop;

    /**
     * Both fields hold color resource IDs, not ARGB values. onDraw resolves them with
     * getResources().getColor, so the color setters must be given resource IDs too.
     */
    private int mLineColor = R.color.normalCircleColor;
    private int mBaseLineColor = R.color.white;

    public DonutProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseLineColor(int color) {
        mBaseLineColor = color;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setStrokeWidth(int width) {
        // pxToDp returns a truncated whole number, so the round trip can change the value. At 480
        // dpi, 35 gives 35*160/480 = 11 dp, then 11*480/160 = 33 px.
        mStrokeWidth = dpToPx(pxToDp(width));
    }

    /**
     * The value is the sweep in degrees, so 90 draws a quarter ring. Nothing clamps it. Of these
     * setters only the setMargin overloads call invalidate, so a new progress shows on the next
     * redraw.
     */
    public void setProgress(float progress) {
        mProgress = progress;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    /**
     * Parameters come in top, right, bottom, left order; onDraw reorders them into the left, top,
     * right, bottom order that RectF takes.
     */
    public void setRectF(float top, float right, float bottom, float left) {
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mLeft = left;
    }

    public void setMargin(int margin) {
        mTopMargin = dpToPx(pxToDp(margin));
        mRightMargin = dpToPx(pxToDp(margin));
        mBottomMargin = dpToPx(pxToDp(margin));
        mLeftMargin = dpToPx(pxToDp(margin));

        invalidate();
    }

    public void setMargin(int topMargin, int rightMargin, int bottomMargin, int leftMargin) {
        mTopMargin = dpToPx(pxToDp(topMargin));
        mRightMargin = dpToPx(pxToDp(rightMargin));
        mBottomMargin = dpToPx(pxToDp(bottomMargin));
        mLeftMargin = dpToPx(pxToDp(leftMargin));

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 기본으로 보여지는 전체 원 라인
        Paint baseLinePaint = new Paint();
        baseLinePaint.setStrokeWidth(mStrokeWidth);
        baseLinePaint.setColor(getResources().getColor(mBaseLineColor));
        baseLinePaint.setStyle(Paint.Style.STROKE);
        baseLinePaint.setAntiAlias(true);

        RectF baseLineRect = new RectF();
        // Each margin insets its own edge of the rectangle.
        baseLineRect.set(mLeft + mLeftMargin, mTop + mTopMargin, mRight - mRightMargin, mBottom - mBottomMargin);
        // Drawing the full 0 to 360 degree circle before the progress arc keeps the progress arc
        // on top of it.
        canvas.drawArc(baseLineRect, 0, 360, false, baseLinePaint);

        // 데이터 시각화를 위한 라인
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(mStrokeWidth);
        linePaint.setColor(getResources().getColor(mLineColor));
        linePaint.setStyle(Paint.Style.STROKE);
        // Round caps extend past each end of the arc by half the stroke width.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        RectF lineRect = new RectF();
        lineRect.set(mLeft + mLeftMargin, mTop + mTopMargin, mRight - mRightMargin, mBottom - mBottomMargin);
        lineRect.centerX();
        lineRect.centerY();

        // Angle 0 is the three o'clock position and positive sweeps go clockwise, so progress
        // grows clockwise from the right side of the ring.
        canvas.drawArc(lineRect, 0, mProgress, false, linePaint);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * All operands are int, so the division truncates before the result becomes float. At 420 dpi,
     * 100 px gives 16000/420 = 38, not 38.09.
     */
    public float pxToDp(int px) {
        // desnity를 가져온다.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // px값 * 160 / dpi
        return px * DisplayMetrics.DENSITY_DEFAULT / dm.densityDpi;
    }

    /**
     * The float dp keeps the fraction here. At 440 dpi, 11 dp gives 11*440/160 = 30.25 px.
     */
    public float dpToPx(float dp) {
        // desnity를 가져온다.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // dp값 * dpi / 160
        return dp * dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
