package com.zenlarex.weview.widget.progressbutton.Circle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.widget.progressbutton.RoundedDrawable;
import com.zenlarex.weview.widget.progressbutton.Square.IonSquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Round twin of IonSquareImageView: a translucent ring and a filled circle behind a round image.
 * It can cross-fade from a fallback bitmap to a downloaded one and report to a FabViewListener.
 */
public class IonCircleImageView extends ImageView {
    /**
     * Ring stroke alpha out of 255, as in the square view.
     */
    private static final int RING_ALPHA = 75;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ObjectAnimator ringAnimator;
    private int ringWidth = 10;
    private float currentRingWidth;
    TransitionDrawable transitionDrawable;
    /**
     * Two slots for the cross-fade: the fallback image, then the loaded image.
     */
    Drawable[] layers = new Drawable[2];
    boolean ringVisible;
    int progress = 0;
    IonSquareImageView.FabViewListener listener;
    final Runnable progressRunnable = new ProgressRunnable(this);

    public IonCircleImageView(Context context) {
        this(context, null);
    }

    public IonCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = 0xffCCCCCC;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            // 6 and 9 are positions in R.styleable.MyCircleImageView, as in IonSquareImageView.
            color = ta.getColor(6, color);
            ringWidth = ta.getDimensionPixelSize(9, ringWidth);
            ta.recycle();
        }
        fillPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(color);
        ringPaint.setAlpha(RING_ALPHA);
        // RoundedDrawable fits itself to the view's bounds, inside the ring.
        super.setScaleType(ScaleType.FIT_XY);
        setWillNotDraw(false);
        // The property name must match setCurrentRingWidth, found by reflection.
        ringAnimator = ObjectAnimator.ofFloat(this, "currentRingWidth", 0, 0);
        ringAnimator.setDuration(200);
        ringAnimator.addListener(new RingEndListener(this));
    }

    static void applyRounding(IonCircleImageView view, Drawable drawable) {
        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setOval(true)
                    .setScaleType(ScaleType.CENTER_CROP)
                    .setRingWidth(view.ringWidth);
        }
    }

    public void setFabViewListener(IonSquareImageView.FabViewListener fabViewListener) {
        this.listener = fabViewListener;
    }

    /**
     * Shows the decoded resource at once; a non-empty URL is then loaded for a cross-fade.
     */
    public void setImageWithFallback(int fallbackResId, String url) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), fallbackResId);
        Drawable fallback = RoundedDrawable.fromBitmap(bitmap);
        applyRounding(this, fallback);
        setRawDrawable(fallback);
        if (url != null && !url.isEmpty()) {
            ImageLoader.getInstance().loadImage(url, (ImageSize) null, (DisplayImageOptions) null,
                    new ImageLoadListener(this, bitmap), new ImageLoadProgressListener(this));
        }
    }

    public void setRawDrawable(Drawable d) {
        super.setImageDrawable(d);
    }

    /**
     * Starts the cross-fade to the loaded image, once its progress is complete.
     */
    public void playFade() {
        if (transitionDrawable != null) transitionDrawable.startTransition(500);
    }

    /**
     * When true, the ring grows from its current width to ringWidth; when false, it shrinks to 0.
     */
    public void setRingAnimating(boolean ringAnimating) {
        this.ringVisible = ringAnimating;
        if (ringVisible) {
            ringAnimator.setFloatValues(currentRingWidth, ringWidth);
        } else {
            ringAnimator.setFloatValues(ringWidth, 0);
        }
        ringAnimator.start();
    }

    public void setCurrentRingWidth(float currentRingWidth) {
        this.currentRingWidth = currentRingWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float innerRadius = Math.min(centerX, centerY) - ringWidth;
        // The stroke starts hidden under the fill and grows out to the view's edge.
        canvas.drawCircle(centerX, centerY, innerRadius - ringWidth / 2f + currentRingWidth, ringPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
        super.onDraw(canvas);
    }
}
