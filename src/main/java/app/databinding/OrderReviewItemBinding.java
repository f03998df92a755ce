/*
 * Binds a row from three variables: two Boolean switches and an OrderInfo. Each setter stores its
 * value, sets its own dirty bit (showPrice 0x1, showStatus 0x2, order 0x4), notifies its property
 * id and requests a rebind; invalidateAll uses 0x8. executeBindings takes a copy of the bits,
 * clears them, and recomputes only the groups whose mask matches. showPrice drives the tvStatus
 * text, colour and selection. showStatus together with showPrice decides the tvDate style and
 * whether tvStatus is shown. The order supplies three text values and a selection flag for
 * tvOrderNo.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.OrderInfo;

public class OrderReviewItemBinding extends OrderDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public OrderReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root at 0, bound views at 1 through 6 found by tag, and the
        // id-mapped views 7 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, sViewsWithIds));
    }

    private OrderReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[8]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
        );
        this.tvDate.setTag(null);
        this.tvStatus.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvPhone.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_order, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.tv_order_date_label, 10);
        sViewsWithIds.put(R.id.tv_order_total_label, 11);
        sViewsWithIds.put(R.id.btn_detail, 12);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowPrice(java.lang.Boolean showPrice) {
        this.mShowPrice = showPrice;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks with id 8 before the rebind is requested; the other
        // two setters do the same with their own ids.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setShowStatus(java.lang.Boolean showStatus) {
        this.mShowStatus = showStatus;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setOrder(OrderInfo order) {
        this.mOrder = order;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit for the next pass instead of being cleared with this one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPrice = this.mShowPrice;
        java.lang.Boolean showStatus = this.mShowStatus;
        OrderInfo order = this.mOrder;
        boolean showPriceValue = false;
        int statusTextColor = 0;
        java.lang.String statusText = null;
        boolean showStatusValue = false;
        boolean orderUnfulfilled = false;
        java.lang.String orderPriceText = null;
        java.lang.String orderName = null;
        java.lang.String orderDate = null;
        Drawable detailBackground = null;
        int detailTextColor = 0;
        int statusVisibility = 0;

        // Mask 0x9 is showPrice or invalidate-all. A null showPrice unboxes to false through
        // safeUnbox, giving colorAddCart and the reviewed string; true gives textColorWhite and
        // tap_review.
        if ((dirtyFlags & 0x9L) != 0) {


            // read showPrice.booleanValue()
            showPriceValue = ViewDataBinding.safeUnbox(showPrice);
            if ((dirtyFlags & 0x9L) != 0) {
                if (showPriceValue) {
                    dirtyFlags |= 0x220L;
                } else {
                    dirtyFlags |= 0x110L;
                }
            }


            // read showPrice.booleanValue() ? @color/textColorWhite : @color/colorAddCart
            statusTextColor = ViewDataBinding.getColorFromResource(this.tvStatus, ((showPriceValue) ? (R.color.textColorWhite) : (R.color.colorAddCart)));


            // read showPrice.booleanValue() ? tvStatus.getResources().getString(R.string.tap_review) : tvStatus.getResources().getString(R.string.reviewed)
            statusText = ((showPriceValue) ? (tvStatus.getResources().getString(R.string.tap_review)) : (tvStatus.getResources().getString(R.string.reviewed)));
        }
        // Mask 0xb is either Boolean or invalidate-all, because the tvDate style depends on both
        // switches.
        if ((dirtyFlags & 0xbL) != 0) {



            // read showStatus.booleanValue()
            showStatusValue = ViewDataBinding.safeUnbox(showStatus);
            if ((dirtyFlags & 0xbL) != 0) {
                if (showStatusValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // Mask 0xc is order or invalidate-all; with a null order the four values stay null or
        // false, so the three texts are cleared and tvOrderNo is unselected.
        if ((dirtyFlags & 0xcL) != 0 && order != null) {
            orderUnfulfilled = order.isUnfulfilledStatus();
            orderPriceText = order.getPriceText();
            orderName = order.getName();
            orderDate = order.orderDate();
        }
        // Bit 0x40 is set above only when showStatus is false. Example: a lone
        // setShowStatus(false) leaves dirty bits 0x2, so the showPrice block never ran and
        // showPriceValue is still its default false; reading showPrice again here lets showAction
        // use the current price switch.
        if ((dirtyFlags & 0x40L) != 0) {


            // read showPrice.booleanValue()
            showPriceValue = ViewDataBinding.safeUnbox(showPrice);
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= ((showPriceValue) ? (0x220L) : (0x110L));
            }
        }
        // showAction is true when either switch is true: tvDate then gets btn_normal_black_btn_bg
        // with colorPriceBlack, and tvStatus becomes visible (0). When both are false or null,
        // tvDate gets btn_submit_btn_bg with white text and tvStatus is hidden (8).
        if ((dirtyFlags & 0xbL) != 0) {


            // read showStatus.booleanValue() ? true : showPrice.booleanValue()
            boolean showAction = ((showStatusValue) ? (true) : (showPriceValue));
            if ((dirtyFlags & 0xbL) != 0) {
                // Bits 0xa800 and 0x5400 mark the chosen branch in the local flag copy only; they
                // are never written back to mDirtyFlags.
                dirtyFlags |= ((showAction) ? (0xa800L) : (0x5400L));
            }


            detailBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvDate.getContext(), ((showAction) ? (R.drawable.btn_normal_black_btn_bg) : (R.drawable.btn_submit_btn_bg)));
            detailTextColor = ((showAction) ? (ViewDataBinding.getColorFromResource(this.tvDate, R.color.colorPriceBlack)) : (ViewDataBinding.getColorFromResource(this.tvDate, R.color.white)));
            statusVisibility = ((showAction) ? (0) : (8));
        }
        // tvStatus visibility is written here and its text in the next block, so a showStatus
        // change on its own leaves the tvStatus text untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvDate, detailBackground);
            this.tvDate.setTextColor(detailTextColor);
            this.tvStatus.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.tvStatus, showPriceValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
            this.tvStatus.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.tvOrderNo, orderUnfulfilled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, orderDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, orderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, orderPriceText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidation sets 0x8, which every group mask (0x9, 0xb, 0xc) includes, so a full
            // invalidation refreshes all bound views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes a variable id to its setter; a value of the wrong type throws ClassCastException,
        // and an unknown id returns false.
        if (BR.showPrice == variableId) {
            setShowPrice((java.lang.Boolean) variable);
        }
        else if (BR.showStatus == variableId) {
            setShowStatus((java.lang.Boolean) variable);
        }
        else if (BR.order == variableId) {
            setOrder((OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
