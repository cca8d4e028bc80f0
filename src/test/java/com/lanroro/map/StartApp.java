package com.lanroro.map;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lanroro.map.yataipay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app from its launcher under Robolectric against the shop-server stand-in and
 * prints what each screen shows. First run: splash, guide, home tab; a second start goes from the
 * splash straight to the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + Host.server().url());
        Activity guide = splash();
        ViewPager pager = guide.findViewById(R.id.viewFlipper);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        show(guide);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        home(Host.next());
        System.out.println("== second start");
        home(splash());
    }

    private static Activity splash() throws Exception {
        Activity welcome = Host.launcher();
        show(welcome);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Host.next();
    }

    private static void home(final Activity main) throws Exception {
        Host.waitFor(() -> main.findViewById(R.id.main_ll_bottom).getVisibility() == android.view.View.VISIBLE);
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + Host.texts(activity));
    }
}
