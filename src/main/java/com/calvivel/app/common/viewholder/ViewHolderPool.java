/*
 * RecyclerView pool that notifies BaseViewHolder instances as they enter and leave it.
 */
package com.calvivel.app.common.viewholder;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderPool extends RecyclerView.RecycledViewPool {

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        RecyclerView.ViewHolder h = super.getRecycledView(viewType);
        // When the pool holds nothing for the type the result is null, which fails instanceof and
        // is returned unchanged.
        if (h instanceof BaseViewHolder) ((BaseViewHolder) h).onReused();
        return h;
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        super.putRecycledView(scrap);
        if (scrap instanceof BaseViewHolder) ((BaseViewHolder) scrap).onRecycled();
    }
}
