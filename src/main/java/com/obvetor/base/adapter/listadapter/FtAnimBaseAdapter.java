/*
 * Fades a list row in over 400 ms when a recycled row is bound at a position past the highest one
 * animated so far; animPosition only grows, so scrolling back up shows no fade.
 */
package com.obvetor.base.adapter.listadapter;

import android.view.View;
import android.view.ViewGroup;

import com.obvetor.base.utils.AnimationController;

public abstract class FtAnimBaseAdapter<T extends FtBaseAdapter.FtViewHolder> extends FtBaseAdapter<T> {

    private int animPosition = 0;

    @Override
    public void startAnim(int position, View convertView, ViewGroup parent) {
        if (position > animPosition) {
            //执行动画
            new AnimationController().fadeIn(convertView, 400L, 0L);
            animPosition = position;
        }
    }

}
