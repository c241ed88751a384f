/*
 * Tests the list adapter base with a ten-row subclass. getView creates one holder and reuses it
 * through a passed-in view, and only positions above every position shown before fade in.
 */
package com.obvetor.base.adapter.listadapter;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FtBaseAdapterTest {

    /**
     * Counts holder creations and records each position that got an animation.
     */
    static class Rows extends FtAnimBaseAdapter<FtBaseAdapter.FtViewHolder> {
        int created;
        List<Integer> faded = new ArrayList<>();

        @Override
        public int getItemCount() {
            return 10;
        }

        @Override
        public void onBindViewHolder(FtViewHolder holder, int position) {
            ((TextView) holder.getItemView()).setText("row " + position);
        }

        @Override
        public FtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            created++;
            return new FtViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void startAnim(int position, View convertView, ViewGroup parent) {
            // Cleared first so that getAnimation afterwards reflects only this call.
            convertView.clearAnimation();
            super.startAnim(position, convertView, parent);
            if (convertView.getAnimation() != null) faded.add(position);
        }
    }

    @Test
    public void buildsRowsReusesHoldersAndFadesInOnlyNewPositions() {
        Rows rows = new Rows();
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(10, rows.getCount());
        TextView first = (TextView) rows.getView(0, null, parent);
        assertEquals("row 0", first.getText().toString());
        // The holder is kept as the view's tag, and reuse must keep the same one.
        Object holder = first.getTag();
        for (int p : new int[]{3, 5, 2, 6}) {
            assertSame(first, rows.getView(p, first, parent));
        }
        assertSame(holder, first.getTag());
        assertEquals("row 6", first.getText().toString());
        // One creation only: a non-null convertView skips onCreateViewHolder.
        assertEquals(1, rows.created);
        // Position 0 starts the run and doesn't fade. Positions 3 and 5 each exceed the highest so
        // far and fade, 2 doesn't, and 6 does.
        assertEquals("[3, 5, 6]", rows.faded.toString());
    }
}
