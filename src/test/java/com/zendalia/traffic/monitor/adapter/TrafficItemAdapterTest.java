/*
 * Binds three AppInfo entries through TrafficItemAdapter in a RecyclerView laid out at 1080 by
 * 1920, and checks each row's label. It then clicks one row and checks both that entry's enabled
 * flag and the ValueHolder posted on the default EventBus. The test object subscribes itself only
 * around the click, so events holds just what that click posted.
 */
package com.zendalia.traffic.monitor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.support.bean.ValueHolder;
import com.zendalia.traffic.monitor.utils.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The booster's app list: rows bound from AppInfo, and a tap deselecting the app. */
@RunWith(RobolectricTestRunner.class)
public class TrafficItemAdapterTest {
    /**
     * Filled by onEvent; with EventBus's default posting mode it runs on the clicking thread, so
     * the list is complete once performClick returns.
     */
    private final List<ValueHolder> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ValueHolder event) {
        events.add(event);
    }

    private static AppInfo app(String name, boolean withIcon) {
        // Only the name and the icon are set; every other AppInfo field keeps its default.
        AppInfo app = new AppInfo();
        app.setName(name);
        app.setIcon(withIcon ? new ColorDrawable(0xff2f3ae5) : null);
        return app;
    }

    @Test
    public void bindsEachAppAndATapDeselectsIt() {
        Application context = RuntimeEnvironment.getApplication();
        // AppContextHolder.init is called before the adapter is built, with a no-op second
        // argument.
        AppContextHolder.init(context, v -> { });
        List<AppInfo> apps = Arrays.asList(app("Maps", true), app("Mail", false), app("News", true));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new TrafficItemAdapter(R.layout.item_speed_up, apps));
        // Measuring and laying out by hand makes the RecyclerView create its rows without an
        // attached window, and 1920 px of height fits all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertEquals("Maps", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        // an app without an icon is not shown
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("News", ((TextView) list.getChildAt(2).findViewById(R.id.tv_text)).getText().toString());

        // Unregistering in finally keeps this object off the shared default bus even if the click
        // throws.
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(2).findViewById(R.id.rl_content).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Clicking the third row clears that entry's enabled flag and posts exactly one
        // ValueHolder carrying 2, the row's position.
        assertFalse(apps.get(2).enabled);
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getValue());
    }
}
