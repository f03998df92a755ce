/*
 * Exposes a title text view and a protected item field holding an ActionBannerComponent.
 * Subclasses store the item through setItem and decide how it reaches the views, while getItem
 * returns the last stored value, which is null until one is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryItemBaseBinding extends ViewDataBinding  {


    // views
    public final android.widget.TextView titleView;
    // variables
    protected com.calvivel.app.common.viewholder.ActionBannerComponent item;

    protected CategoryItemBaseBinding(Object boundingComponent, View root, int localFieldCount
        , android.widget.TextView titleView
    ) {
        super(boundingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setItem(com.calvivel.app.common.viewholder.ActionBannerComponent Item);
    public com.calvivel.app.common.viewholder.ActionBannerComponent getItem() {
        return item;
    }
}
