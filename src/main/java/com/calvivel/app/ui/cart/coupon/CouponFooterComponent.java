/*
 * Stateless component with view type 1404 and the fixed id "footer".
 */
package com.calvivel.app.ui.cart.coupon;

import com.calvivel.app.common.viewholder.Component2;

public final class CouponFooterComponent extends Component2 {
    public CouponFooterComponent() {
        super(1404);
        this.setId("footer");
    }
}
