/*
 * Adapts the ListView BaseAdapter to a view-holder style: subclasses supply a count, create a
 * holder for a view type and bind data to it. getView creates a holder only when no recycled row
 * is offered, stores it as the row view's tag and reads it back on reuse, then always binds. The
 * startAnim hook runs only for recycled rows, just before binding.
 */
package com.obvetor.base.adapter.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

@SuppressWarnings("unchecked")
public abstract class FtBaseAdapter<T extends FtBaseAdapter.FtViewHolder> extends BaseAdapter {

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //开启动画
    public void startAnim(int position, View convertView, ViewGroup parent) {

    }

    public abstract int getItemCount();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T holder;
        View rowView;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            rowView = holder.getItemView();
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            // The cast relies on every recycled row having been created by this method with its
            // holder set as the tag.
            holder = (T) convertView.getTag();

            //开启动画
            startAnim(position,convertView,parent);
        }
        onBindViewHolder(holder, position);
        return rowView;
    }

    public abstract void onBindViewHolder(T holder, int position);

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    public static class FtViewHolder {
        private View itemView;

        public FtViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

    }
}
