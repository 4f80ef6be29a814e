/*
 * Hosts one ad creative and paints overlay labels and a logo on top of it. loadAd fetches the
 * creative's bytes on the calling thread and stores the AdData. showAd must come after it, because
 * it reads that AdData and adds the creative's child view to this view's parent ViewGroup. Image
 * bytes are first decoded as a static bitmap and otherwise played as a GIF. Text creatives are
 * bound through the inner AdInfoView. onDetachedFromWindow recycles the logo bitmap and stops GIF
 * playback.
 */
package ad.render.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.DrawableUtils;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.ssp.sdk.R;

import ad.core.click.api.controller.AdInnerView;
import ad.core.click.overlay.AdOverlay;
import image.loader.ImageLoader;
import com.ralvedor.core.common.view.GifView;
import app.ad.request.AdData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hosts one ad creative. The type in adData.expireTime picks the child: 2 uses a GifView for
 * images, 3 uses an AdInfoView with icon and text. The overlay is drawn on top in onDraw.
 */
public final class AdContentView extends FrameLayout implements AdInnerView {

    /**
     * Read once when the class loads. drawLogo compares it with String.compareTo, which works
     * character by character, so "1.10.0" counts as lower than "1.3.3" because '1' < '3' at index
     * 2.
     */
    private static String sdkVersion = AdConfig2.getSdkVersion();

    //区域绘制配置信息
    private AdOverlay overlay;

    /**
     * Set only by loadAd. showAd dereferences it without a null check, so loadAd with a non-null
     * ad must run first.
     */
    private AdData adData;

    private Paint paint;

    /**
     * Width and height are the values passed to the constructor, not the measured size; they size
     * GIF playback and the extra value passed to DrawableUtils.getArea in drawText.
     */
    private int width;
    private int height;


    /**
     * 视图容器
     *
     * @param context
     */
    public AdContentView(Context context, int width, int height) {
        super(context);

        this.width = width;
        this.height = height;

        // One Paint is shared by every drawText call, so colour, style, stroke and shadow carry
        // over between calls unless reset.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // A non-null but fully transparent background stops the FrameLayout from skipping its own
        // draw pass, so onDraw and the overlay still run while no colour shows.
        this.setBackgroundColor(Color.parseColor("#00ff0000"));
    }


    @Override
    public final void setOverlay(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulling the field after recycling sends later drawLogo calls into their null branch
        // instead of drawing a recycled bitmap.
        if (this.logoBitmap != null && !this.logoBitmap.isRecycled()) {
            this.logoBitmap.recycle();
            this.logoBitmap = null;
        }
        if (this.gifView != null)
            this.gifView.stopGif();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Creatives are added to the parent at index 0, below this view, so the overlay painted
        // here sits above them.
        if (this.overlay != null)
            this.overlay.draw(canvas);
    }

    // TextView
    private AdInfoView infoView;

    // GifImageView
    private GifView gifView;

    /**
     * Loaded from ad.title in loadAd and recycled on detach.
     */
    private Bitmap logoBitmap;

    /**
     * 广告基础数据加载
     *
     * @param ad AdData
     * @return true 创意载入成功 <br/>
     * false 创意载入失败
     */
    @Override
    public final boolean loadAd(AdData ad) {
        // A null ad leaves the earlier adData and logo untouched.
        if (ad == null)
            return false;

        this.adData = ad;

        // This runs for every type; an empty title keeps whatever logo an earlier loadAd set.
        if (!TextUtils.isEmpty(ad.title))
            this.logoBitmap = ImageLoader.loadBitmap(ad.title);

        // loadAd succeeds only for types 2 and 3; showAd also handles type 4, but loadAd returns
        // false for it.
        switch (ad.expireTime) {

            case 2:
                String imgUrl = ad.appName;// 图片url

                // 加载图片
                long startTime = System.currentTimeMillis();

                LogUtils.i("start call ImageLoader.getByteArray() ");
                // This is a blocking fetch. The bytes wait in responseData until showAd reads and
                // then clears them.
                this.adData.responseData = ImageLoader.getByteArray(imgUrl);
                LogUtils.i("end call ImageLoader.getByteArray() cast "
                        + (System.currentTimeMillis() - startTime));

                // Data shorter than the 4-byte header that decodeBitmap reads counts as a failed
                // load, the same as null.
                return this.adData.responseData != null
                        && this.adData.responseData.length >= 4;
            case 3:
                // For this type ad.creative must be non-null, because only IOException is caught
                // below.
                AdData.AdCreative creative = ad.creative;
                InputStream stream = null;
                try {
                    // label 图标
                    creative.iconBytes = ImageLoader
                            .getByteArray(creative.iconUrl);
                    if (TextUtils.isEmpty(null)) {
                        // retryCount values below 3 pick the asset number as they are, and 3 or
                        // more map to 1; for example, retryCount 5 opens ac_1.png.
                        stream = getContext()
                                .getAssets()
                                .open(String
                                        .format("hiliang_ad/ac_%s.png",
                                                ad.retryCount >= 3 ? 1
                                                        : ad.retryCount));
                        // 模拟广告
                        creative.placeholderBytes = FileUtils
                                .getByteFromStream(stream);
                    } else {
                        creative.placeholderBytes = ImageLoader
                                .getByteArray(creative.iconUrl);
                    }
                } catch (IOException e) {
                    // The exception is printed and swallowed, so success still depends only on
                    // iconBytes and the title.
                    e.printStackTrace();
                } finally {
                    FileUtils.close(stream);
                }

                // placeholderBytes plays no part in the success test.
                return creative.iconBytes != null
                        && creative.iconBytes.length > 0
                        && !TextUtils.isEmpty(creative.title);
        }
        return false;
    }

