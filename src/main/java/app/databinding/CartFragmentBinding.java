package app.databinding;

import android.view.View;

public abstract class CartFragmentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView backImage;
    public final android.widget.FrameLayout cartFrame;
    public final android.widget.ImageView cartIcon;
    public final com.calvivel.app.ui.cart.CartNumLayout cartNumLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.LinearLayout container;
    public final com.calvivel.app.ui.widget.AVDLoadingView loadingView;
    public final android.widget.ImageView moreImage;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView rightText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView searchImage;
    public final android.widget.ImageView shareImage;

    protected CartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout container
            , android.widget.TextView rightText
            , android.widget.ImageView backImage
            , com.calvivel.app.ui.cart.CartNumLayout cartNumLayout
            , android.widget.FrameLayout cartFrame
            , android.widget.ImageView cartIcon
            , android.widget.ImageView shareImage
            , android.widget.ImageView moreImage
            , android.widget.ImageView searchImage
            , android.widget.FrameLayout contentFrame
            , com.calvivel.app.ui.widget.AVDLoadingView loadingView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rightText = rightText;
        this.backImage = backImage;
        this.cartNumLayout = cartNumLayout;
        this.cartFrame = cartFrame;
        this.cartIcon = cartIcon;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.searchImage = searchImage;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.rootLayout = rootLayout;
    }
}
