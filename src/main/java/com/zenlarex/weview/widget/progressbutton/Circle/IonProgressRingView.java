package com.zenlarex.weview.widget.progressbutton.Circle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenlarex.weview.R;
import com.zenlarex.weview.widget.progressbutton.Square.IonSquareImageView;

/**
 * Round twin of SquareProgressView: draws progress as an arc running clockwise from the top and
 * tells its FabViewListener once the arc is full.
 */
public class IonProgressRingView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int ringWidth = 10;
    private float currentProgress;
    private ObjectAnimator progressAnimator;
    private IonSquareImageView.FabViewListener listener;

    public IonProgressRingView(Context context) {
        this(context, null);
    }

    public IonProgressRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.LTGRAY;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            // 7 and 9 are positions in R.styleable.MyCircleImageView, as in SquareProgressView.
            color = a.getColor(7, color);
            ringWidth = a.getDimensionPixelSize(9, ringWidth);
            a.recycle();
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(color);
    }

    public void setFabViewListener(IonSquareImageView.FabViewListener listener) {
        this.listener = listener;
    }

    /**
     * Animates the arc from what it shows to progress, in percent.
     */
    public void setProgress(float progress) {
        if (progressAnimator != null) progressAnimator.cancel();
        // The property name must match setCurrentProgress, found by reflection.
        progressAnimator = ObjectAnimator.ofFloat(this, "currentProgress", currentProgress, progress);
        progressAnimator.setDuration(300);
        // A listener per animator: its cancel flag belongs to that animator.
        progressAnimator.addListener(new RingAnimatorListener(this));
        progressAnimator.start();
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    void onRingAnimationEnd() {
        if (currentProgress >= 100 && listener != null) listener.onComplete();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        arcRect.set(0, 0, getWidth(), getHeight());
        arcRect.inset(ringWidth / 2f, ringWidth / 2f);
        canvas.drawArc(arcRect, -90, 3.6f * currentProgress, false, ringPaint);
    }
}
