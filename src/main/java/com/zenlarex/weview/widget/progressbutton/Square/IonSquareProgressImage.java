/*
 * Compound view that inflates a layout holding an IonSquareImageView and a SquareProgressView,
 * configures both from XML attributes, and registers itself as the FabViewListener of both. A true
 * result shows the progress view and restarts its animation. A false result resets it to a zero
 * stroke and removes it from layout. Progress arrives as a 0–1 fraction and is forwarded as a
 * percentage. Completion triggers the image's fade-and-ring step and can also hide the progress
 * view. Clicks and the enabled state are passed down to both children.
 */
package com.zenlarex.weview.widget.progressbutton.Square;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlarex.weview.R;
import com.zenlarex.weview.widget.util.DensityUtils;
import com.zenlarex.weview.widget.progressbutton.RoundedDrawable;

public class IonSquareProgressImage extends FrameLayout  implements IonSquareImageView.FabViewListener {
    private IonSquareImageView imageView;//图片
    private SquareProgressView progressView;//进度条
    private int ringWidth = 10;//环宽度
    private boolean showEndBitmap;
    private boolean showShadow;//是否显示阴影
    private String imageUrl = "";//图片地址
    private int placeholderRes = -1;//占位图
    private boolean autoStart;
    private boolean hideProgressOnEnd;

    public IonSquareProgressImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    public IonSquareProgressImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    //初始化
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // 载入layout
        View view = inflate(context, R.layout.widget_fab_square_image, this);
        // 设置如果超出View，绘图也可见
        setClipChildren(false);

        imageView = view.findViewById(R.id.fabbutton_circle);
        progressView =view.findViewById(R.id.fabbutton_ring);
        imageView.setFabViewListener(this);//监听器绑定
        progressView.setFabViewListener(this);

        // ringWidth goes through DensityUtils.dpToPx before the attributes are read, so
        // ring_width, read as a pixel size, replaces that result rather than the raw 10.
        ringWidth = DensityUtils.dpToPx(ringWidth, context);

        // 默认数值
        int def_fillColor = Color.LTGRAY;//圆形图填充色（）
        int def_progressColor = Color.LTGRAY;//进度颜色
        float def_progress = 0;//进度初始值
        boolean def_autostartanim = false;
        int def_anim_duration = 4000;



