/*
 * Gives typed access to a product list screen's views, including a nested loading-item binding,
 * and to a PageState handler. The constructor passes its first three arguments to ViewDataBinding
 * and then stores each view. setHandler is left for a subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.common.PageState;

public abstract class ProductListBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final View viewA;
    public final View viewB;
    public final TextView textView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    /**
     * This is a nested binding rather than a bare view, so the views it binds are reached through
     * it. The constructor argument emptyState is stored here under the m-prefixed name.
     */
    public final LoadingItemBinding mEmptyState;
    public final ConstraintLayout container;
    public final TextView textTitle;
    // variables
    protected PageState mHandler;

    protected ProductListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, View viewA, View viewB, TextView textView, ImageView imageView
        , RecyclerView recyclerView, LoadingItemBinding emptyState, ConstraintLayout container
        , TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.viewA = viewA;
        this.viewB = viewB;
        this.textView = textView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.mEmptyState = emptyState;
        this.container = container;
        this.textTitle = textTitle;
    }
    public abstract void setHandler(PageState Handler);
}
