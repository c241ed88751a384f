/*
 * Checks MainActivity's bottom navigation and the home fragment's web page. The first test walks
 * the four FtTabLayout tabs and checks three things: only the matching fragment is visible,
 * fragments are kept rather than re-added, and clicking the selected tab reaches the again-click
 * listener. The second test feeds a drag gesture into the home SwipeRefreshLayout and follows the
 * refresh until the spinner stops.
 */
package com.obvetor.hcyl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvetor.hcyl.common.widget.navbarlib.FtTabLayout;
import com.obvetor.hcyl.module.CureRecordFragment;
import com.obvetor.hcyl.module.HomeFragment;
import com.obvetor.hcyl.module.MeFragment;
import com.obvetor.hcyl.module.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowEachFragmentOnceAndAgainClick() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        FtTabLayout nav = a.findViewById(R.id.ftl_nav);
        assertTrue(nav.getChildAt(0).isSelected() && a.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        Class<?>[] pages = {HomeFragment.class, MsgFragment.class, CureRecordFragment.class, MeFragment.class};
        for (int i = 0; i < 4; i++) {
            nav.getChildAt(i).performClick();
            // Idling lets the fragment transaction started by the click commit before visibility
            // is read; pages[i] is the fragment class that tab i must show.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(nav.getChildAt(i).isSelected());
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass() == pages[i], f.isVisible());
            }
        }
        nav.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // There are still four fragments after returning to tab 0, so a revisited tab reuses its
        // fragment instead of adding another.
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        a.setPageIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getChildAt(2).isSelected() && !nav.getChildAt(0).isSelected());
        int[] again = {-1};
        nav.setOnAgainClickListener((v, position) -> again[0] = position);
        // Tab 2 is already selected through setPageIndex, so this click counts as an again click.
        nav.getChildAt(2).performClick();
        assertEquals(2, again[0]);
    }

    @Test
    public void fragmentLoadsPagePullRefreshesAndTellsPageItAppears() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) a.getSupportFragmentManager().findFragmentByTag("home").getView();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root;
        ShadowWebView web = shadowOf((WebView) refresh.findViewById(R.id.bwv_home));
        assertNotNull(web.getLastLoadedUrl());
        // The evaluated script naming AppCall.viewWillAppear shows that the fragment told its page
        // it appeared.
        assertTrue(web.getLastEvaluatedJavascript().contains("AppCall.viewWillAppear"));

        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // All events share one timestamp; the finger moves from y 10 to 600 in 20-pixel steps, 30
        // moves in all, and the release at 600 leaves the layout refreshing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames: end the spinner's animation as the device's last frame does
        Field spinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        spinner.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner.get(refresh));
        // The refresh work runs from the spinner's animation end, which is why the clear-cache and
        // reload checks only hold after the reflective call.
        assertTrue(refresh.isRefreshing());
        assertTrue(web.wasClearCacheCalled() && web.didClearCacheIncludeDiskFiles());
        assertEquals(1, web.getReloadInvocations());
        // The spinner stops only once the main looper has been advanced through a second of
        // delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(refresh.isRefreshing());
    }
}
