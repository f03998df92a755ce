/*
 * Holds the views of one coupon row, including code, title, description, amount, expiry and status
 * texts, an action text, an icon, a check mark and five divider views. It also keeps an expand
 * image and a coupon description text that appear last in the constructor. A subclass supplies the
 * views and implements setCoupon, which keeps the CouponDiscountInfo in mCoupon for getCoupon to
 * return.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo;

public abstract class CouponBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView tvDescMore;
    public final android.widget.TextView tvCouponDesc;

    public final android.widget.TextView actionText;
    public final android.widget.TextView amountText;
    public final android.view.View divider1;
    public final android.view.View divider2;
    public final android.view.View divider3;
    public final android.view.View divider4;
    public final android.view.View divider5;
    public final android.widget.TextView expiryText;
    public final android.widget.ImageView iconImage;
    /**
     * A CheckedTextView keeps its own checked state, so the row's selection can be read from it or
     * set on it directly.
     */
    public final android.widget.CheckedTextView selectCheck;
    /**
     * Written only by the subclass's setCoupon; it is null until a coupon is bound.
     */
    protected CouponDiscountInfo mCoupon;
    public final android.widget.TextView codeText;
    public final android.widget.TextView descText;
    public final android.widget.TextView statusText;
    public final android.view.View spacer;
    public final android.widget.TextView titleText;

    /**
     * The last three parameters, the action text, the expand image and the description text, sit
     * on one line after the fifteen others. The subclass must pass its casts in exactly this
     * order.
     */
    protected CouponBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView codeText
            , android.widget.CheckedTextView selectCheck
            , android.view.View divider1
            , android.view.View divider2
            , android.view.View divider3
            , android.view.View divider4
            , android.view.View divider5
            , android.widget.TextView titleText
            , android.widget.TextView descText
            , android.view.View spacer
            , android.widget.TextView amountText
            , android.widget.TextView expiryText
            , android.widget.TextView statusText
            , android.widget.ImageView iconImage
            , android.widget.TextView actionText, android.widget.ImageView tvDescMore, android.widget.TextView tvCouponDesc) {
        // Stores the local observable field count in the base class before the view references are
        // kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDescMore = tvDescMore;
        this.tvCouponDesc = tvCouponDesc;
        this.actionText = actionText;
        this.amountText = amountText;
        this.codeText = codeText;
        this.descText = descText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.expiryText = expiryText;
        this.iconImage = iconImage;
        this.selectCheck = selectCheck;
        this.spacer = spacer;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the coupon in mCoupon before applying it, so getCoupon reflects the
     * last bound value.
     */
    public abstract void setCoupon(CouponDiscountInfo coupon);

    public CouponDiscountInfo getCoupon() {
        return mCoupon;
    }
}
