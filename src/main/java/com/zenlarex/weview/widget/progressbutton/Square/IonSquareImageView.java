/*
 * An ImageView that paints a translucent rectangular ring and a shadowed filled rectangle behind
 * its image, then draws the image on top. Every image and background goes through RoundedDrawable
 * and is configured from this view's corner radii, border, oval flag, tile modes, scale type and
 * ring width. Most setters follow one order: store the value, refreshDrawables,
 * updateBackground(false), invalidate. setImageWithFallback shows a bundled bitmap at once and can
 * start an asynchronous Universal Image Loader request whose listeners later install a cross-fade.
 * The ring's extra size is animated through the currentRingWidth property with an ObjectAnimator.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.widget.progressbutton.RoundedDrawable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IonSquareImageView extends ImageView {
    public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;
    public static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };
    /**
     * Ring alpha out of 255. It is reapplied after each color change because setting a paint color
     * also overwrites its alpha.
     */
    private final int ringAlpha = 75;
    public Drawable backgroundDrawable;
    public Drawable imageDrawable;
    public int resourceId;
    /**
     * Indexed as assigned in setCornerRadius: 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right.
     */
    public final float[] cornerRadii = new float[]{0, 0, 0, 0};
    public ColorStateList borderColors = ColorStateList.valueOf(0);
    public float borderWidth = 0;
    public ColorFilter colorFilter = null;
    /**
     * Both flags are set by setColorFilter, and applyColorFilter acts only when both are set.
     */
    public boolean hasColorFilter = false;
    public boolean colorFilterApplied = false;
    public boolean oval;
    /**
     * updateBackground does nothing unless this is true.
     */
    public boolean hasBackground = false;
    /**
     * The real scale type passed to each RoundedDrawable. The superclass is given FIT_XY for every
     * type except MATRIX.
     */
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public TileMode tileModeX = DEFAULT_TILE_MODE;
    public TileMode tileModeY = DEFAULT_TILE_MODE;
    /**
     * Filled by the image-load listener with a two-layer cross-fade; playFadeAndRing starts it.
     */
    TransitionDrawable transitionDrawable;
    Drawable[] layers = new Drawable[2];

    private Paint fillPaint;
    private Paint ringPaint;
    /**
     * Geometry fields are computed in onSizeChanged from the view size and ringWidth.
     */
    private int centerX;
    private int centerY;
    private int innerRadiusX;
    private int innerRadiusY;
    private int ringWidth = 10;
    private int ringRadiusX;
    private int ringRadiusY;
    /**
     * Extra outward growth of the ring outline, driven by the animators through the getter and
     * setter below.
     */
    private float currentRingWidth;
    private ObjectAnimator ringAnimator;
    /**
     * Shadow offsets and alpha. shadowRadius is overwritten in init by display density.
     */
    float shadowDy = 3.5f;
    float shadowDx = 0;
    float shadowRadius = 10;
    int shadowAlpha = 100;
    /**
     * When false, setImageWithFallback shows only the bundled bitmap and starts no download.
     */
    private boolean showEndBitmap = true;
    /**
     * init reads this only during construction, while it is still true, so setShowShadow later
     * does not change fillPaint.
     */
    private boolean showShadow = true;

    /**
     * Last state requested through setRingAnimating: true means the ring is being shown.
     */
    boolean ringVisible;
    int progress = 0;

    // Package access to applyRoundedDrawable(Drawable).
    static void applyRounding(IonSquareImageView view, Drawable drawable) {
        view.applyRoundedDrawable(drawable);
    }

    public void setFabViewListener(FabViewListener fabViewListener) {
        this.listener = fabViewListener;
    }

    FabViewListener listener;
    final Runnable progressRunnable = new ProgressTicker(this);

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public IonSquareImageView(Context context) {
        super(context);
        init(context, null);
    }

    public IonSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IonSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Constructors funnel here. Paints must exist before setColor, and the animator is created
     * last.
     */
    private void init(Context context, AttributeSet attrs) {
        setFocusable(false);
        setClickable(true);

        // Default ring and fill color. XML attributes can replace it.
        int ringColor = 0xffCCCCCC;

        // fill
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Picks the shadow blur by density bucket: up to hdpi gives 1, up to xhdpi gives 3, higher
        // gives 10.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) shadowRadius = 1.0f;
        else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH)
            shadowRadius = 3.0f;
        else shadowRadius = 10f;
        if (showShadow) fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.argb(shadowAlpha, 0, 0, 0));
        // ring
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);

        // draw around the normal background drawables
        setWillNotDraw(false);

        // Paint shadow layers on shapes render only in software, so this view opts out of hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            // Color and width are read by fixed index from the MyCircleImageView styleable, and
            // absent attributes keep the defaults. The array must be recycled.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            ringColor = ta.getColor(6, ringColor);
            ringWidth = ta.getDimensionPixelSize(9, ringWidth);
            ta.recycle();
        }

        setColor(ringColor);
        // ObjectAnimator finds getCurrentRingWidth and setCurrentRingWidth by this property name,
        // so renaming them breaks the animation. setRingAnimating replaces the start and end
        // values before each start.
        ringAnimator = ObjectAnimator.ofFloat(this, "currentRingWidth", 0, 0);
        ringAnimator.setDuration(200);
        ringAnimator.addListener(new AnimatorEndListener(this));
    }

    public void setShowEndBitmap(boolean showEndBitmap) {
        this.showEndBitmap = showEndBitmap;
    }

    /**
     * Decodes and shows the resource bitmap synchronously. Only when showEndBitmap is set and the
     * URL is non-null and non-empty does it start a load. The decoded bitmap is handed to the
     * listener as the first cross-fade layer.
     */
    public void setImageWithFallback(@DrawableRes int default_imgid, String img_url) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), default_imgid);
        setImageBitmap(bitmap);
        if (showEndBitmap && img_url != null && !img_url.isEmpty()) {
            // Passes no target size and no display options to the loader.
            ImageLoader.getInstance().loadImage(img_url, (com.nostra13.universalimageloader.core.assist.ImageSize) null, (DisplayImageOptions) null,
                    new ImageLoadListener(this, bitmap), new LoadProgressListener(this));
        }
    }

    /**
     * Sets a drawable on the superclass directly, skipping the override. It is not wrapped in
     * RoundedDrawable, and imageDrawable and resourceId stay unchanged.
     */
    public void setRawDrawable(Drawable d) {
        super.setImageDrawable(d);
    }

    /**
     * Only stores the width. Stroke width and geometry change at the next onSizeChanged, and the
     * animation target changes at the next setRingAnimating.
     */
    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: w=200, h=100, ringWidth=10 gives center (100,50) and ring radii (85,35). With
        // currentRingWidth 10 the outline spans 5..195 by 5..95, and the 10 px stroke reaches the
        // view edges.
        final float drawableRadiusX = ringRadiusX + currentRingWidth;
        final float drawableRadiusY = ringRadiusY + currentRingWidth;
        canvas.drawRect(
                centerX - drawableRadiusX,
                centerY - drawableRadiusY,
                centerX + drawableRadiusX,
                centerY + drawableRadiusY,
                ringPaint);
        // The fill rectangle is drawn over the inner part of the ring. In the example above it
        // spans 10..190 by 10..90.
        canvas.drawRect(
                centerX - innerRadiusX,
                centerY - innerRadiusY,
                centerX + innerRadiusX,
                centerY + innerRadiusY,
                fillPaint);
        // The image is drawn last, above ring and fill.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        final int availableWidth = Math.min(w, h) / 2;
        // Inner half-sizes leave ringWidth of margin on each side.
        innerRadiusX = w / 2 - ringWidth;
        innerRadiusY = h / 2 - ringWidth;

        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setAlpha(ringAlpha);
        // Centers the stroke on the ring band. With ringWidth 10 and an inner radius of 90, the
        // radius is 85 (integer division).
        ringRadiusX = innerRadiusX - ringWidth / 2;
        ringRadiusY = innerRadiusY - ringWidth / 2;

        // Pushes the current ringWidth and other settings into the image and background drawables.
        refreshDrawables();
        updateBackground(false);
    }

    public float getCurrentRingWidth() {
        return currentRingWidth;
    }

    /**
     * Called by the animators on each frame; invalidate schedules the redraw that shows the new
     * size.
     */
    public void setCurrentRingWidth(float currentRingWidth) {
        this.currentRingWidth = currentRingWidth;
        invalidate();
    }

    /**
     * Fill and ring share one color, with the ring made translucent again afterwards.
     */
    public void setColor(int color) {
        fillPaint.setColor(color);
        // set the alpha
        ringPaint.setColor(color);
        ringPaint.setAlpha(ringAlpha);
        invalidate();
    }

    /**
     * Showing animates from the current width to ringWidth, so an interrupted hide resumes
     * smoothly. Hiding always starts from full ringWidth down to 0. Calling start on a running
     * animator restarts it.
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

    /**
     * The fade runs for 500 ms if a cross-fade exists. The ring uses a separate animator with a
     * single value, which animates from the property's current value to 1 over 200 ms.
     */
    public void playFadeAndRing(boolean playFade, boolean playRing) {
        if (playFade && transitionDrawable != null)
            transitionDrawable.startTransition(500);
        if (playRing) {
            ObjectAnimator ringAnimator = ObjectAnimator.ofFloat(this, "currentRingWidth", 0, 0);
            ringAnimator.setFloatValues(1.0f);
            ringAnimator.setDuration(200);
            ringAnimator.start();
        }
    }

    /**
     * Maps 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value returns null.
     */
    public static TileMode tileModeFromInt(int tileModeInt) {
        TileMode tileMode = null;

        switch (tileModeInt) {
            case 0:
                tileMode = TileMode.CLAMP;
                break;
            case 1:
                tileMode = TileMode.REPEAT;
                break;
            case 2:
                tileMode = TileMode.MIRROR;
                break;
        }

        return tileMode;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw after every drawable state change.
        invalidate();
    }

    /**
     * Return the current scale type in use by this ImageView.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Controls how the image should be resized or moved to match the size
     * of the ImageView. Any scaling or panning will happen within the confines
     * of this {@code scaleType}.
     *
     * @param scaleType The desired scaling mode.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The assert runs only when assertions are enabled. Otherwise a null that differs from the
        // field reaches the switch, which throws NullPointerException.
        assert scaleType != null;

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            // The real type stays in the field for RoundedDrawable. The superclass stretches to
            // the view bounds with FIT_XY for every type except MATRIX, which is passed through.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            refreshDrawables();
            updateBackground(false);
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing resourceId lets a later setImageResource with the previous id take effect
        // instead of being skipped.
        resourceId = 0;
        imageDrawable = RoundedDrawable.fromDrawable(drawable);

        refreshDrawables();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        resourceId = 0;
        imageDrawable = RoundedDrawable.fromBitmap(bm);

        refreshDrawables();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Repeating the current id does nothing.
        if (resourceId != resId) {
            resourceId = resId;
            imageDrawable = resolveResourceDrawable();

            refreshDrawables();
            super.setImageDrawable(imageDrawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // The superclass resolves the URI. Its drawable is then passed back through
        // setImageDrawable so it is wrapped and rounded.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    /**
     * Returns null when Resources is unavailable. A failed lookup is logged and resets resourceId
     * to 0, so the same id is tried again on the next setImageResource.
     */
    private Drawable resolveResourceDrawable() {
        Drawable drawable = null;

        Resources rsrc = getResources();
        if (rsrc != null) {
            if (resourceId != 0) {
                try {
                    drawable = rsrc.getDrawable(resourceId);
                } catch (Exception e) {
                    Log.w("RoundedImageView", "Unable to find resource: " + resourceId, e);
                    // Don't try again.
                    resourceId = 0;
                }
            }

            drawable = RoundedDrawable.fromDrawable(drawable);
        }

        return drawable;
    }

    @Override
    public void setBackground(Drawable background) {
        // Routes through setBackgroundDrawable so the background is stored and, when enabled,
        // rounded.
        setBackgroundDrawable(background);
    }

    private void refreshDrawables() {
        // Only the image drawable; backgrounds go through updateBackground.
        applyRoundedDrawable(imageDrawable);
    }

    /**
     * With refresh set, the stored background is re-wrapped as a RoundedDrawable; otherwise only
     * the current settings are reapplied.
     */
    private void updateBackground(boolean refresh) {
        if (hasBackground) {
            if (refresh) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }

            applyRoundedDrawable(backgroundDrawable);
        }
    }

    /**
     * Applies a color filter to the image drawable. Note that applying
     * a color filter may have unexpected results if the drawable uses a
     * TileMode other than {@link android.graphics.Shader.TileMode#CLAMP}
     *
     * @param colorFilter the color filter to set on the image or NULL
     *                    to clear the color filter.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Any new reference, including null, is stored and marks both flags. A null filter then
        // clears the filter on the mutated drawable.
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter;
            colorFilterApplied = true;
            hasColorFilter = true;

            applyColorFilter();
            invalidate();
        }
    }

    /**
     * Applies the color filter set in {@link #setColorFilter(ColorFilter)}
     * to the drawable.
     */
    private void applyColorFilter() {
        // must check if image is loaded yet
        if (imageDrawable == null || !hasColorFilter) return;

        // must mutate or it will set the colorFilter for all instances of
        // the same drawable (ex: two IonSquareImageViews in same activity)
        imageDrawable = imageDrawable.mutate();

        if (colorFilterApplied) imageDrawable.setColorFilter(colorFilter);
    }

    /**
     * RoundedDrawables receive every setting. A LayerDrawable, TransitionDrawable included, is
     * handled layer by layer through recursion. Other drawable types are left unchanged. The color
     * filter goes to imageDrawable, not to the argument.
     */
    private void applyRoundedDrawable(Drawable drawable) {
        if (drawable == null) return;

        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable)
                    .setScaleType(scaleType)
                    .setBorderWidth(borderWidth)
                    .setBorderColor(borderColors)
                    .setOval(oval)
                    .setTileModeX(tileModeX)
                    .setTileModeY(tileModeY)
                    .setRingWidth(ringWidth);
            if (cornerRadii != null)
                ((RoundedDrawable) drawable).setCornerRadius(cornerRadii[0], cornerRadii[1],
                        cornerRadii[2], cornerRadii[3]);

            applyColorFilter();
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = ((LayerDrawable) drawable);
            for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
                applyRoundedDrawable(ld.getDrawable(i));
            }
        }
    }

    /**
     * Sets the background drawable for this view.
     *
     * @param background the background drawable to use for this view
     */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // Stores the background, wraps it if backgrounds are enabled, then hands the result to the
        // superclass.
        this.backgroundDrawable = background;

        updateBackground(true);
        super.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Returns the first positive corner radius, or 0 if none is set.
     *
     * @return the first positive corner radius.
     */
    public float getCornerRadius() {
        // Scans in index order, so radii of {0, 4, 8, 0} return 4.
        for (int i = 0; i < 4; i++) {
            if (cornerRadii[i] > 0) return cornerRadii[i];
        }
        return 0;
    }

    /**
     * @param dimenResId the resource ID to use as the radius of all corners.
     */
    public void setCornerRadiusDimen(@DimenRes int dimenResId) {
        float radius = getResources().getDimension(dimenResId);
        setCornerRadius(radius, radius, radius, radius);
    }


    /**
     * @param radius the radius to set on all corners.
     */
    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft,
                                float bottomRight) {
        // Returns early when all four radii already match, skipping refresh and redraw.
        if (cornerRadii[RoundedDrawable.Corner.TOP_LEFT.ordinal()] == topLeft
                && cornerRadii[RoundedDrawable.Corner.TOP_RIGHT.ordinal()] == topRight
                && cornerRadii[RoundedDrawable.Corner.BOTTOM_RIGHT.ordinal()] == bottomRight
                && cornerRadii[RoundedDrawable.Corner.BOTTOM_LEFT.ordinal()] == bottomLeft
                ) {
            return;
        }

        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomLeft;
        cornerRadii[3] = bottomRight;

        refreshDrawables();
        updateBackground(false);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * An int argument selects this overload and is treated as a dimension resource id, so a pixel
     * width must be passed as a float.
     */
    public void setBorderWidth(@DimenRes int dimenResId) {
        setBorderWidth(getResources().getDimension(dimenResId));
    }

    public void setBorderWidth(float width) {
        if (this.borderWidth == width) return;

        this.borderWidth = width;
        refreshDrawables();
        updateBackground(false);
        invalidate();
    }

    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public void setBorderColor(@ColorRes int borderColorResId) {
        setBorderColor(getResources().getColorStateList(borderColorResId));
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public void setBorderColor(ColorStateList borderColors) {
        // equals(null) is false, so null always continues and is stored as transparent (color 0).
        if (this.borderColors.equals(borderColors)) return;

        this.borderColors = (borderColors == null ? ColorStateList.valueOf(0) : borderColors);
        refreshDrawables();
        updateBackground(false);

        // The redraw is skipped while no border is drawn.
        if (borderWidth > 0) invalidate();
    }

    /**
     * Unlike the other setters, this refreshes even when the value is unchanged.
     */
    public void setOval(boolean oval) {
        this.oval = oval;

        refreshDrawables();
        updateBackground(false);
        invalidate();
    }

    public TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(TileMode tileModeX) {
        if (this.tileModeX == tileModeX) return;

        this.tileModeX = tileModeX;

        refreshDrawables();
        updateBackground(false);
        invalidate();
    }

    public TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(TileMode tileModeY) {
        if (this.tileModeY == tileModeY) return;

        this.tileModeY = tileModeY;

        refreshDrawables();
        updateBackground(false);
        invalidate();
    }

    /**
     * Callback for load and progress events. onProgress receives fractions from 0 to 1 from the
     * ticker and the load listeners.
     */
    public interface FabViewListener {

        void onResult(boolean success);

        void onProgress(float progress);

        void onComplete();

    }
}
