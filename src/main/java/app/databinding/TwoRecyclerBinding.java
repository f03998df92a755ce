/*
 * Exposes two RecyclerViews as final fields, filled once through the protected constructor.
 * TwoRecyclerTabBinding is one subclass that does so.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoRecyclerBinding extends ViewDataBinding {

    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    
    /**
     * The first list argument becomes firstRecyclerView and the second becomes secondRecyclerView,
     * so callers must keep that order.
     */
    protected TwoRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView firstRecyclerView, RecyclerView secondRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

}
