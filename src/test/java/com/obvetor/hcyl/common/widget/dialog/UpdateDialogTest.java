/*
 * Shows UpdateDialog on a Robolectric activity. With both constructor flags false, it sizes the
 * window to three quarters of the screen width and passes download and ignore clicks to the
 * listener in click order. With both flags true, the ignore button is hidden.
 */
package com.obvetor.hcyl.common.widget.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.obvetor.hcyl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void showsAtThreeQuartersWidthAndCallsListener() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog(a, false, false);
        StringBuilder calls = new StringBuilder();
        dialog.setOnDownloadClickListener(new UpdateDialog.onDownloadClickListener() {
            public void onDownload(View view) {
                calls.append("download;");
            }

            public void onIgonre(View view) {
                calls.append("ignore;");
            }
        });
        dialog.show();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int width = a.getResources().getDisplayMetrics().widthPixels;
        // The float product is truncated, so a 1080-pixel-wide display expects 810; d is the
        // shadow's latest dialog, which is this one.
        assertEquals((int) (width * 0.75f), d.getWindow().getAttributes().width);
        d.findViewById(R.id.btn_download).performClick();
        d.findViewById(R.id.btn_ignore).performClick();
        assertEquals("download;ignore;", calls.toString());

        // Both flags change at once here, so the test does not show which of them hides the ignore
        // button.
        new UpdateDialog(a, true, true).show();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_ignore).getVisibility());
    }
}
