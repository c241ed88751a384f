/*
 * Robolectric tests for the base activity, the title activity and the fragment. They cover layout
 * and init order, registration in AppManager's stack and toasts from other threads. They also
 * cover the loading and permission dialogs, keyboard hiding on an outside touch, title-bar
 * visibility rules and one-time fragment inflation. The small subclasses below record what the
 * bases call.
 */
package com.obvetor.base.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvetor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsBaseActivityTest {

    /**
     * Records the order of its init hooks and adds a 300 × 100 px EditText to the root for the
     * keyboard test.
     */
    public static class LoadingActivity extends AbsBaseActivity {
        List<String> calls = new ArrayList<>();
        EditText edit;

        @Override
        protected int setContentViewId() {
            return R.layout.common_loading;
        }

        @Override
        protected void initUI() {
            // true here shows the layout is already set when initUI runs.
            calls.add("initUI:" + (findView(R.id.tv_loading) != null));
            edit = new EditText(this);
            ((android.view.ViewGroup) mRootLayout).addView(edit, 300, 100);
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    public static class TitleActivity extends AbsTitleActivity {
        @Override
        protected int setBodyViewId() {
            return R.layout.common_loading;
        }

        @Override
        protected void initBodyUI() {
        }
    }

    /**
     * initUI adds 1 and initData adds 10, so a total of 11 means each ran exactly once.
     */
    public static class LoadingFragment extends AbsBaseFragment {
        int inits;

        @Override
        protected int setRootLayoutId() {
            return R.layout.common_loading;
        }

        @Override
        protected void initUI(View rootLayout) {
            inits++;
        }

        @Override
        protected void initData() {
            inits += 10;
        }
    }

    /**
     * Reads AppManager's private activity list by reflection so that registration can be checked
     * directly.
     */
    @SuppressWarnings("unchecked")
    private static List<Activity> stack() throws Exception {
        Field f = AppManager.class.getDeclaredField("mActivityStack");
        f.setAccessible(true);
        return (List<Activity>) f.get(AppManager.getInstance());
    }

    @Test
    public void showsLayoutRunsInitInOrderAndRegisters() throws Exception {
        ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity a = c.get();
        // initUI ran first and found the layout's view, then initData ran.
        assertEquals("[initUI:true, initData]", a.calls.toString());
        assertTrue(stack().contains(a));
        c.destroy();
        // Destroying the activity removes it from the stack.
        assertFalse(stack().contains(a));
    }

    @Test
    public void toastsFromBackgroundThread() throws Exception {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The toast is requested off the main thread and shows only after the main looper runs.
        Thread t = new Thread(() -> a.showShortToast("短"));
        t.start();
        t.join();
        ShadowLooper.idleMainLooper();
        assertEquals("短", ShadowToast.getTextOfLatestToast());
        // The same path with a string resource and the long duration.
        Thread t2 = new Thread(() -> a.showLongToast(R.string.app_name));
        t2.start();
        t2.join();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogShowsMessageAndCloses() {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        a.showLoadingDialog("加载中");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("加载中", ((TextView) d.findViewById(R.id.tv_loading)).getText().toString());
        a.dismissLoadingDialog();
        assertFalse(d.isShowing());

        LoadingFragment f = new LoadingFragment();
        // Added by tag only, without a container, so the fragment has no view but can still show
        // its dialog.
        a.getSupportFragmentManager().beginTransaction().add(f, "f").commitNow();
        f.showLoadingDialog("请稍候");
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Closing from the fragment hides the same latest dialog.
        f.dimissLoadingDialog();
        assertFalse(d.isShowing());
    }

    @Test
    public void permissionDialogOpensAppSettingsOrCloses() {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        a.showPermissionDialog();
        // The cast shows the base builds this dialog from the support library.
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Positive opens this app's details page in system settings, identified by package: plus
        // the package name.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // Negative closes the dialog.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void touchOutsideFocusedEditTextHidesKeyboard() {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown and the field focused before the touches.
        imm.showSoftInput(a.edit, 0);
        a.edit.requestFocus();
        shadowOf(a).setCurrentFocus(a.edit); // Robolectric's getCurrentFocus reads only this
        int[] l = new int[2];
        a.edit.getLocationInWindow(l);
        // 10 px right of and below the field's top-left corner is inside it, so the keyboard
        // stays.
        a.dispatchTouchEvent(down(l[0] + 10, l[1] + 10));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // 200 px down lies below the 100 px tall field, so the touch counts as outside and the
        // keyboard hides.
        a.dispatchTouchEvent(down(l[0] + 10, l[1] + 200));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static MotionEvent down(float x, float y) {
        // The down time and event time are the same instant, with meta state 0.
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void titleBarShowsWhatItGetsAndHides() {
        // The title bar sits above the body. Null text or a zero icon hides that item, a real icon
        // shows it, and hiding the bar also hides its shadow.
        TitleActivity a = Robolectric.buildActivity(TitleActivity.class).setup().get();
        View bar = a.findViewById(R.id.rl_title);
        FrameLayout body = a.findViewById(R.id.fl_body);
        assertNotNull(body.findViewById(R.id.tv_loading));
        // The body is laid out below the bar, not under it.
        assertTrue(bar.getBottom() <= body.getTop());
        a.setTitleText("标题", null);
        a.setRightText(null, null);
        a.setLeftIcon(android.R.drawable.ic_delete, null);
        a.setRightIcon(0, null);
        a.setTitleIcon(0, null);
        assertEquals("标题", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_right_text).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_left_icon).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_right_icon).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_title_icon).getVisibility());
        a.setTitleText(null, null);
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_text).getVisibility());
        a.setTitleVisiable(View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.v_shadow).getVisibility());
    }

    @Test
    public void fragmentInflatesRootOnce() {
        // Detach and attach rebuild the fragment's view, so the base must return the first root
        // again, still inside host, without rerunning init.
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        LoadingFragment f = new LoadingFragment();
        // Reuses R.id.abs_root only as an id for the host frame.
        int container = R.id.abs_root;
        FrameLayout host = new FrameLayout(a);
        host.setId(container);
        // Replaces the activity's content with host so the fragment goes into a known container.
        a.setContentView(host);
        a.getSupportFragmentManager().beginTransaction().add(container, f).commitNow();
        View root = f.getView();
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertSame(root, f.mRootLayout);
        assertSame(host, root.getParent());
        // 11 means initUI and initData each ran once despite the second attach.
        assertEquals(11, f.inits);
    }
}
