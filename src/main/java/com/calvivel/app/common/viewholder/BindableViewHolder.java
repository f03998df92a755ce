package com.calvivel.app.common.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares bind in Java so that BaseViewHolder's subclasses may take the item as Any or Any?.
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    protected BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data);
}
