/*
 * Holds the views of an order detail screen (order number, date, status, item list, price lines,
 * contact and remark text) together with three bound values: an order and two flags for showing
 * the price and the status. Concrete subclasses implement the three setters and decide how the
 * flags affect the views. Getters are declared only for the price flag and the order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.repository.vo.OrderInfo;

public abstract class OrderDetailBinding extends ViewDataBinding {

    public final TextView tvOrderNo;
    public final TextView tvDate;
    public final TextView tvStatus;
    public final View divider;
    public final RecyclerView recyclerItems;
    public final TextView tvPrice;
    public final TextView tvShipping;
    public final TextView tvDiscount;
    public final TextView tvAddress;
    public final TextView tvPhone;
    public final TextView tvName;
    public final TextView tvRemark;
    /**
     * Boxed Booleans, so each can be null as well as true or false; each is null until its setter
     * runs.
     */
    protected Boolean mShowPrice;
    protected Boolean mShowStatus;
    protected OrderInfo mOrder;

  /**
   * Declared after the bound values, but passed last to the constructor and assigned first there.
   */
  public final android.widget.TextView tvFulfillment;

    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView tvOrderNo, TextView tvDate, TextView tvStatus, View divider,
                                 RecyclerView recyclerItems, TextView tvPrice, TextView tvShipping,
                                 TextView tvDiscount, TextView tvAddress, TextView tvPhone, TextView tvName,
                                 TextView tvRemark, android.widget.TextView tvFulfillment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFulfillment = tvFulfillment;
        this.tvOrderNo = tvOrderNo;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
        this.divider = divider;
        this.recyclerItems = recyclerItems;
        this.tvPrice = tvPrice;
        this.tvShipping = tvShipping;
        this.tvDiscount = tvDiscount;
        this.tvAddress = tvAddress;
        this.tvPhone = tvPhone;
        this.tvName = tvName;
        this.tvRemark = tvRemark;
    }

    public abstract void setShowPrice(@Nullable Boolean showPrice);

    @Nullable
    public Boolean getShowPrice() {
        return mShowPrice;
    }

    /**
     * Has no matching getter in this type; the value stays in mShowStatus.
     */
    public abstract void setShowStatus(@Nullable Boolean showStatus);

    public abstract void setOrder(@Nullable OrderInfo order);

    @Nullable
    public OrderInfo getOrder() {
        return mOrder;
    }
}
