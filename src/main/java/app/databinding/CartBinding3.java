/*
 * Holds final references to the views of a cart layout: a CartNumLayout count widget, a
 * RecyclerView inside a SwipeRefreshLayout, an empty-state text, image views and two bindings of
 * an included FourTextBinding layout. A subclass looks the views up and passes them to the
 * protected constructor, which stores each one in its matching field. The class binds no variables
 * and does nothing beyond keeping these references.
 */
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

    /**
     * A nested binding for an included layout rather than a view; its own views are reached
     * through its fields.
     */
    @NonNull
    public final FourTextBinding cartSummary;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;
  /**
   * These six fields carry no NonNull annotation, unlike the fields above.
   */
  public final android.widget.ImageView back;
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
  public final app.databinding.FourTextBinding notifGuideLayout;
  public final android.widget.FrameLayout notifGuideContainer;
  public final com.calvivel.app.ui.cart.CartNumLayout cartBtn;
  public final android.widget.ImageView urlMgr;







    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
     * subclass tracks. Subclasses must pass the views in exactly this parameter order: several
     * parameters share a type, so a swap would still compile but wire the wrong view into a field.
     */
    protected CartBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backImage, CartNumLayout cartNum, ImageView closeIcon, FrameLayout container,
            FourTextBinding cartSummary, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            TextView emptyText, android.widget.ImageView back, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, app.databinding.FourTextBinding notifGuideLayout, android.widget.FrameLayout notifGuideContainer, com.calvivel.app.ui.cart.CartNumLayout cartBtn, android.widget.ImageView urlMgr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.urlMgr = urlMgr;
        this.cartBtn = cartBtn;
        this.notifGuideContainer = notifGuideContainer;
        this.notifGuideLayout = notifGuideLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.back = back;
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
