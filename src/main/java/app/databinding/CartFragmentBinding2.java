/*
 * Declares the views of a cart screen and one bound value, a checkout page state. The views
 * include its list, toolbar, select-all and totals, edit and summary bars, discount banner and
 * login hint. Subclasses locate the views, pass them through the protected constructor and
 * implement setCheckoutState. The class itself only stores references and returns the state.
 * Nothing here reads or writes any view, so how the fields behave on screen is decided by the
 * subclass and the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.cart.CartNumLayout;

public abstract class CartFragmentBinding2 extends ViewDataBinding {
    /**
     * The fields from here through groupLoginTips carry no nullability annotation, unlike those
     * from rootView on, so the annotations say nothing about whether these can be null.
     */
    public final androidx.recyclerview.widget.RecyclerView rvCart;
    public final android.widget.TextView tvSaveMoney;
    public final android.widget.ImageView ivPendant;
    public final android.widget.ImageView ivBottomScrollTop;
    public final android.view.View viewInsertMask;
    public final android.widget.TextView tvSelectAll;
    public final android.widget.TextView tvDiscountTipsCount;
    public final android.widget.TextView tvCheckout;
    public final android.widget.ImageView ivSaveMoneyIcon;
    /**
     * The pager is typed on CouponDiscountInfo, so the pages added to this banner are coupon
     * discount entries.
     */
    public final com.zhpan.bannerview.BannerViewPager<com.calvivel.app.ui.cart.coupon.CouponDiscountInfo> bannerDiscountTips;
    public final android.widget.TextView tvEditDone;
    public final android.widget.TextView tvEdit;
    public final android.widget.LinearLayout layoutSummary;
    public final android.widget.ImageView ivWishlist;
    public final android.view.View viewSummaryDivider;
    public final android.widget.TextView tvSubtotal;
    public final android.widget.TextView tvMoveToWishlist;
    public final android.widget.TextView tvLoginTips;
    public final android.widget.TextView tvDelete;
    public final android.widget.LinearLayout layoutEdit;
    public final androidx.constraintlayout.widget.Group groupLoginTips;
    /**
     * This is separate from getRoot in ViewDataBinding: it holds whichever view the subclass
     * passes as the rootView parameter.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final Space spacer;
    @NonNull
    public final CartNumLayout cartNum;
    @NonNull
    public final CheckBox selectAll;
    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView supportIcon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView totalText;

    /**
     * Parameters run in a different order from the field declarations: the annotated views from
     * rootView to totalText come first, then rvCart through groupLoginTips. Subclasses must pass
     * views in this parameter order. Many neighbouring parameters share a type, so swapping tvEdit
     * and tvEditDone, for example, would still compile but store the wrong view.
     */
    protected CartFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        View rootView, Space spacer, CartNumLayout cartNum, CheckBox selectAll, Group emptyGroup,
        Group contentGroup, ImageView backIcon, ImageView supportIcon, RecyclerView list,
        SwipeRefreshLayout refreshLayout, TextView titleText, Toolbar toolbar, TextView priceText,
        TextView countText, TextView totalText, androidx.recyclerview.widget.RecyclerView rvCart, android.widget.TextView tvSaveMoney, android.widget.ImageView ivPendant, android.widget.ImageView ivBottomScrollTop, android.view.View viewInsertMask, android.widget.TextView tvSelectAll, android.widget.TextView tvDiscountTipsCount, android.widget.TextView tvCheckout, android.widget.ImageView ivSaveMoneyIcon, com.zhpan.bannerview.BannerViewPager<com.calvivel.app.ui.cart.coupon.CouponDiscountInfo> bannerDiscountTips, android.widget.TextView tvEditDone, android.widget.TextView tvEdit, android.widget.LinearLayout layoutSummary, android.widget.ImageView ivWishlist, android.view.View viewSummaryDivider, android.widget.TextView tvSubtotal, android.widget.TextView tvMoveToWishlist, android.widget.TextView tvLoginTips, android.widget.TextView tvDelete, android.widget.LinearLayout layoutEdit, androidx.constraintlayout.widget.Group groupLoginTips) {
        // The superclass is built first, then each parameter is stored in the field of the same
        // name, one to one.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCart = rvCart;
        this.tvSaveMoney = tvSaveMoney;
        this.ivPendant = ivPendant;
        this.ivBottomScrollTop = ivBottomScrollTop;
        this.viewInsertMask = viewInsertMask;
        this.tvSelectAll = tvSelectAll;
        this.tvDiscountTipsCount = tvDiscountTipsCount;
        this.tvCheckout = tvCheckout;
        this.ivSaveMoneyIcon = ivSaveMoneyIcon;
        this.bannerDiscountTips = bannerDiscountTips;
        this.tvEditDone = tvEditDone;
        this.tvEdit = tvEdit;
        this.layoutSummary = layoutSummary;
        this.ivWishlist = ivWishlist;
        this.viewSummaryDivider = viewSummaryDivider;
        this.tvSubtotal = tvSubtotal;
        this.tvMoveToWishlist = tvMoveToWishlist;
        this.tvLoginTips = tvLoginTips;
        this.tvDelete = tvDelete;
        this.layoutEdit = layoutEdit;
        this.groupLoginTips = groupLoginTips;
        this.rootView = rootView;
        this.spacer = spacer;
        this.cartNum = cartNum;
        this.selectAll = selectAll;
        this.emptyGroup = emptyGroup;
        this.contentGroup = contentGroup;
        this.backIcon = backIcon;
        this.supportIcon = supportIcon;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.priceText = priceText;
        this.countText = countText;
        this.totalText = totalText;
    }

    /**
     * Protected so a setCheckoutState implementation can store the state here; it stays null until
     * one does.
     */
    protected com.calvivel.app.ui.common.PageState mCheckoutState;

    public abstract void setCheckoutState(com.calvivel.app.ui.common.PageState checkoutState);

    /**
     * Returns only what an implementation wrote to mCheckoutState, so a setCheckoutState that
     * skips the field leaves this returning null.
     */
    public com.calvivel.app.ui.common.PageState getCheckoutState() {
        return mCheckoutState;
    }
}
