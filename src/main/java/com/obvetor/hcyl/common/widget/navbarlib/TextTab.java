/*
 * A text view used as a tab whose selection is just the view's own selected flag, so selected and
 * unselected switch any selected-state drawables or colors defined for it; anim and endanim do
 * nothing.
 */
package com.obvetor.hcyl.common.widget.navbarlib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字的tab
 */
public class TextTab extends AppCompatTextView implements IFtTab {

    public TextTab(Context context) {
        super(context);
    }

    public TextTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void selected() {
        this.setSelected(true);
    }

    @Override
    public void unselected() {
        this.setSelected(false);
    }

    @Override
    public void anim() {

    }

    @Override
    public void endanim() {

    }
}
