/*
 * Holds the views of a goods detail line and the DetailItemInfo it shows. A subclass stores the
 * value in mDetail through setDetail, and getDetail returns it. The value is null until the first
 * set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.calvivel.app.ui.detail.DetailItemInfo;

/** The views of {@code detail_goods_item}: a goods detail line with its tip. */
public abstract class ProductDetailBinding4 extends ViewDataBinding {
    public final ImageView ivArrow;
    public final ImageView iconRight;
    public final LinearLayout llSubInfo;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView tvTip2;
    protected DetailItemInfo mDetail;

    /**
     * The view arguments are stored as given. ImageView and TextView parameters sit side by side,
     * so their order has to match the subclass's call.
     */
    protected ProductDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, ImageView iconRight, LinearLayout llSubInfo, TextView titleText, TextView subtitleText, TextView tvTip2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.iconRight = iconRight;
        this.llSubInfo = llSubInfo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvTip2 = tvTip2;
    }

    public abstract void setDetail(DetailItemInfo detail);

    public DetailItemInfo getDetail() {
        return mDetail;
    }
}
