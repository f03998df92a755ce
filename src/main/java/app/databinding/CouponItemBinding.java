/*
 * Binds a cart coupon row: seventeen views are looked up by id and passed to CouponBinding, and
 * one variable, a CouponDiscountInfo, is copied into them. setCoupon, or setVariable with the
 * coupon id, stores the value, sets dirty bit 1 and schedules a rebind, while invalidateAll sets
 * bit 2. executeBindings takes and clears both bits under the lock, then writes the coupon's texts
 * and the visibility of codeText. A null coupon leaves the views as they were.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code cart_coupon_item}: it looks up the views of CouponBinding and keeps its variables. */
public class CouponItemBinding extends CouponBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.code_text, 1);
        sViewsWithIds.put(R.id.select_check, 2);
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.divider2, 4);
        sViewsWithIds.put(R.id.divider3, 5);
        sViewsWithIds.put(R.id.divider4, 6);
        sViewsWithIds.put(R.id.divider5, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.desc_text, 9);
        sViewsWithIds.put(R.id.spacer, 10);
        sViewsWithIds.put(R.id.amount_text, 11);
        sViewsWithIds.put(R.id.expiry_text, 12);
        sViewsWithIds.put(R.id.status_text, 13);
        sViewsWithIds.put(R.id.icon_image, 14);
        sViewsWithIds.put(R.id.action_text, 15);
        sViewsWithIds.put(R.id.tv_desc_more, 16);
        sViewsWithIds.put(R.id.tv_coupon_desc, 17);
    }

    /**
     * Bit 1 means the coupon changed and bit 2 means everything must be rebound; the -1 start is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public CouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: the seventeen mapped ids plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private CouponItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.CheckedTextView) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (android.view.View) bindings[5], (android.view.View) bindings[6], (android.view.View) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.view.View) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.ImageView) bindings[16], (android.widget.TextView) bindings[17]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 2 rather than bit 1, so a full invalidation stays distinct from a coupon
            // change; executeBindings tests both through mask 3.
            mDirtyFlags = 2L;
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
    public void setCoupon(CouponDiscountInfo coupon) {
        // The flag is set under the same lock that executeBindings uses to read and clear it, so a
        // change made while a pass is running sets fresh bits for the next pass.
        this.mCoupon = coupon;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that the coupon property changed, then schedules the
        // pass that ends in executeBindings.
        notifyPropertyChanged(BR.coupon);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A matching id is cast without a check, so a value of another type throws
        // ClassCastException; null is accepted and stored.
        if (BR.coupon == variableId) {
            setCoupon((CouponDiscountInfo) variable);
        }
        else {
            // Any other id is refused, so the caller can tell that the variable is not declared
            // here.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen in one locked step; a setter that runs after this leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CouponDiscountInfo coupon = mCoupon;
        // Mask 3 covers bits 1 and 2: after invalidateAll the flags are 2, and 2 & 3 = 2 is
        // non-zero, so the views are written. A null coupon skips every write and the old texts
        // stay.
        if ((dirtyFlags & 3L) != 0 && coupon != null) {
            // the offer, its code, what it gives or still needs, and when it is valid
            amountText.setText(coupon.getTitle());
            titleText.setText(coupon.getCouponCode());
            statusText.setText(coupon.getStatusText());
            expiryText.setText(coupon.getValidityText());
            tvCouponDesc.setText(coupon.getDesc());
            // the link to buy more shows only while the coupon's threshold is not met
            codeText.setVisibility(coupon.isComplete() ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
