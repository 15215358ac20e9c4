/*
 * Draws progress as a stroked line running clockwise around the view's rectangular border,
 * starting at the middle of the top edge. setProgress and restart animate currentProgress toward a
 * target percentage through AnimatorHelper, with each update arriving in onValueChanged. onDraw
 * maps that value onto the perimeter. When the animated value rounds to 100, the listener's
 * onComplete fires and the value resets to 0. resetProgress cancels animations and either restores
 * or zeroes the stroke width, while the stored ringWidth survives both.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenlarex.weview.R;
import com.zenlarex.weview.widget.util.AnimatorHelper;
import com.zenlarex.weview.widget.util.PercentStyle;

import java.text.DecimalFormat;

public class SquareProgressView extends View implements AnimatorHelper.OnValueChangedListener {

    //进度画笔
    private Paint ringPaint;
    //目标进度
    private float progress = 0;
    //进度颜色
    private int progressColor = Color.LTGRAY;
    //宽度
    private float strokeWidth = 0;
    //半径
    private int radius;
    //canvas
    private Canvas canvas;
    //变化值
    private float currentProgress;
    //环宽度
    private int ringWidth = 10;
    //文字设置
    private Paint textPaint;
    //百分比显示
    private boolean showProgressText = false;
    //过度动画
    private ValueAnimator progressAnimator;
    /**
     * Read from attribute 8 in init, where true starts the animation during construction;
     * setAutostartanim only changes it afterwards.
     */
    private boolean autoStart = true;
    //动画时间
    private int animDuration = 4000;
    private AnimatorSet animatorSet;
    //百分比文字设置
    private PercentStyle percentStyle = new PercentStyle(Paint.Align.CENTER, 150f, true);
    //事件
    private IonSquareImageView.FabViewListener listener;

    public SquareProgressView(Context context) {
        super(context);
        init(null, 0);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SquareProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads attribute indices 3, 7, 8, 5 and 9 of MyCircleImageView, the same positions the parent
     * container reads, so both must stay in step if that styleable changes.
     */
    public void init(AttributeSet attrs, int defStyle) {

        // 设置自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyCircleImageView, defStyle, 0);
        // 设置进度
        progress = a.getFloat(3, progress);
        // 进度颜色
        progressColor = a.getColor(7, progressColor);
        // 是否自动播放
        autoStart = a
                .getBoolean(8, true);
        // 动画时间
        animDuration = a.getInteger(5, 4000);
        // 环宽度
        ringWidth = a.getDimensionPixelSize(9, ringWidth);
        a.recycle();


        //加载默认值
        strokeWidth = ringWidth;
        ringPaint = new Paint();
        ringPaint.setColor(progressColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        // This black is replaced on every draw by the percent style's color in drawPercentText.
        int textColor = getContext().getResources().getColor(android.R.color.black);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);

        // Starts the animation inside the constructor, so it runs before any listener is attached.
        if (autoStart) {
            start();
        }
    }

    public void setAutostartanim(boolean auto) {
        autoStart = auto;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        super.onDraw(canvas);
        // 绘制环
        float rate = canvas.getWidth() + canvas.getHeight() + canvas.getHeight() + canvas.getWidth();
        float currentrate = 0f;
        // The layout editor draws the target progress directly instead of the animated value.
        if (isInEditMode()) {
            currentrate = progress * (rate / 100f);
        } else {
            // A percentage of the perimeter: at 100×100, currentProgress 50 gives a length of 200.
            currentrate = (currentProgress) * (rate / 100f);
        }
        // Uses integer division, so an odd width such as 101 gives 50.
        float halfwidth = canvas.getWidth() / 2;

        // Text is drawn before the ring, so the ring paints over it where they overlap.
        if (showProgressText) {
            drawPercentText(percentStyle);
        }

        //绘制进度条
        Path path = new Path();
        // Segments are consumed in order: half the top (halfwidth), the right edge (height), the
        // bottom (width), the left edge (height), then the remaining top half. Continuing the 200
        // on 100×100: it passes 50, so the top half is full; 150 passes the right edge, so that is
        // full; the remaining 50 draws the bottom from the right corner to x = 50.
        if (currentrate > halfwidth) {
            //画上沿
            drawTopEdge(canvas);
            if (currentrate - halfwidth > canvas.getHeight()) {
                //画右沿
                drawRightEdge(canvas);
                if ((currentrate - halfwidth - canvas.getHeight()) > canvas.getWidth()) {
                    //画底下沿
                    drawBottomEdge(canvas);
                    if (((currentrate - halfwidth - canvas.getHeight() - canvas.getWidth()) > canvas.getHeight())) {
                        //画左沿
                        drawLeftEdge(canvas);
                        // Exact equality finishes the top with drawTopHalf; any other remainder
                        // draws a partial top segment starting at x = strokeWidth.
                        if (((currentrate - halfwidth - canvas.getHeight() - canvas.getWidth() - canvas.getHeight()) == halfwidth)) {
                            //完成上半边
                            drawTopHalf(canvas);
                        }else {
                            path.moveTo(strokeWidth, strokeWidth / 2);
                            path.lineTo(strokeWidth + (currentrate - halfwidth - canvas.getHeight() - canvas.getWidth() - canvas.getHeight()), strokeWidth / 2);
                            canvas.drawPath(path, ringPaint);
                        }
                    } else {
                        //画左半边右-高
                        path.moveTo(strokeWidth / 2, canvas.getHeight() - strokeWidth);
                        path.lineTo(strokeWidth / 2, canvas.getHeight() - (currentrate - halfwidth - canvas.getHeight() - canvas.getWidth()));
                        canvas.drawPath(path, ringPaint);
                    }
                } else {
                    //画底-右
                    path.moveTo(canvas.getWidth() - strokeWidth, canvas.getHeight() - strokeWidth / 2);
                    path.lineTo(canvas.getWidth() - (currentrate - halfwidth - canvas.getHeight()), canvas.getHeight() - strokeWidth / 2);
                    canvas.drawPath(path, ringPaint);
                }
            } else {
                //画右-高
                path.moveTo(canvas.getWidth() - strokeWidth / 2, strokeWidth);
                path.lineTo(canvas.getWidth() - strokeWidth / 2, strokeWidth + (currentrate - halfwidth));
                canvas.drawPath(path, ringPaint);
            }
        } else {
            //画上沿的上半边 中心-右
            path.moveTo(halfwidth, strokeWidth / 2);
            path.lineTo(halfwidth + currentrate, strokeWidth / 2);
            canvas.drawPath(path, ringPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //确定大小~
        radius = Math.min(w, h) / 2;
        // Reapplies the stored ringWidth to the stroke (direct mode ignores the -1), restoring a
        // width zeroed by resetProgress(true).
        applyRingWidth(-1, true);
    }

    /**
     * Covers the right half of the top edge, from the center to strokeWidth past the right side.
     */
    public void drawTopEdge(Canvas canvas) {
        Path path = new Path();
        path.moveTo(canvas.getWidth() / 2, strokeWidth / 2);
        path.lineTo(canvas.getWidth() + strokeWidth, strokeWidth / 2);
        canvas.drawPath(path, ringPaint);
    }

    public void drawRightEdge(Canvas canvas) {
        Path path = new Path();
        path.moveTo(canvas.getWidth() - strokeWidth / 2, strokeWidth);
        path.lineTo(canvas.getWidth() - strokeWidth / 2, canvas.getHeight());
        canvas.drawPath(path, ringPaint);
    }

    public void drawBottomEdge(Canvas canvas) {
        Path path = new Path();
        path.moveTo(canvas.getWidth() - strokeWidth, canvas.getHeight() - strokeWidth / 2);
        path.lineTo(0, canvas.getHeight() - strokeWidth / 2);
        canvas.drawPath(path, ringPaint);
    }

    public void drawLeftEdge(Canvas canvas) {
        Path path = new Path();
        //左边竖直线
        path.moveTo(strokeWidth / 2, canvas.getHeight() - strokeWidth);
        path.lineTo(strokeWidth / 2, 0);
        canvas.drawPath(path, ringPaint);
    }

    /**
     * Closes the ring along the left half of the top edge, from strokeWidth to the center.
     */
    public void drawTopHalf(Canvas canvas) {
        //完成上半边
        Path path = new Path();
        path.moveTo(strokeWidth, strokeWidth / 2);
        path.lineTo(canvas.getWidth() / 2, strokeWidth / 2);
        canvas.drawPath(path, ringPaint);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Each call cancels a running animation and starts a new one from the current animated value,
     * so updates continue from where the ring is instead of from 0. No duration is set here,
     * unlike restart.
     */
    public void setProgress(float progress) {
        this.progress = progress;

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = AnimatorHelper.createProgressAnimator(this, currentProgress, progress,
                this);

        progressAnimator.start();

        invalidate();
    }

    /**
     * Uses the canvas saved by onDraw, so it can only run during drawing.
     */
    private void drawPercentText(PercentStyle style) {
        textPaint.setTextAlign(style.getAlign());
        if (style.getTextSize() == 0f) {
            // A size of 0 means automatic: integer math gives 40 % of the height in steps of 10,
            // e.g. height 250 gives 100.
            textPaint.setTextSize(canvas.getHeight() / 10 * 4);
        } else {
            textPaint.setTextSize(style.getTextSize());
        }
        float textProgress = isInEditMode() ? progress : currentProgress;
        // The pattern ### prints no decimals, so 42.6 shows as 43.
        DecimalFormat df = new DecimalFormat("###");
        String text = df.format(textProgress);
        if (style.isShowSuffix()) {
            text += percentStyle.getSuffix();
        }
        textPaint.setColor(percentStyle.getTextColor());
        // The baseline is shifted by half of (descent + ascent), which is negative, so the text's
        // vertical middle sits at the view's center.
        canvas.drawText(text,
                canvas.getWidth() / 2,
                (int) (canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2)), textPaint);
    }

    public void setShowProgress(boolean show) {
        showProgressText = show;
        invalidate();
    }

    public void setPercentStyle(PercentStyle style) {
        percentStyle = style;
        invalidate();
    }

    public PercentStyle getPercentStyle() {
        return percentStyle;
    }


    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        ringPaint.setColor(color);
        invalidate();
    }


    public IonSquareImageView.FabViewListener getFabViewListener() {
        return listener;
    }

    public void setFabViewListener(IonSquareImageView.FabViewListener listener) {
        this.listener = listener;
    }

    public void start() {
        restart();
    }

    /**
     * Cancels both animators but leaves currentProgress as it is; restart zeroes it afterwards.
     */
    public void resetProgress(boolean animated) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // The animated path draws the ring at width 0 but keeps ringWidth, which a later restart
        // re-applies.
        if (animated) {
            strokeWidth = 0;
            ringPaint.setStrokeWidth(strokeWidth);
        } else {
            applyRingWidth(0, true);
        }
        invalidate();
    }

    /**
     * Resets with the full stroke restored, rewinds to 0, and animates up to the stored target
     * over animDuration (4000 ms unless configured).
     */
    public void restart() {
        resetProgress(false);
        currentProgress = 0;
        progressAnimator = AnimatorHelper.createProgressAnimator(this, currentProgress, progress,
                this);
        progressAnimator.setDuration(animDuration);
        progressAnimator.start();
    }

    @Override
    public void onValueChanged(float from, float to, float current, float rate) {
        // rate carries the animated value, and -1 is skipped. Once the value rounds to 100 (99.5
        // or more), onComplete fires and currentProgress drops to 0; a target below 99.5 never
        // completes.
        if (rate != -1) {
            currentProgress = rate;
            if (Math.round(currentProgress) == 100 && listener != null) {
                listener.onComplete();
                currentProgress = 0;
            }
        }
    }

    public int getRingWidth() {
        return ringWidth;
    }

    /**
     * Sets both the stored width and the live stroke, undoing a zeroed stroke.
     */
    public void setRingWidth(int width) {
        ringWidth = width;
        strokeWidth = ringWidth;
        ringPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * direct=true ignores width and reapplies ringWidth; e.g. resetProgress(false) passes 0, yet
     * the stroke returns to ringWidth. direct=false stores width first.
     */
    public void applyRingWidth(int width, boolean direct) {
        if (!direct) {
            ringWidth = width;
        }
        setRingWidth(ringWidth);
    }

    /**
     * Only restart applies this duration; setProgress animations do not use it.
     */
    public void setAnimDuration(int anim_duration) {
        this.animDuration = anim_duration;
    }


}
