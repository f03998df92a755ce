/*
 * Component with view type 1403 that carries only a fold flag. Equality and hashing use that flag
 * alone.
 */
package com.calvivel.app.ui.cart.coupon;

import com.calvivel.app.common.viewholder.Component2;

public final class CouponFoldComponent extends Component2 {
    private final boolean fold;

    public CouponFoldComponent(boolean fold) {
        super(1403);
        this.fold = fold;
        // Both fold states receive the same empty id, so the id does not distinguish a folded
        // instance from an unfolded one.
        this.setId("");
    }

    public boolean isFold() {
        return this.fold;
    }

    /**
     * Compares only the fold flag and ignores any state inherited from Component2.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof CouponFoldComponent) {
                CouponFoldComponent that = (CouponFoldComponent)other;
                if (this.fold == that.fold) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        // Gives 1231 for true and 1237 for false, matching equals, which also uses only the flag.
        return Boolean.hashCode(this.fold);
    }

    public String toString() {
        return "CouponFoldComponent(fold=" + this.fold + ")";
    }
}