        // 设置自定义属性
        if (attrs != null) {
            // Attributes are read by fixed index into R.styleable.MyCircleImageView, so those
            // indices must stay in step with that array's order.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCircleImageView);
            //  type   Color
            //      圆形填充色：      fillColor（attrs 6）   默认颜色：黑色
            //      进度颜色：        progressColor（7）    默认颜色：黑色
            //  type float
            //      进度：          progress（3）  默认值：0
            //  type Boolean
            //          自动播放：autostartanim（8）默认值：默认自动播放
            //  type Integer
            //          动画时间：  anim_duration（5） 默认时间：4000
            //  type Resource
            //          placeholderResource（0） 默认无资源
            //  type dimension dp
            //          环宽度： ring_width（9）  默认值10
            //  type Boolean
            //          动画结束时是否显示位图：show_bitmap_onend（11）  默认true
            //  type Boolean
            //          是否显示阴影 ：imageview_showShadow（12）  默认true
            //          hide_progress_on_end boolean 14
            def_fillColor = a.getColor(6, Color.BLACK);
            def_progressColor = a.getColor(7, Color.BLACK);
            def_progress = a.getFloat(3, 0);
            // autoStart is assigned only here, so it stays false when no attributes are given.
            def_autostartanim = autoStart = a.getBoolean(8, true);
            def_anim_duration = a.getInteger(5, 4000);
            placeholderRes = a.getResourceId(0, placeholderRes);
            ringWidth = a.getDimensionPixelSize(9, ringWidth);
            showEndBitmap = a.getBoolean(11, true);
            showShadow = a.getBoolean(12, true);
            hideProgressOnEnd = a.getBoolean(14, false);


            //圆角：15 统一半径，16~19 各角半径
            float radius = a.getDimensionPixelSize(15, -1);
            // Each corner size uses -1 for unset; index 18 feeds bottom-left and 19 feeds
            // bottom-right.
            this.imageView.cornerRadii[RoundedDrawable.Corner.TOP_LEFT.ordinal()] = a.getDimensionPixelSize(
                    16, -1);
            this.imageView.cornerRadii[RoundedDrawable.Corner.TOP_RIGHT.ordinal()] = a.getDimensionPixelSize(
                    17, -1);
            this.imageView.cornerRadii[RoundedDrawable.Corner.BOTTOM_RIGHT.ordinal()] = a.getDimensionPixelSize(
                    19, -1);
            this.imageView.cornerRadii[RoundedDrawable.Corner.BOTTOM_LEFT.ordinal()] = a.getDimensionPixelSize(
                    18, -1);
            // 检查是否设置有值
            boolean hasCornerRadius = false;
            // Any negative (unset) corner becomes 0, and setting even one corner marks the radii
            // as explicit, so the uniform radius is ignored. For example, only index 16 = 8 px
            // gives top-left 8 and the other three 0.
            for (int i = 0, len = this.imageView.cornerRadii.length; i < len; i++) {
                if (this.imageView.cornerRadii[i] < 0) {
                    this.imageView.cornerRadii[i] = 0;
                } else {
                    hasCornerRadius = true;
                }
            }
            // When no corner was given, every corner takes the uniform radius from index 15, or 0
            // if that was also unset.
            if (!hasCornerRadius) {
                if (radius < 0) {
                    radius = 0;
                }
                for (int i = 0, len = this.imageView.cornerRadii.length; i < len; i++) {
                    this.imageView.cornerRadii[i] = radius;
                }
            }


            //边线属性
            float borderWidth = a.getFloat(20, 0);
            imageView.borderWidth = borderWidth;
            ColorStateList borderColors = a.getColorStateList(21);
            // A missing border color list falls back to color 0, which is fully transparent.
            if (borderColors == null) {
                borderColors = ColorStateList.valueOf(0);
            }
            imageView.borderColors = borderColors;

            //背景
            imageView.hasBackground = a.getBoolean(22, false);
            //是否为椭圆
            imageView.oval = a.getBoolean(23, false);


            //TileMode，-2 表示未设置
            int tileMode = a.getInt(24, -2);
            // Index 24 sets both axes; 25 and 26 are read after it, so an axis-specific mode
            // overrides the shared one.
            if (tileMode != -2) {
                this.imageView.tileModeX = IonSquareImageView.tileModeFromInt(tileMode);
                this.imageView.tileModeY = IonSquareImageView.tileModeFromInt(tileMode);
            }
            tileMode = a.getInt(25, -2);
            if (tileMode != -2) {
                this.imageView.tileModeX = IonSquareImageView.tileModeFromInt(tileMode);
            }
            tileMode = a.getInt(26, -2);
            if (tileMode != -2) {
                this.imageView.tileModeY = IonSquareImageView.tileModeFromInt(tileMode);
            }

            //缩放类型
            int index = a.getInt(1, -1);
            // Index 1 selects from SCALE_TYPES by position; when absent (-1), FIT_CENTER is used.
            if (index >= 0) {
                this.imageView.setScaleType(IonSquareImageView.SCALE_TYPES[index]);
            } else {
                // default scaletype to FIT_CENTER
                this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            a.recycle();
        }

        // Children are configured after the attribute block, so the same calls apply whether or
        // not attrs was given.
        imageView.setColor(def_fillColor);

        // imageview_showShadow
        imageView.setShowShadow(showShadow);
        // show_bitmap_onend
        imageView.setShowEndBitmap(showEndBitmap);

        //设置颜色
        progressView.setProgressColor(def_progressColor);
        //进度
        progressView.setProgress(def_progress);
        //动画时间
        progressView.setAnimDuration(def_anim_duration);
        //自动播放
        progressView.setAutostartanim(def_autostartanim);

        // Gives the progress view the same pixel width, overriding the ring_width it read in its
        // own init.
        imageView.setRingWidth(ringWidth);
        progressView.setRingWidth(ringWidth);
        // set placeholder immediately

        if (placeholderRes != -1) {
            // imageUrl has not been set yet at this point; setImageUrl repeats this call once an
            // address is given.
            imageView.setImageWithFallback(placeholderRes, imageUrl);
        }
    }



    public void setImageUrl(String url) {
        imageUrl = url;
        // Unlike init, this calls through even when placeholderRes is still -1 because no
        // placeholder attribute was given.
        imageView.setImageWithFallback(placeholderRes, imageUrl);
    }
    public void setImageURI(Uri uri) {
        imageView.setImageURI(uri);
    }


    //覆写：本地的onClick绑定到circleImageView和progressView上
    @Override
    public void setOnClickListener(OnClickListener l) {
        // super is not called, so the container itself gets no click listener; clicks register
        // only on the two children.
        progressView.setOnClickListener(l);
        imageView.setOnClickListener(l);
    }
    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is mirrored to both children so they change along with the container.
        super.setEnabled(enabled);
        imageView.setEnabled(enabled);
        progressView.setEnabled(enabled);
    }

    //设置进度
    public void setProgress(float progress) {
        progressView.setProgress(progress);
    }

    @Override
    public void onResult(boolean enabled) {
        // true shows the view and restarts the ring from 0 toward the current target; false
        // cancels animations, drops the stroke to width 0 and removes the view from layout.
        if (enabled) {
            progressView.setVisibility(View.VISIBLE);
            progressView.start();
        } else {
            progressView.resetProgress(true);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        // hideProgressOnEnd is passed to the image view as well as used here to hide the progress
        // view.
        imageView.playFadeAndRing(showEndBitmap, hideProgressOnEnd);
        if (hideProgressOnEnd) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(float progress) {
        // Callers pass a 0–1 fraction. For example, 0.37 becomes setProgress(37), and the 1f sent
        // when an image load completes becomes 100.
        setProgress(progress * 100);
    }
}
