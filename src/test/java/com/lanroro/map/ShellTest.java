/*
 * Robolectric tests that drive the app's outer shell: the timed splash screen, the three-page
 * guide, the bottom tab bar, the cart badge and the double-Back exit. Each test sets the first-run
 * flag through SystemEnv where it matters, then starts activities through Host. Host.nextIntent is
 * used to see which screen was launched next. Before every test, setUp calls Host.server().
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.yataipay.R;
import com.lanroro.map.yataipay.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1.1–1.5: splash, guide, tab bar, cart badge, double Back. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        Host.server();
    }

    @Test
    public void splashOpensGuideOnFirstRunAfterThreeSecondsAndIgnoresBack() throws Exception {
        SystemEnv.setFirstRun(true);
        Activity welcome = Host.launcher();
        assertTrue(welcome instanceof WelcomeActivity);
        // A full Back press during the splash; the checks below show it neither closes the screen
        // nor launches anything.
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        welcome.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 2900 ms is just short of the three-second delay, so no intent may exist yet; the extra
        // 100 ms below reaches exactly 3000 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(welcome.isFinishing());
        assertNull(Host.nextIntent());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(GuideActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashOpensMainOnceThisVersionHasRun() throws Exception {
        SystemEnv.setFirstRun(false);
        Host.launcher();
        // On a repeat run the same three-second wait leads to MainActivity instead of the guide.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void guideLastPageMarksVersionAsRunAndOpensMain() throws Exception {
        SystemEnv.setFirstRun(true);
        GuideActivity guide = Host.start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewFlipper);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages counted above.
        pager.setCurrentItem(2);
        // Every child with a click listener is clicked, rather than looking for one view, since
        // the pager can hold more than one page view at a time.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Finishing the guide clears the first-run flag, so the next splash would take the
        // MainActivity path.
        assertFalse(SystemEnv.isFirstRun());
        assertEquals(MainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabBarAppearsAfterHomeLoadsAndSwitchesPages() throws Exception {
        final MainActivity main = Host.start(MainActivity.class, new Intent());
        final View bar = main.findViewById(R.id.main_ll_bottom);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // The bar starts INVISIBLE and only turns VISIBLE once the home page has loaded, so the
        // test polls instead of checking once.
        Host.waitFor(() -> bar.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.radioClassify).performClick();
        // Each click is followed by settle() so the fragment transaction is done before visibility
        // is checked.
        Host.settle();
        assertShown(main, "classify");
        main.findViewById(R.id.radioShopping).performClick();
        Host.settle();
        assertShown(main, "shopcart");
        main.findViewById(R.id.radioMine).performClick();
        Host.settle();
        assertShown(main, "mine");
        main.findViewById(R.id.radioMain).performClick();
        Host.settle();
        assertShown(main, "home");
    }

    /**
     * All four tagged fragments must already exist, since a missing one gives null here; the tag
     * passed in must be the only one not hidden, and the failure message names the fragment that
     * broke the rule.
     */
    private static void assertShown(MainActivity main, String tag) {
        for (String t : new String[]{"home", "classify", "shopcart", "mine"}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(t);
            assertEquals(t, t.equals(tag), !fragment.isHidden());
        }
    }

    @Test
    public void cartBadgeShowsStoredCountAndHidesAtZero() throws Exception {
        // The count is stored as the string "3" before MainActivity starts, so the badge reads it
        // when the activity is created.
        SpUtil.getInstance(Host.launcher()).setValue("cartcount", "3");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.cart_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        SpUtil.getInstance(main).setValue("cartcount", "0");
        // setCartCount reads the stored value again; "0" hides the badge instead of showing 0.
        main.setCartCount();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void doubleBackWithinOneAndAHalfSecondsClosesAllScreens() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Activity other = Host.start(AccountSafeActivity.class, new Intent());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_again_to_exit_the_program), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 1600 ms is longer than the 1.5 s window, so the next press counts as a new first press.
        Thread.sleep(1600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("a press after 1.5 s only warns again", main.isFinishing());

        Thread.sleep(100);
        // 100 ms after the previous press is within the window, so this press exits and also
        // finishes the AccountSafeActivity started above.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
