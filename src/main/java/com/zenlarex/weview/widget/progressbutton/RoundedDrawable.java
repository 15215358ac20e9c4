/*
 * Renders one bitmap through a BitmapShader. The setters only store options and call
 * invalidateSelf. draw rebuilds the shader matrix, clip path and border from those options on
 * every pass, so setters can be called in any order and give the same picture. The factories wrap
 * a bitmap, or the bitmap of a BitmapDrawable. The intrinsic size is the bitmap's own, while the
 * drawn area shrinks by the ring width. Alpha and color filter reach the bitmap paint only, never
 * the border.
 */
package com.zenlarex.weview.widget.progressbutton;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap inside its bounds, less the ring width on each side, clipped to an oval or to a
 * rectangle with rounded corners, with an optional border.
 */
public class RoundedDrawable extends Drawable {

    /** Ordinals index the views' cornerRadii arrays. */
    public enum Corner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
    }

    /**
     * Non-null when built through fromBitmap; draw and the intrinsic size both read its
     * dimensions.
     */
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws and reset by setScale each time, so no scale or offset from an earlier
     * pass carries over.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    private final Path path = new Path();
    /**
     * Four x/y radius pairs in top-left, top-right, bottom-right, bottom-left order, the order
     * Path.addRoundRect reads. They are all zero until setCornerRadius runs, which gives square
     * corners.
     */
    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    /**
     * Transparent by default, so a positive border width on its own draws nothing visible.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(0);
    private float borderWidth;
    private boolean oval;
    /**
     * Pixels taken off every side of the bounds before anything is drawn.
     */
    private int ringWidth;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        // A null bitmap yields null rather than a drawable that would fail in draw.
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /** Wraps a bitmap drawable; any other drawable is returned as it is. */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A null drawable is not an instance of BitmapDrawable, so it falls through and comes
            // back as null.
            return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        return drawable;
    }

    /**
     * Each setter returns this so calls can be chained, and invalidateSelf asks the attached
     * callback for a redraw.
     */
    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor == null ? ColorStateList.valueOf(0) : borderColor;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setTileModeX(Shader.TileMode tileModeX) {
        this.tileModeX = tileModeX;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setTileModeY(Shader.TileMode tileModeY) {
        this.tileModeY = tileModeY;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        invalidateSelf();
        return this;
    }

    /** Negative radii count as 0. */
    public RoundedDrawable setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The arguments give bottom-left before bottom-right, and this array puts them into path
        // order. For (8, 8, 0, -3) it holds {8, 8, -3, 0}, and radii becomes {8, 8, 8, 8, 0, 0, 0,
        // 0}.
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner gets the same x and y radius, so every rounded corner is a circular arc.
            radii[2 * i] = radii[2 * i + 1] = Math.max(0, corners[i]);
        }
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        drawRect.set(getBounds());
        drawRect.inset(ringWidth, ringWidth);
        // A ring width of half the bounds or more leaves no area, and then nothing is drawn, not
        // even the border.
        if (drawRect.width() <= 0 || drawRect.height() <= 0) {
            return;
        }
        // Example: an area of 100×50 and a bitmap of 200×200 give sx 0.5 and sy 0.25.
        float sx = drawRect.width() / bitmap.getWidth();
        float sy = drawRect.height() / bitmap.getHeight();
        // CENTER_CROP takes the larger scale (0.5) so the bitmap covers the area, and the path
        // clips the overflow. FIT_XY keeps both scales and stretches the bitmap. Every other scale
        // type takes the smaller scale (0.25) so the whole bitmap fits.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            sx = sy = Math.max(sx, sy);
        } else if (scaleType != ImageView.ScaleType.FIT_XY) {
            sx = sy = Math.min(sx, sy);
        }
        shaderMatrix.setScale(sx, sy);
        // Centers the scaled bitmap on the area. With scale 0.25 and the area at the origin, x =
        // 50 − 25 = 25 and y = 25 − 25 = 0.
        shaderMatrix.postTranslate(drawRect.centerX() - bitmap.getWidth() * sx / 2, drawRect.centerY() - bitmap.getHeight() * sy / 2);
        // Where the scaled bitmap does not reach the path, as in the fit case, the tile modes
        // decide what fills the gap; CLAMP extends the edge pixels.
        BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        path.reset();
        // An oval ignores the corner radii.
        if (oval) {
            path.addOval(drawRect, Path.Direction.CW);
        } else {
            path.addRoundRect(drawRect, radii, Path.Direction.CW);
        }
        canvas.drawPath(path, bitmapPaint);
        // The stroke is centered on the path, so half the border width falls outside the bitmap
        // area.
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // The border color follows the drawable's current state, falling back to the list's
            // default color.
            borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
