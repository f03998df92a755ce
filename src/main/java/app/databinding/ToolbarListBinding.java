/*
 * Holds the views of a toolbar-topped list screen (a Toolbar with a title and an icon, a divider
 * and a RecyclerView) and declares no bindable variables, so callers configure the list and
 * toolbar through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final View divider;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * The order of the arguments fixes which resolved view each field gets.
     */
    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, RecyclerView recyclerView, View divider, Toolbar toolbar
        , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
