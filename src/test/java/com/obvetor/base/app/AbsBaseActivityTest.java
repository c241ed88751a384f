package com.obvetor.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.obvetor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsBaseActivityTest {

    public static class LoadingActivity extends AbsBaseActivity {
        @Override
        protected int setContentViewId() {
            return R.layout.common_loading;
        }

        @Override
        protected void initUI() {
        }
    }

    @Test
    public void showsItsLayout() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView tv = activity.findView(R.id.tv_loading);
        assertNotNull(tv);
    }
}
