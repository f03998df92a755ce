/*
 * Binds a row whose text view in slot 1 shows the right tip of the DiscountMessageInfo set through
 * setCoupon. setCoupon stores the object, sets bit 0x1 and schedules a rebind. executeBindings
 * then copies getRightTip() into the text view whenever that bit or the full-rebind bit 0x4 is
 * set. setVariable routes the coupon and discount ids to their setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.cart.coupon.DiscountMessageInfo;

public class CouponItemBinding4 extends CartDiscountTipsBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the three plain views are found by id. Slots 0 and 1, the root and the tip text,
        // are found by their binding tags.
        sViewsWithIds.put(R.id.iv_left, 2);
        sViewsWithIds.put(R.id.tv_info, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
    }

    // values
    private long mDirtyFlags = -1L;

    private CouponItemBinding4(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]);
        // Clears the binding tags that mapBindings used to find these two views.
        this.root.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public CouponItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in the 0x5 mask, so the first pass writes the text even before any
            // coupon has been set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCoupon(@Nullable DiscountMessageInfo coupon) {
        // The field is written before the bit is set, so a pass that sees the bit also finds the
        // new coupon.
        this.coupon = coupon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 7 before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setDiscount(com.calvivel.app.ui.cart.coupon.CouponDiscountInfo discount) {
        // Only stores the value: no bit is set, no rebind is requested, and executeBindings never
        // reads it, so the view does not change.
        this.discount = discount;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setCoupon call made during this
        // pass leaves a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rightTip = null;
        com.calvivel.app.ui.cart.coupon.DiscountMessageInfo coupon = this.coupon;

        // Example: after setCoupon the flags are 0x1, and 0x1 & 0x5 = 0x1 is nonzero, so the tip
        // is read. After invalidateAll, 0x4 & 0x5 = 0x4 also passes.
        if ((dirtyFlags & 0x5L) != 0) {


            if (coupon != null) {
                // read coupon.rightTip
                rightTip = coupon.getRightTip();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null coupon leaves rightTip null, so the text view ends up showing no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, rightTip);
        }
    }

    /* flag mapping
        flag 0 (0x1L): coupon
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unmatched id leaves variableSet false. A value of the wrong type for a matched id
        // fails at the cast.
        if (BR.coupon == variableId) {
            setCoupon((DiscountMessageInfo) variable);
        }
        else if (BR.discount == variableId) {
            setDiscount((com.calvivel.app.ui.cart.coupon.CouponDiscountInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
