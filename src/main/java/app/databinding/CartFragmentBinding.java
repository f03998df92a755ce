/*
 * Exposes the views of the cart screen as public final fields so fragment code can reach them
 * without lookups. These include the toolbar with its back, help-center and wishlist images, the
 * RecyclerView inside a CoordinatorLayout, a loading view, a bottom layout and a scroll-to-top
 * image. The class declares no variables; a subclass finds the views and passes them in through
 * the protected constructor.
 */
package app.databinding;

import android.view.View;

public abstract class CartFragmentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView helpCenterImage;
    public final android.widget.FrameLayout matchSaleMask;
    public final android.widget.ImageView backImage;
    public final com.calvivel.app.ui.cart.CartNumLayout cartNumLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.LinearLayout bottomLayout;
    public final com.calvivel.app.ui.widget.AVDLoadingView loadingView;
    public final android.widget.ImageView wishlistImage;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout toolbar;
    public final android.widget.ImageView ivPendant;
    public final android.widget.ImageView ivBottomScrollTop;

    /**
     * The parameter order differs from the field declaration order and must match the order in
     * which the subclass passes its casts; two parameters of the same type, such as two
     * ImageViews, can be swapped without any compile error.
     */
    protected CartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout bottomLayout
            , android.widget.TextView titleText
            , android.widget.ImageView helpCenterImage
            , com.calvivel.app.ui.cart.CartNumLayout cartNumLayout
            , android.widget.FrameLayout matchSaleMask
            , android.widget.ImageView backImage
            , android.widget.ImageView ivBottomScrollTop
            , android.widget.ImageView wishlistImage
            , android.widget.ImageView ivPendant
            , android.widget.FrameLayout contentFrame
            , com.calvivel.app.ui.widget.AVDLoadingView loadingView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , androidx.constraintlayout.widget.ConstraintLayout toolbar
    ) {
        // The local field count comes from the subclass and tells the base class how many
        // observables it may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.helpCenterImage = helpCenterImage;
        this.cartNumLayout = cartNumLayout;
        this.matchSaleMask = matchSaleMask;
        this.backImage = backImage;
        this.ivBottomScrollTop = ivBottomScrollTop;
        this.wishlistImage = wishlistImage;
        this.ivPendant = ivPendant;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }
}
