/*
 * Checks with Robolectric that the app's resources match what its code expects. Each entry of
 * LAYOUTS is inflated into a fresh LinearLayout, and every listed id must be found, be of the
 * listed type and carry an id. The other tests check the rows of fragment_usage, the indices of
 * styleable attributes, format strings against their arguments, the FileProvider path for the
 * shared picture, and that the Lottie, Word and PNG assets load. Every test reads through one
 * context themed with R.style.AppTheme, so layouts resolve theme attributes as they do in the app.
 * No test depends on another or on call order.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.halo.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The resources the code names: layouts with the views it looks up, formatted strings, assets. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * The id groups shared by hj_banner_layout and hj_banner_orien_layout, appended after each
     * layout name. Three ids must be RelativeLayouts, two ImageViews and seven TextViews.
     */
    private static final String BANNER = "relative_small_banner,relative_big_banner,relative_center_banner=RelativeLayout"
            + " hj_iv_icon,hj_por_iv_icon=ImageView hj_tv_title,hj_tv_sub_title,hj_tv_detail,hj_por_tv_title,"
            + "hj_por_tv_sub_title,hj_por_tv_detail,hj_tv_sub_detail=TextView";

    /**
     * Each layout the code inflates (by R field or by name), then the ids it looks up in it with the
     * types it casts them to ("a,b=Type"; a simple type name is in android.widget, android.view or
     * android.webkit). "@root" is the layout's root, which needs an id (the adapters key a tag on
     * it).
     */
    private static final String[] LAYOUTS = {
        "activity_splash splashview=FrameLayout",
        "activity_main_new vp_main=androidx.viewpager.widget.ViewPager"
            + " multiWaveHeader=com.zendalia.traffic.monitor.view.weight.wave.MultiWaveHeader"
            + " app_bar=com.google.android.material.appbar.AppBarLayout"
            + " tablayout=com.google.android.material.tabs.TabLayout"
            + " rl_top=com.zendalia.traffic.monitor.view.weight.MyRelativeLayout main_share_2_friends=ImageView"
            + " magic_indicator2=net.lucode.hackware.magicindicator.MagicIndicator",
        "fragment_share tv_saved,share_download_img,share_share_img,tv_date,share_close_img,tv_usage_num=TextView"
            + " rl_content,rl_pic,share_parent_layout=RelativeLayout ll_bottom=LinearLayout",
        "activity_netspeed tv_back,tx_down,tv_test=TextView bannerContainer=FrameLayout"
            + " dashboardView=com.zendalia.traffic.monitor.view.weight.DashboardView",
        "activity_speed_up rv_apps=androidx.recyclerview.widget.RecyclerView tv_speed,tv_boost,tips,tv_back=TextView"
            + " animation_view=com.airbnb.lottie.LottieAnimationView fl_progress=FrameLayout",
        "item_speed_up @root=RelativeLayout iv_icon,iv_status=ImageView tv_text=TextView rl_content=RelativeLayout",
        "item_speed_up_popwindow @root=RelativeLayout iv_icon,iv_status=ImageView tv_text=TextView pw_loading=ProgressBar",
        "window_float_view tv_back,tv_exit_tips,tv_boost,tv_speed,tips=TextView animation_view=ImageView"
            + " rv_apps=androidx.recyclerview.widget.RecyclerView lottie_view=com.airbnb.lottie.LottieAnimationView"
            + " ll_container=LinearLayout",
        "activity_webview wv_content=WebView",
        "activity_protocol tv_back=TextView webView=WebView",
        "activiyt_suggest tv_back=TextView",
        "activity_fragment_layout fl_main=ViewGroup",
        "activity_payout tv_total_coins,tv_total_money,tv_Withdraw_money,tv_click_btn,tv_error_tips,"
            + "tv_successful_applicaton,tv_connect_fb,tv_fb_tips,tv_bottom=TextView"
            + " et_paypal_acount,et_contact_email,et_fb_username=EditText tv_back,iv_payout_info=ImageView",
        "dialog_tips layout_error,layout_loading,ll_content,tv_again_load,tv_confirm=View",
        "dialog_info tv_title,tv_content=TextView",
        "dialog_privacy tv_agree,tv_cancel=View",
        "dialog_check_in iv_close,tv_support=View tv_title,tv_content=TextView",
        "fragment_setting relative_setting=RelativeLayout tv_back,tv_version=TextView"
            + " ll_rate,ll_share,ll_policy,ll_terms,ll_update,ll_data_saver,ll_suggest=LinearLayout",
        "fragment_saver iv_setting=ImageView switch_button=com.zendalia.traffic.monitor.view.weight.SettingButton"
            + " tv_save,tv_num,tv_unit,tv_on_off,tv_traffic_num,tv_time=TextView",
        "setting_fragment rv_setting=androidx.recyclerview.widget.RecyclerView tv_clear=ImageView"
            + " rl_top=RelativeLayout tv_back=TextView",
        "setting_adapter_item @root=View iv_icon=ImageView tv_text=TextView"
            + " setting_button=com.zendalia.traffic.monitor.view.weight.SettingButton",
        "fragment_statistics my_chart_view=com.zendalia.traffic.monitor.view.weight.MyChartView"
            + " iv_go_setting,iv_change_icon,iv_lowLevel=ImageView progress=ProgressBar"
            + " tv_saver,tv_usage,tv_data_plan,tv_usage_traffic,tv_plan_traffic,tv_share=TextView",
        "select_date tv_left,tv_right=ImageView middle_text=TextView",
        "fragment_tools rl_speed_up,relative_speed=RelativeLayout ll_content=LinearLayout bannerContainer=ViewGroup"
            + " tv_save,tv_num,tv_unit,tv_speed_num,tv_time,tv_save_1,tv_traffic_num,tv_speed_up_num,tv_share,"
            + "tv_status,tv_signal=TextView refresh,iv_up,iv_lowLevel=ImageView"
            + " setting_button=com.zendalia.traffic.monitor.view.weight.SettingButton",
        "fragment_usage ll_check_in=RelativeLayout ll_forms,ll_content,ll_retry=LinearLayout item_check_in=ViewGroup"
            + " tv_tips,tv_num,tv_unit,tv_retry,tv_progress_num,tv_all_coin,tv_checkin,tv_checkedin,countTimeNum=TextView"
            + " iv_lowLevel,iv_data_plan,iv_coin_btn=ImageView fl_progress,express_container=FrameLayout"
            + " checkin_loading,checkin_progress=ProgressBar",
        "dialog_loadding",
        "dialog_confirm_information tv_content,tv_opend=TextView pw_loading=ProgressBar tv_install=View",
        "dialog_video_failed iv_close,tv_reacquire=View",
        "dialog_coin_success tv_coin_num=TextView",
        "data_plan_popup_window et_traffic_num,et_cycle_duration=EditText"
            + " tv_clear,et_traffic_unit,tv_start_time,tv_done=TextView",
        "custom_notification_plan_layout rl_notification=View tv_usaged,tv_plan,tv_date=TextView"
            + " progress,progress_full=ProgressBar",
        "custom_notification_layout_new rl_notification=View tv_usage,tv_saver,tv_speed,tv_signal=TextView",
        "custom_notification_layout rl_notification=View tv_usage,tv_saver=TextView",
        "custom_notification_yestory rl_notification=View tv_usage=TextView",
        "custom_notification_checkin rl_notification=View tv_date=TextView",
        "default_loading",
        "default_error tv_again_load=View",
        "default_no_content_layout iv_empty=ImageView tv_empty=TextView",
        "inner_layout image_icon=ImageView tv_title,tv_sub_title=TextView",
        "confirm_dialog confirm_content,confirm_cancel,confirm_ok=TextView",
        "layout_splash_native jad_splash_image=ImageView"
            + " jad_splash_skip_btn=com.ralvedor.core.common.widget.SplashSkipButton",
        "hj_custom_video hj_iv_volume=ImageView hj_progress=ProgressBar tv_time,tv_close=TextView hj_iv_start=View",
        "hj_banner_layout " + BANNER,
        "hj_banner_orien_layout " + BANNER,
        "hj_endcard_layout_por hj_por_iv_icon,hj_por_iv_close=ImageView"
            + " hj_por_tv_title,hj_por_tv_sub_title,hj_por_tv_detail=TextView hj_por_rl_layout=RelativeLayout",
        "hj_endcard_layout_lands hj_lands_iv_icon,hj_lands_iv_close=ImageView"
            + " hj_lands_tv_title,hj_lands_tv_sub_title,hj_lands_tv_detail=TextView hj_lands_rl_layout=RelativeLayout",
    };
    /**
     * Views that resolve theme attributes, such as the Material AppBarLayout and TabLayout, need
     * the app theme to inflate. Without the wrapper they can throw, and the test would report that
     * instead of a missing view.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Layouts and ids are looked up by name through getIdentifier, which returns 0 for an unknown
     * name. A misspelled entry in LAYOUTS therefore fails an assertion that names it, rather than
     * breaking the build.
     */
    private final Resources res = context.getResources();

    @Test
    public void eachLayoutHoldsTheViewsTheCodeLooksUp() {
        // Each line is split on single spaces: the first token is the layout and each further
        // token is one "ids=Type" group. For example, "dialog_info tv_title,tv_content=TextView"
        // gives the layout dialog_info and two expectations, tv_title and tv_content, both
        // TextView. A line with only a name, such as "dialog_loadding", checks only that the
        // layout exists and inflates.
        for (String line : LAYOUTS) {
            String[] parts = line.split(" ");
            int layout = res.getIdentifier(parts[0], "layout", context.getPackageName());
            // getIdentifier gives 0 when no layout has that name; the message is the layout name.
            assertNotEquals(parts[0], 0, layout);
            List<Object[]> expected = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                String[] idsAndType = parts[i].split("=");
                // The type is resolved before inflating, so an unknown class fails with "layout:
                // Type" instead of a later ClassCastException.
                Class<?> type = type(idsAndType[1]);
                assertNotNull(parts[0] + ": " + idsAndType[1], type);
                // A comma list expands into one (id, type) pair per id, all sharing the group's
                // class.
                for (String id : idsAndType[0].split(",")) {
                    expected.add(new Object[] {id, type});
                }
            }
            // The parent stands in for the one the code inflates into (FloatView, AdInfoView).
            ViewGroup parent = new LinearLayout(context);
            // With attachToRoot true, inflate returns the parent itself, so root is the
            // LinearLayout and findViewById searches the whole inflated tree. Because the parent
            // starts empty, child 0 is the root of the inflated layout.
            View root = LayoutInflater.from(context).inflate(layout, parent, true);
            for (Object[] e : expected) {
                // "@root" has no id name to look up, so it takes the parent's first child. An
                // unknown id name gives 0, which matches no view, so the assertNotNull below
                // reports "layout: id".
                View view = "@root".equals(e[0]) ? parent.getChildAt(0) : root.findViewById(
                        res.getIdentifier((String) e[0], "id", context.getPackageName()));
                assertNotNull(parts[0] + ": " + e[0], view);
                // isInstance accepts subclasses. An EditText therefore passes as a TextView, and
                // an entry typed View, as in dialog_tips, accepts any view.
                assertTrue(parts[0] + ": " + e[0] + " is " + view.getClass(), ((Class<?>) e[1]).isInstance(view));
                // A view found by id always has one, so this check only fails for "@root" entries.
                assertNotEquals(parts[0] + ": " + e[0], View.NO_ID, view.getId());
            }
            // Notification layouts are also applied through RemoteViews, which inflates only the
            // view classes it allows. A notification layout using any other class makes apply
            // throw and the test fail.
            if (parts[0].startsWith("custom_notification")) {
                new RemoteViews(context.getPackageName(), layout).apply(context, parent);
            }
        }
    }

    /** Simple names are framework views; the rest are full class names; null when none loads. */
    private static Class<?> type(String name) {
        // A dotted name is tried once as given. A simple name is tried in android.widget,
        // android.view and then android.webkit, and the first that loads wins. For example,
        // "WebView" fails the first two and loads as android.webkit.WebView, and "ViewGroup" fails
        // android.widget and loads from android.view.
        for (String prefix : name.contains(".") ? new String[] {""}
                : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
            try {
                // LinkageError is caught as well, because a class whose dependencies are absent or
                // whose static initialiser fails throws errors such as NoClassDefFoundError.
                // Either way the loop goes on to the next prefix.
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException | LinkageError e) {
                // try the next package
            }
        }
        // Null makes the caller's assertNotNull fail with the layout and the type name.
        return null;
    }

    @Test
    public void shareContentMovesByRelativeRulesAndUsageHasSixRows() {
        // With no parent passed, the root gets no layout params. rl_content's params come from its
        // own parent inside the layout, so they are RelativeLayout.LayoutParams only while
        // rl_content sits directly in a RelativeLayout.
        View share = LayoutInflater.from(context).inflate(R.layout.fragment_share, null);
        assertTrue(share.findViewById(R.id.rl_content).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        ViewGroup forms = LayoutInflater.from(context).inflate(R.layout.fragment_usage, null).findViewById(R.id.ll_forms);
        // ll_forms must hold exactly six direct children; a seventh or a missing row fails here.
        assertEquals(6, forms.getChildCount());
        for (int i = 0; i < 6; i++) {
            // findViewById on a row searches only that row's subtree, so all six rows may reuse
            // the same three ids.
            View row = forms.getChildAt(i);
            assertTrue(row.findViewById(R.id.tv_total_traffic) instanceof TextView);
            assertTrue(row.findViewById(R.id.progress) instanceof ProgressBar);
            assertTrue(row.findViewById(R.id.tv_icon) instanceof android.widget.ImageView);
        }
    }

    @Test
    public void styleablesKeepTheIndicesTheViewsRead() throws Exception {
        // DashboardViewAttr, MyChartView and SettingButton read their attributes by number.
        String[][] orders = {
            {"DashboardView", "textSize", "text", "circleColor", "pointerColor", "endColor", "maxNum", "padding",
                "progressColor", "arcWidth", "startNum", "startColor", "textColor", "labels", "labelColor",
                "labelSize", "unit"},
            {"MyChartView", "leftColor", "topColor", "rightColor", "gridColor", "axisColor", "axisLabelColor", "lineColor"},
            {"SwitchView", "switchThumbColor", "switchTrackColor"},
        };
        // order[0] is the styleable name and the rest are its attributes in the order the views
        // read them. Each generated R.styleable field, such as DashboardView_textSize, must hold
        // the attribute's position minus one. So DashboardView_textSize must be 0 and
        // DashboardView_unit, the sixteenth attribute, must be 15.
        for (String[] order : orders) {
            for (int i = 1; i < order.length; i++) {
                String field = order[0] + "_" + order[i];
                // getField throws NoSuchFieldException when the attribute is missing from the
                // styleable. getInt(null) works because R fields are static.
                assertEquals(field, i - 1, R.styleable.class.getField(field).getInt(null));
            }
        }
    }

    @Test
    public void eachFormattedStringTakesItsArguments() {
        // Each row is a string resource followed by its arguments. get_coin_num takes an Integer
        // so that a %d placeholder formats. With a String argument it would throw
        // IllegalFormatConversionException.
        Object[][] formats = {
            {R.string.optimize_app_tips, "3", "1.5"},
            {R.string.rationale_message, "Data Monitor"},
            {R.string.payout_notice, "5.0"},
            {R.string.reach_s_to_cash_out_to_paypal, "5.0"},
            {R.string.submit_failed, "timeout"},
            {R.string.get_coin_num, 10},
            {R.string.today_data_usage_notification, "1.2MB"},
            {R.string.saver_notification, "0.5MB"},
            {R.string.you_used_and_saved, "used 1MB", ",saved 2MB"},
            {R.string.Countdown, "1.5"},
        };
        for (Object[] f : formats) {
            // Drops the resource id, so for optimize_app_tips args is {"3", "1.5"}, the values the
            // booster test expects in "3 apps can be optimized, about 1.5 seconds".
            Object[] args = java.util.Arrays.copyOfRange(f, 1, f.length);
            String text = String.format(res.getString((Integer) f[0]), args);
            for (Object arg : args) {
                // Each argument must appear in the result. A format with fewer placeholders than
                // arguments drops the extras silently, and this check catches that.
                assertTrue(text, text.contains(String.valueOf(arg)));
            }
        }
        // DataPlanPopup compares the unit with "GB" and selects positions 3 and 2 of the defaults.
        assertEquals("GB", res.getString(R.string.tm_popwindow_utils_gb_text));
        // Selecting position n in a default text needs at least n characters; otherwise
        // EditText.setSelection throws IndexOutOfBoundsException.
        assertTrue(res.getString(R.string.tm_popwindow_utils_5_text).length() >= 3);
        assertTrue(res.getString(R.string.tm_popwindow_utils_30_text).length() >= 2);
    }

    @Test
    public void filePathsCoverTheSharedPicture() {
        // ShareActivity saves the picture in DCIM/Camera and shares it through the FileProvider.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/1.png");
        // getUriForFile throws when the authority is unknown or no configured path covers the
        // file. A result here means the provider's paths include the external DCIM/Camera folder.
        assertNotNull(FileProvider.getUriForFile(context, "com.halo.data.fileprovider", picture));
    }

    @Test
    public void assetsOpen() throws Exception {
        // getValue is null when the JSON fails to parse, and the next line would then throw. A
        // positive duration shows the animation has frames.
        LottieComposition speedUp = LottieCompositionFactory.fromAssetSync(context, "speed_up.json").getValue();
        assertTrue(speedUp.getDuration() > 0);
        // Both Word documents in assets are opened as ZIP archives, which is what a .docx file is.
        for (String doc : new String[] {"隐私协议.docx", "服务协议.docx"}) {
            try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(doc))) {
                ZipEntry entry;
                // Entries are skipped until word/document.xml. If the archive lacks it,
                // getNextEntry returns null and the loop throws NullPointerException, failing the
                // test.
                while (!(entry = zip.getNextEntry()).getName().equals("word/document.xml")) {
                    // skip to the body
                }
                // ZipInputStream reads only the current entry's data, and the \A delimiter makes
                // Scanner return all of it as one token. "<w:t>" marks a text run, so the body
                // holds at least some text.
                assertTrue(new Scanner(zip).useDelimiter("\\A").next().contains("<w:t>"));
            }
        }
        // Loads ac_0.png, ac_1.png and ac_2.png; decodeStream returns null for data it cannot
        // decode.
        for (int i = 0; i < 3; i++) {
            try (InputStream png = context.getAssets().open("hiliang_ad/ac_" + i + ".png")) {
                assertNotNull(BitmapFactory.decodeStream(png));
            }
        }
    }
}
