/*
 * Holds typed references to the views of a collection screen: the list and its swipe-to-refresh
 * wrapper, a tab strip, a filter panel, a cart badge, navigation and scroll-to-top icons, and a
 * title. It declares no bindable variables. A subclass resolves the views and passes them in, and
 * callers then drive the screen entirely through these public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.cart.CartNumLayout;
import com.calvivel.app.ui.collection.CollectionSingleTabLayout;
import com.calvivel.app.ui.filter.widget.CollectionFilterLayout;

public abstract class CollectionFragmentBinding extends ViewDataBinding {

    // views
    public final CartNumLayout cartContainer;
    public final FrameLayout frameContainer;
    public final CollectionFilterLayout filterLayout;
    public final ImageView ivBack;
    public final ImageView ivBottomScrollTop;
    public final ImageView ivPendant;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final CollectionSingleTabLayout tabLayout;
    public final TextView titleView;

    /**
     * The custom widget types, CartNumLayout, CollectionFilterLayout and
     * CollectionSingleTabLayout, must be passed already cast to their exact classes. The order of
     * the arguments fixes which view each field receives. The three leading arguments go straight
     * to ViewDataBinding.
     */
    protected CollectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CartNumLayout cartContainer, FrameLayout frameContainer, CollectionFilterLayout filterLayout
        , ImageView ivBack, ImageView ivBottomScrollTop, ImageView ivPendant, RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout, CollectionSingleTabLayout tabLayout, TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartContainer = cartContainer;
        this.frameContainer = frameContainer;
        this.filterLayout = filterLayout;
        this.ivBack = ivBack;
        this.ivBottomScrollTop = ivBottomScrollTop;
        this.ivPendant = ivPendant;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
    }
}
