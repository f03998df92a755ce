/*
 * Exposes a recycler list view and a protected listItem holding a CollectionModuleComponent.
 * Subclasses implement setListItem to store the item and drive the views. getListItem returns
 * whatever was last stored, which is null before any call.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBaseBinding extends ViewDataBinding  {

    protected com.calvivel.app.common.viewholder.CollectionModuleComponent listItem;

    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerBaseBinding(Object boundingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(boundingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setListItem(com.calvivel.app.common.viewholder.CollectionModuleComponent listItem);
    public com.calvivel.app.common.viewholder.CollectionModuleComponent getListItem() {
        return listItem;
    }
}