    @Override
    public final boolean showAd() {
        boolean result = false;
        // The view must already have a ViewGroup parent; otherwise addView or the final
        // setVisibility throws.
        ViewGroup container = (ViewGroup) this.getParent();

        switch (this.adData.expireTime) {

            // Type 4 adds no child and result stays false, but the visibility toggles and the
            // container are still applied below.
            case 4:
                break;

            case 2:
                // The GifView is created once and reused by later showAd calls.
                if (this.gifView == null) {

                    this.gifView = new GifView(this.getContext());
                    this.gifView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (this.adData.viewType == ConstantPool.AdType.FLOATAD.getValue()) {
                        // Float ads get 30 px of padding on each side.
                        this.gifView.setPadding(30, 30, 30, 30);
                    }

                    container.addView(gifView, 0, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }

                byte[] datas = adData.responseData;

                // 先去尝试获取静态图片
                Bitmap staticBitmap = ImageLoader.decodeBitmap(this.gifView, datas);

                if (staticBitmap == null) {
                    try {
                        // Any running animation and the old image are cleared before the new GIF
                        // loads; playback uses the constructor width and height.
                        this.gifView.stopGif();
                        this.gifView.setImageDrawable(null);
                        this.gifView.setPlayMode(GifView.PlayMode.WAIT_FINISH);
                        this.gifView.setDisplaySize(this.width, this.height);
                        this.gifView.setGifImage(datas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.i("Gif图片");
                } else {
                    this.gifView.stopGif();
                    LogUtils.i("常规图片");
                    this.gifView.setImageBitmap(staticBitmap);
                }

                // The bytes are dropped once they are handed over, so a second showAd without a
                // new loadAd sees null and returns false.
                this.adData.responseData = null;
                result = datas != null;
                break;
            case 3:
                if (this.infoView == null) {

                    this.infoView = new AdInfoView(this.getContext());
                    container.addView(this.infoView, 0, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                // bind returns false only when it throws.
                result = this.infoView.bind(this.adData.creative);
                break;
            default:
                return false;
        }
        // Only the child matching the current type stays visible. INVISIBLE keeps the other
        // child's layout space while a reused view switches type.
        if (this.gifView != null)
            this.gifView.setVisibility(this.adData.expireTime == 2 ? View.VISIBLE
                    : View.INVISIBLE);

        if (this.infoView != null)
            this.infoView.setVisibility(this.adData.expireTime == 3 ? View.VISIBLE
                    : View.INVISIBLE);

        // The container is shown even when result is false.
        container.setVisibility(View.VISIBLE);
        return result;
    }

    /**
     * Inflates inner_layout into itself and keeps references to the icon and two text views, so
     * bind can fill them without further lookups.
     */
    public final class AdInfoView extends LinearLayout {

        private final ImageView icon;

        private final TextView title;

        private final TextView subtitle;

        public AdInfoView(Context context) {
            super(context);

            View view = LayoutInflater.from(context).inflate(
                    R.layout.inner_layout, this);

            // If an id is missing from inner_layout, the field is null and bind catches the
            // resulting exception and returns false.
            this.icon = (ImageView) view.findViewById(R.id.image_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.subtitle = (TextView) view.findViewById(R.id.tv_sub_title);
        }

        public final boolean bind(AdData.AdCreative data) {
            try {
                this.title.setText(data.title);
                this.subtitle.setText(data.subtitle);

                // The icon is loaded from its URL here; the iconBytes fetched in loadAd are not
                // used by this view.
                if (!TextUtils.isEmpty(data.iconUrl))
                    ImageLoader.load(this.icon, data.iconUrl);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public final RectF drawText(Canvas canvas, String label, int textSize,
                                 int margin, int padding, int gravity, boolean isRipple) {
        RectF labelArea = new RectF();
        Rect textArea = new Rect();

        // 初始化
        paint.setTextSize(textSize);
        // label must be non-null. textArea receives its pixel bounds at the current text size.
        paint.getTextBounds(label, 0, label.length(),
                textArea);

        // The low nibble holds horizontal gravity, with LEFT and RIGHT handled. Any other value
        // leaves left and right at 0. Example: LEFT, margin 10, text width 40, padding 5 gives
        // left 10 and right 60.
        switch (gravity & 0x0f) {

            case Gravity.LEFT:
                labelArea.left = margin;
                labelArea.right = labelArea.left + textArea.width() + padding
                        * 2;
                break;

            case Gravity.RIGHT:
                labelArea.right = this.getMeasuredWidth() - margin;
                labelArea.left = labelArea.right - textArea.width() - padding
                        * 2;

                break;
        }

        // The high nibble holds vertical gravity. RIGHT above uses the measured width, while
        // BOTTOM here uses getHeight.
        switch (gravity & 0xf0) {
            case Gravity.TOP:
                labelArea.top = margin;
                labelArea.bottom = labelArea.top + textArea.height() + padding
                        * 2;
                break;
            case Gravity.BOTTOM:
                labelArea.bottom = this.getHeight() - margin;
                labelArea.top = labelArea.bottom - textArea.height() - padding
                        * 2;
                break;
        }

        // In ripple mode every label except "×" gets a translucent rounded rectangle with a corner
        // radius of half the text size.
        if ((isRipple) && (!"×".equals(label))) {
            this.paint.setColor(Color.parseColor("#33000000"));
            float round = textSize * 0.5f;
            canvas.drawRoundRect(labelArea, round, round, paint);
        } else {
            // "×" is first drawn as a stroked, grey-shadowed outline, which the filled text below
            // then covers.
            if ("×".equals(label)) {
                paint.setShadowLayer(25.0f, 0, 0, Color.GRAY);
                this.paint.setColor(Color.parseColor("#33000000"));
                this.paint.setStrokeWidth(4);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawText(label, labelArea.left + padding, labelArea.bottom - padding - 2, this.paint);
            } else {
                this.paint.setColor(Color.parseColor("#33000000"));
                this.paint.setStyle(Paint.Style.FILL);
                // 阴影
                canvas.drawRect(labelArea.left + padding / 2 + 1, labelArea.top
                        + padding / 2 + 1, labelArea.right - padding / 2 - 1,
                        labelArea.bottom - padding / 2 - 1, this.paint);
            }
        }
        // 文字
        this.paint.setColor(Color.parseColor("#aaffffff"));
        this.paint.setStrokeWidth(3);
        this.paint.setStyle(Paint.Style.FILL);
        // The baseline sits padding + 2 pixels above the bottom of the label area.
        canvas.drawText(label, labelArea.left + padding, labelArea.bottom - padding - 2, this.paint);
        // The shadow is cleared so the next call does not inherit the "×" shadow.
        paint.clearShadowLayer();
        // The last argument is width × 0.049 truncated; for example, width 1000 gives 49.
        return DrawableUtils.getArea(this, labelArea, (int) (this.width * 0.14 * 0.35));
    }


    @Override
    public final void drawLogo(Canvas canvas, float x) {

        boolean isDrawLogo = true;

        // Without a logo bitmap, the method returns early when there is no ad or the "lg_swh"
        // preference is false; otherwise it falls through and draws nothing.
        if (logoBitmap == null) {
            if (this.adData == null) {
                LogUtils.w("ad == null");
                return;
            } else {
                SharedPreferences preferences = Utils.getSp();
                isDrawLogo = preferences.getBoolean("lg_swh", true);
                if (!isDrawLogo) {
                    LogUtils.w("logo switch  ==  false");
                    return;
                }
            }
        }

        if (logoBitmap != null) {
            Matrix matrix = new Matrix();
            //大小
            if (sdkVersion.compareTo("1.3.3") > 0) {
                matrix.postScale((x * AdConfig2.getDisplayScale()) / 1.5f, (x * AdConfig2.getDisplayScale()) / 1.5f);
            } else {
                matrix.postScale(x, x);
            }
            try {

                // A new scaled bitmap is made on each call and drawn flush against the view's
                // bottom-right corner.
                Bitmap bit = Bitmap.createBitmap(logoBitmap, 0, 0,
                        logoBitmap.getWidth(), logoBitmap.getHeight(), matrix,
                        true);

                //绘制
                canvas.drawBitmap(bit, this.getWidth() - bit.getWidth(), this.getHeight() - bit.getHeight(), null);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("展示Logo失败");
            }
        }

    }


    @Override
    public final View getView() {
        // The view itself serves as its AdInnerView view.
        return this;
    }

}
