package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.cart.CartNumLayout;

public abstract class CartBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final CartNumLayout cartNum;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FourTextBinding cartSummary;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    protected CartBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backImage, CartNumLayout cartNum, ImageView closeIcon, FrameLayout container,
            FourTextBinding cartSummary, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.cartNum = cartNum;
        this.closeIcon = closeIcon;
        this.container = container;
        this.cartSummary = cartSummary;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
