/*
 * Draws a full circle and, over it, a pie slice in proportion to progress over max. Values come
 * from XML attributes in the three-argument constructor, which both shorter constructors reach,
 * and from the setters afterwards. Each setter invalidates the view so onDraw reruns with the new
 * value; no value is clamped.
 */
package br.com.bellalio.android.spinnercountdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular countdown: a full circle in circleColor with a slice of progress/max in
 * progressColor drawn clockwise from the top.
 */
public class SpinnerProgress extends View {

    /**
     * 0 or less means no slice is drawn, only the circle.
     */
    private int mMax;
    private int mProgress;
    private int mCircleColor;
    private int mProgressColor;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public SpinnerProgress(Context context) {
        this(context, null);
    }

    public SpinnerProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The SpinnerCountdown style gives max and both colours unless the layout sets them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerCountdown, defStyleAttr, R.style.SpinnerCountdown);
        // Each read falls back to 0 when neither the layout nor the style gives the attribute.
        mMax = a.getInt(R.styleable.SpinnerCountdown_max, 0);
        mProgress = a.getInt(R.styleable.SpinnerCountdown_progress, 0);
        mCircleColor = a.getColor(R.styleable.SpinnerCountdown_circleColor, 0);
        mProgressColor = a.getColor(R.styleable.SpinnerCountdown_progressColor, 0);
        // The TypedArray must not be used after recycle, so every value is copied into a field
        // first.
        a.recycle();
    }

    public void setMax(int max) {
        mMax = max;
        // Without invalidate the old slice would stay on screen until something else redraws the
        // view.
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval fills the area inside the padding; a view that is not square gives an ellipse.
        mOval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPaint.setColor(mCircleColor);
        canvas.drawOval(mOval, mPaint);
        // Skips the slice when max is 0 or negative, which also avoids dividing by zero.
        if (mMax > 0) {
            mPaint.setColor(mProgressColor);
            // Starts at -90 degrees, the top, and sweeps clockwise; useCenter true makes a wedge.
            // Multiplying by 360f first keeps the float result: progress 15 of max 60 gives 360 *
            // 15 / 60 = 90 degrees, a quarter from twelve to three o'clock. A sweep of 360 or more
            // draws the whole oval.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, true, mPaint);
        }
    }
}
