/*
 * Binds the cart screen: thirty-six id'd views, from the toolbar and lists to the edit and summary
 * bars, are mapped into slots 1 to 36 and passed to the superclass in that order. setVariable
 * takes no variables; the checkout state has its own setter, which only stores the value.
 * invalidateAll sets one dirty bit and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.calvivel.app.ui.cart.CartNumLayout;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code cart_fragment}: it looks up the views of CartFragmentBinding2 and keeps its variables. */
public class CartBinding2 extends CartFragmentBinding2 {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the argument positions in the super call below: slot n becomes
     * the n-th view argument after the local field count.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.spacer, 2);
        sViewsWithIds.put(R.id.cart_num, 3);
        sViewsWithIds.put(R.id.select_all, 4);
        sViewsWithIds.put(R.id.empty_group, 5);
        sViewsWithIds.put(R.id.content_group, 6);
        sViewsWithIds.put(R.id.back_icon, 7);
        sViewsWithIds.put(R.id.support_icon, 8);
        sViewsWithIds.put(R.id.list, 9);
        sViewsWithIds.put(R.id.refresh_layout, 10);
        sViewsWithIds.put(R.id.title_text, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.price_text, 13);
        sViewsWithIds.put(R.id.count_text, 14);
        sViewsWithIds.put(R.id.total_text, 15);
        sViewsWithIds.put(R.id.rv_cart, 16);
        sViewsWithIds.put(R.id.tv_save_money, 17);
        sViewsWithIds.put(R.id.iv_pendant, 18);
        sViewsWithIds.put(R.id.iv_bottom_scroll_top, 19);
        sViewsWithIds.put(R.id.view_insert_mask, 20);
        sViewsWithIds.put(R.id.tv_select_all, 21);
        sViewsWithIds.put(R.id.tv_discount_tips_count, 22);
        sViewsWithIds.put(R.id.tv_checkout, 23);
        sViewsWithIds.put(R.id.iv_save_money_icon, 24);
        sViewsWithIds.put(R.id.banner_discount_tips, 25);
        sViewsWithIds.put(R.id.tv_edit_done, 26);
        sViewsWithIds.put(R.id.tv_edit, 27);
        sViewsWithIds.put(R.id.layout_summary, 28);
        sViewsWithIds.put(R.id.iv_wishlist, 29);
        sViewsWithIds.put(R.id.view_summary_divider, 30);
        sViewsWithIds.put(R.id.tv_subtotal, 31);
        sViewsWithIds.put(R.id.tv_move_to_wishlist, 32);
        sViewsWithIds.put(R.id.tv_login_tips, 33);
        sViewsWithIds.put(R.id.tv_delete, 34);
        sViewsWithIds.put(R.id.layout_edit, 35);
        sViewsWithIds.put(R.id.group_login_tips, 36);
    }

    /**
     * The value is -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public CartBinding2(DataBindingComponent bindingComponent, View root) {
        // The 37 slots cover index 0 plus the 36 mapped ids; slot 0 is not passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private CartBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order, so a view whose type differs at an id, such as anything but a
        // SwipeRefreshLayout at refresh_layout, throws ClassCastException here. Slot 25 is cast to
        // a BannerViewPager of CouponDiscountInfo; the generic argument is erased, so only the raw
        // type is checked.
        super(bindingComponent, root, 0, (View) bindings[1], (Space) bindings[2], (CartNumLayout) bindings[3], (CheckBox) bindings[4], (Group) bindings[5], (Group) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (RecyclerView) bindings[9], (SwipeRefreshLayout) bindings[10], (TextView) bindings[11], (Toolbar) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (androidx.recyclerview.widget.RecyclerView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.ImageView) bindings[18], (android.widget.ImageView) bindings[19], (android.view.View) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[23], (android.widget.ImageView) bindings[24], (com.zhpan.bannerview.BannerViewPager<com.calvivel.app.ui.cart.coupon.CouponDiscountInfo>) bindings[25], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.LinearLayout) bindings[28], (android.widget.ImageView) bindings[29], (android.view.View) bindings[30], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[34], (android.widget.LinearLayout) bindings[35], (androidx.constraintlayout.widget.Group) bindings[36]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // checkoutState has no BR id handled here, so it can be set only through setCheckoutState.
        return false;
    }

    @Override
    public void setCheckoutState(com.calvivel.app.ui.common.PageState checkoutState) {
        // The state is stored without setting a dirty bit, notifying or requesting a rebind, and
        // executeBindings never reads it.
        mCheckoutState = checkoutState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the single invalidateAll bit; no view is written.
            mDirtyFlags = 0;
        }
    }
}
