/*
 * Adapts a fixed array of drawer titles to a RecyclerView: each row is inflated from
 * nav_drawer_row, and its root view, which the bind step casts to TextView, shows the title at
 * that position.
 */
package com.allarex.pksafety.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarex.pksafety.R;

/**
 * One nav_drawer_row for each drawer item title.
 */
class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemHolder> {
    /**
     * Kept as the given reference; the row count follows its length, so a null array fails when
     * the list first asks for its size.
     */
    final String[] titles;

    DrawerAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds and removes each row itself; attaching
        // here would add the row to the parent twice.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nav_drawer_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ((TextView) holder.itemView).setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View view) {
            super(view);
        }
    }
}
