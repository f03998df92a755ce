/*
 * Holds typed references to a LinearLayout and two RecyclerViews for subclasses that map a
 * two-list layout; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class ListBaseBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;

    public final RecyclerView recyclerView;

    public final RecyclerView recyclerViewSecond;

    /**
     * Subclasses pass the views already cast; the final fields are set only here.
     */
    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, RecyclerView recyclerView, RecyclerView recyclerViewSecond) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.recyclerViewSecond = recyclerViewSecond;
    }
}
