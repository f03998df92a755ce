/*
 * Holds the wishlist screen's views, from the back and batch icons to the list, its
 * pull-to-refresh wrapper, the price text and the select-all box. A subclass's constructor hands
 * each view in once, and every field is final afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.cart.CartNumLayout;

/** The views of {@code my_wishlist_fragment} that WishlistManFragment uses. */
public abstract class MyWishlistFragmentBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final CartNumLayout cartContainer;
    /**
     * A ConstraintLayout Group: setting its visibility shows or hides all the views it references
     * at once.
     */
    public final Group groupDelete;
    public final ImageView ivBatch;
    public final RecyclerView recyclerView;
    /**
     * A SwipeRefreshLayout, which draws the pull-down refresh spinner around the list.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvDone;

  public final android.widget.TextView priceText;

  public final android.widget.CheckBox selectAll;

    /**
     * The parameters must arrive in exactly this order. Several of them share a type, so swapped
     * arguments would still compile but bind the wrong widget.
     */
    protected MyWishlistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIcon, CartNumLayout cartContainer, Group groupDelete, ImageView ivBatch,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView tvDone, android.widget.TextView priceText, android.widget.CheckBox selectAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectAll = selectAll;
        this.priceText = priceText;
        this.backIcon = backIcon;
        this.cartContainer = cartContainer;
        this.groupDelete = groupDelete;
        this.ivBatch = ivBatch;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvDone = tvDone;
    }
}
