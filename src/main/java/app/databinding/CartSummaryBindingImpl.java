/*
 * Binds a cart order-summary layout of 31 views to four inputs: a loading flag, two boolean
 * toggles set through setEditMode and setChecked, and a CartItemModel. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then snapshots and clears
 * those bits under the object lock and recomputes only the view groups whose masks overlap them.
 * Amounts come from the model and are formatted with its formatPrice and formatDiscount methods,
 * and a discount row shows only when its amount exceeds 0.001 and the matching input does not hide
 * it. The inputs also switch end arrows between up and down on three total rows.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.cart.CartItemModel;
import com.calvivel.app.ui.widget.AVDLoadingView;


public class CartSummaryBindingImpl extends CartLayoutBinding {

  /**
   * Null means the layout has no included sub-layouts for mapBindings to resolve.
   */
  private static final IncludedLayouts sIncludes;
  /**
   * Maps plain view ids to array slots 17–30 so mapBindings can place views that carry only an id;
   * slots 0–16 hold the root and the views this class writes to.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_shadow_bg, 17);
    sViewsWithIds.put(R.id.content_bg, 18);
    sViewsWithIds.put(R.id.cl_content, 19);
    sViewsWithIds.put(R.id.tv_title, 20);
    sViewsWithIds.put(R.id.iv_closed, 21);
    sViewsWithIds.put(R.id.tv_summary_top_tips, 22);
    sViewsWithIds.put(R.id.recycler_view, 23);
    sViewsWithIds.put(R.id.tv_item_total_desc, 24);
    sViewsWithIds.put(R.id.divider0, 25);
    sViewsWithIds.put(R.id.tv_shipping_desc, 26);
    sViewsWithIds.put(R.id.divider2, 27);
    sViewsWithIds.put(R.id.tv_order_total_desc, 28);
    sViewsWithIds.put(R.id.tv_summary_bottom_tips, 29);
    sViewsWithIds.put(R.id.loading, 30);
  }

  /**
   * Root ConstraintLayout taken from slot 0; it is held here because the parent's field list does
   * not include it.
   */
  private final ConstraintLayout rootLayout2;
  /**
   * Pending-change bits guarded by this object's lock: 0x1 loading, 0x2 setEditMode, 0x4 cart
   * model, 0x8 setChecked, 0x10 full refresh. Starting at -1 marks everything pending until the
   * constructor's invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  private CartSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order rather than slot order, e.g. slot 19 comes
    // first and slot 20 last; the 0 after root is the number of observed fields, consistent with
    // onFieldChange never reporting a change.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[19], (View) bindings[18], (View) bindings[25], (View) bindings[11], (View) bindings[27], (ImageView) bindings[21], (AVDLoadingView) bindings[30], (RecyclerView) bindings[23], (TextView) bindings[17], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[24], (TextView) bindings[1], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[28], (TextView) bindings[14], (TextView) bindings[26], (TextView) bindings[6], (TextView) bindings[29], (TextView) bindings[22], (TextView) bindings[20]);
    // Resets the tags of the views in slots 0–16 once mapBindings has already placed them in the
    // array.
    this.viewC.setTag(null);
    this.rootLayout2 = (ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.textCount.setTag(null);
    this.textSubtotal.setTag(null);
    this.textShipping.setTag(null);
    this.textTax.setTag(null);
    this.textCoupon.setTag(null);
    this.textOne.setTag(null);
    this.textTwo.setTag(null);
    this.textThree.setTag(null);
    this.textFour.setTag(null);
    this.textFive.setTag(null);
    this.textSeven.setTag(null);
    this.textEight.setTag(null);
    this.textNine.setTag(null);
    this.textEleven.setTag(null);
    this.textThirteen.setTag(null);
    setRootTag(root);
    // Must come after every view field is assigned, because the full pass it queues with bit 0x10
    // writes to those views.
    invalidateAll();
  }

  public CartSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 31 is the array size: slots 0–30 cover the root, the bound views and the id-only views
    // listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change inside a CartItemModel reaches the views only when
    // setCartModel or invalidateAll runs again.
    return false;
  }

  @Override
  public void setLoading(boolean Loading) {
    // Only the bit update is locked; the field is written first so the pass that later clears the
    // bit reads this value.
    this.mLoading = Loading;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public void setEditMode(boolean EditMode) {
    // Stored in mChecked, which executeBindings reads as editMode to hide the promotion rows and
    // pick the textEleven arrow; marks bit 0x2.
    this.mChecked = EditMode;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setChecked(boolean checked) {
    // Stored in mEditMode, which executeBindings reads as checked to hide the shipping rows and
    // the shipping-discount row and to pick the textThirteen arrow; marks bit 0x8.
    this.mEditMode = checked;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setCartModel(CartItemModel CartModel) {
    // A null model is accepted: executeBindings then uses zero amounts, null texts and false
    // flags.
    this.mCartModel = CartModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock: a setter that runs after this point sets its bit again
      // and requests another pass, so its change is not dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    boolean loading = mLoading;
    boolean editMode = mChecked;
    CartItemModel cartModel = mCartModel;
    boolean checked = mEditMode;
    // 0x11 means loading changed or a full refresh is pending.
    long loadingFlags = dirtyFlags & 0x11L;
    // Here 8 is View.GONE and 0 is View.VISIBLE, as in every visibility value this method
    // produces.
    int goneVisibility = 8;
    Drawable noDrawable = null;
    Drawable textSevenArrow;
    int textFourVisibility;
    if (loadingFlags != 0L) {
      if (loadingFlags != 0L) {
        if (loading) {
          dirtyFlags |= 0x50000L;
        } else {
          dirtyFlags |= 0x28000L;
        }
      }
      Context textSevenContext = this.textSeven.getContext();
      if (loading) {
        textSevenArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(textSevenContext, R.drawable.icon_arrow_up_grey_16);
      } else {
        textSevenArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(textSevenContext, R.drawable.icon_arrow_down_grey_16);
      }
      // Loading hides textFour and textFive (8) and points textSeven's arrow up; not loading shows
      // them (0) with a down arrow.
      textFourVisibility = loading ? 8 : 0;
    } else {
      textSevenArrow = null;
      textFourVisibility = 0;
    }
    int hasItemDiscount;
    int hasPromotionDiscount;
    String shippingText;
    CharSequence subtotalText;
    CharSequence promotionTotalText;
    CharSequence shippingTotalText;
    CharSequence promotionDiscountText;
    CharSequence itemDiscountText;
    boolean hasShippingDiscount;
    CharSequence itemTotalText;
    int couponVisibility;
    CharSequence couponDiscountText;
    CharSequence shippingDiscountText;
    CharSequence shippingFeeText;
    String itemCountText;
    // 0x1f is true when any input changed; the model-derived values below are computed only then.
    if ((dirtyFlags & 0x1fL) != 0L) {
      // 0x15 covers loading, model or full refresh, because the item-discount row depends on both
      // the amount and the loading state.
      long itemDiscountFlags = dirtyFlags & 0x15L;
      double subtotal = 0.0;
      if (itemDiscountFlags != 0L) {
        double itemDiscount;
        if (cartModel != null) {
          itemDiscount = cartModel.getItemDiscount();
        } else {
          itemDiscount = 0.0;
        }
        // Amounts at or below 0.001 count as no discount: 0.0 or 0.0005 give 0, while 0.01 gives
        // 1.
        if (itemDiscount > 0.001) {
          hasItemDiscount = 1;
        } else {
          hasItemDiscount = 0;
        }
        if (itemDiscountFlags != 0L) {
          if (hasItemDiscount != 0) {
            // Bit 0x1000 records that an item discount exists; the showItemDiscount step further
            // down runs only when it is set.
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x800L;
          }
        }
        // Text is produced only when the model changed or on a full refresh; a loading-only change
        // leaves it null, but the matching setText is gated by the same 0x14 mask, so the view
        // keeps its earlier text.
        if ((dirtyFlags & 0x14L) != 0L && cartModel != null) {
          itemDiscountText = cartModel.formatDiscount(itemDiscount);
        } else {
          itemDiscountText = null;
        }
      } else {
        itemDiscountText = null;
        hasItemDiscount = 0;
      }
      // 0x16 covers the setEditMode value, the model or a full refresh.
      long promotionFlags = dirtyFlags & 0x16L;
      if (promotionFlags != 0L) {
        double promotionDiscount;
        if (cartModel != null) {
          promotionDiscount = cartModel.getPromotionDiscount();
        } else {
          promotionDiscount = 0.0;
        }
        if (promotionDiscount > 0.001) {
          hasPromotionDiscount = 1;
        } else {
          hasPromotionDiscount = 0;
        }
        if (promotionFlags != 0L) {
          if (hasPromotionDiscount != 0) {
            // 0x44000000 combines 0x40000000 and 0x4000000, the two bits the promotion step below
            // tests.
            dirtyFlags |= 0x44000000L;
          } else {
            dirtyFlags |= 0x22000000L;
          }
        }
        if ((dirtyFlags & 0x14L) != 0L && cartModel != null) {
          promotionDiscountText = cartModel.formatDiscount(promotionDiscount);
        } else {
          promotionDiscountText = null;
        }
      } else {
        promotionDiscountText = null;
        hasPromotionDiscount = 0;
      }
      // 0x14 means the model changed or a full refresh is pending; only then are all amounts
      // pulled from the model.
      long modelFlags = dirtyFlags & 0x14L;
      if (modelFlags != 0L) {
        Double shippingTotal;
        Double shippingDiscount;
        double promotionTotal;
        boolean shippingEstimated;
        double itemTotal;
        double couponDiscount;
        int itemCount;
        if (cartModel != null) {
          couponDiscount = cartModel.getCouponDiscount();
          shippingTotal = cartModel.getShippingTotal();
          itemCount = cartModel.getItemCount();
          // With a null model, subtotal keeps its 0.0 starting value.
          subtotal = cartModel.getSubtotal();
          shippingFeeText = cartModel.getShippingFeeText();
          shippingDiscount = cartModel.getShippingDiscount();
          promotionTotal = cartModel.getPromotionTotal();
          shippingEstimated = cartModel.isShippingEstimated();
          itemTotal = cartModel.getItemTotal();
        } else {
          shippingTotal = null;
          shippingFeeText = null;
          shippingDiscount = null;
          couponDiscount = 0.0;
          promotionTotal = 0.0;
          itemTotal = 0.0;
          itemCount = 0;
          shippingEstimated = false;
        }
        if (modelFlags != 0L) {
          dirtyFlags |= shippingEstimated ? 1048576L : 524288L;
        }
        if (cartModel != null) {
          couponDiscountText = cartModel.formatDiscount(couponDiscount);
          shippingTotalText = cartModel.formatPrice(shippingTotal);
          subtotalText = cartModel.formatPrice(subtotal);
          promotionTotalText = cartModel.formatPrice(promotionTotal);
          itemTotalText = cartModel.formatPrice(itemTotal);
        } else {
          subtotalText = null;
          itemTotalText = null;
          couponDiscountText = null;
          promotionTotalText = null;
          shippingTotalText = null;
        }
        int hasCouponDiscount;
        if (couponDiscount > 0.001) {
          hasCouponDiscount = 1;
        } else {
          hasCouponDiscount = 0;
        }
        // Fills R.string.subtotal_d_items with the count, e.g. a cart of 3 items passes Integer 3;
        // a null model passes 0.
        itemCountText = this.textFour.getResources().getString(R.string.subtotal_d_items, Integer.valueOf(itemCount));
        // safeUnbox turns a null shipping discount into 0.0 before it is formatted.
        double shippingDiscountValue = ViewDataBinding.safeUnbox(shippingDiscount);
        Resources resources;
        int shippingTextRes;
        // Estimated shipping gets the standard-shipping label; otherwise the estimate-failed tip
        // is shown in textTwo.
        if (shippingEstimated) {
          resources = this.textTwo.getResources();
          shippingTextRes = R.string.cart_standard_shipping;
        } else {
          resources = this.textTwo.getResources();
          shippingTextRes = R.string.cart_shipping_estimated_failed_tips;
        }
        shippingText = resources.getString(shippingTextRes);
        if ((dirtyFlags & 0x14L) != 0L) {
          dirtyFlags |= hasCouponDiscount != 0 ? 1024L : 512L;
        }
        // For example, couponDiscount 1.5 gives 0 (visible) and 0.0 gives 8 (gone) for the coupon
        // views.
        if (hasCouponDiscount != 0) {
          couponVisibility = 0;
        } else {
          couponVisibility = 8;
        }
        if (cartModel != null) {
          shippingDiscountText = cartModel.formatDiscount(shippingDiscountValue);
        } else {
          shippingDiscountText = null;
        }
      } else {
        subtotalText = null;
        shippingText = null;
        shippingDiscountText = null;
        couponDiscountText = null;
        itemTotalText = null;
        promotionTotalText = null;
        itemCountText = null;
        shippingTotalText = null;
        shippingFeeText = null;
        couponVisibility = 0;
      }
      // 0x1c covers the model, the setChecked value or a full refresh, the inputs of the
      // shipping-discount row.
      long shippingDiscountFlags = dirtyFlags & 0x1cL;
      if (shippingDiscountFlags != 0L) {
        if (cartModel != null) {
          hasShippingDiscount = cartModel.hasShippingDiscount();
        } else {
          hasShippingDiscount = false;
        }
        if (shippingDiscountFlags != 0L) {
          if (hasShippingDiscount) {
            // Bit 0x100 records a shipping discount so the showShippingDiscount step below runs.
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }
      } else {
        hasShippingDiscount = false;
      }
    } else {
      subtotalText = null;
      shippingText = null;
      shippingFeeText = null;
      shippingDiscountText = null;
      couponDiscountText = null;
      itemTotalText = null;
      itemDiscountText = null;
      itemCountText = null;
      promotionTotalText = null;
      promotionDiscountText = null;
      shippingTotalText = null;
      couponVisibility = 0;
      hasShippingDiscount = false;
      hasItemDiscount = 0;
      hasPromotionDiscount = 0;
    }
    // 0x18 means setChecked changed or a full refresh; a true value hides textTwo and textThree
    // and points textThirteen's arrow up.
    long shippingFlags = dirtyFlags & 0x18L;
    Drawable textThirteenArrow;
    int shippingVisibility;
    if (shippingFlags != 0L) {
      if (shippingFlags != 0L) {
        if (checked) {
          dirtyFlags |= 0x110000000L;
        } else {
          dirtyFlags |= 0x88000000L;
        }
      }
      shippingVisibility = checked ? 8 : 0;
      textThirteenArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textThirteen.getContext(),
          checked ? R.drawable.icon_arrow_up_grey_16
          : R.drawable.icon_arrow_down_grey_16);
    } else {
      textThirteenArrow = null;
      shippingVisibility = 0;
    }
    boolean showItemDiscount;
    // Runs only when an item discount was found above; the row is then shown only while not
    // loading.
    if ((dirtyFlags & 0x1000L) != 0L) {
      if ((dirtyFlags & 0x11L) != 0L) {
        if (loading) {
          dirtyFlags |= 0x50000L;
        } else {
          dirtyFlags |= 0x28000L;
        }
      }
      showItemDiscount = !loading;
    } else {
      showItemDiscount = false;
    }
    boolean showPromotionDiscount;
    Drawable promotionArrow;
    // Runs only when a promotion discount exists; a true setEditMode value hides the row and picks
    // the up arrow.
    if ((dirtyFlags & 0x44000000L) != 0L) {
      if ((dirtyFlags & 0x40000000L) != 0L) {
        dirtyFlags |= editMode ? 16777216L : 8388608L;
      }
      if ((dirtyFlags & 0x4000000L) != 0L) {
        showPromotionDiscount = !editMode;
      } else {
        showPromotionDiscount = false;
      }
      if ((dirtyFlags & 0x40000000L) != 0L) {
        if (editMode) {
          promotionArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textEleven.getContext(), R.drawable.icon_arrow_up_grey_16);
        } else {
          promotionArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textEleven.getContext(), R.drawable.icon_arrow_down_grey_16);
        }
      } else {
        promotionArrow = null;
      }
    } else {
      promotionArrow = null;
      showPromotionDiscount = false;
    }
    boolean showShippingDiscount;
    // Runs only when a shipping discount exists; a true setChecked value hides the row.
    if ((dirtyFlags & 0x100L) != 0L) {
      if ((dirtyFlags & 0x18L) != 0L) {
        if (checked) {
          dirtyFlags |= 0x110000000L;
        } else {
          dirtyFlags |= 0x88000000L;
        }
      }
      showShippingDiscount = !checked;
    } else {
      showShippingDiscount = false;
    }
    long shippingDiscountViewFlags = dirtyFlags & 0x1cL;
    int shippingDiscountVisibility;
    if (shippingDiscountViewFlags != 0L) {
      // The row is visible only when a shipping discount exists and the setChecked value is false;
      // either failing gives 8.
      if (!hasShippingDiscount) {
        showShippingDiscount = false;
      }
      if (shippingDiscountViewFlags != 0L) {
        dirtyFlags |= showShippingDiscount ? 64L : 32L;
      }
      if (!showShippingDiscount) {
        shippingDiscountVisibility = 8;
      } else {
        shippingDiscountVisibility = 0;
      }
    } else {
      shippingDiscountVisibility = 0;
    }
    long itemDiscountViewFlags = dirtyFlags & 0x15L;
    int itemDiscountVisibility;
    if (itemDiscountViewFlags != 0L) {
      // Worked case: item discount 2.5 with loading false gives 0 (visible); the same discount
      // while loading, or a discount of 0, gives 8.
      if (hasItemDiscount == 0) {
        showItemDiscount = false;
      }
      if (itemDiscountViewFlags != 0L) {
        dirtyFlags |= showItemDiscount ? 16384L : 8192L;
      }
      if (!showItemDiscount) {
        itemDiscountVisibility = 8;
      } else {
        itemDiscountVisibility = 0;
      }
    } else {
      itemDiscountVisibility = 0;
    }
    long promotionViewFlags = dirtyFlags & 0x16L;
    int promotionVisibility;
    Drawable textElevenArrow;
    if (promotionViewFlags != 0L) {
      // Without a promotion discount the row is hidden and textEleven gets no end drawable.
      if (hasPromotionDiscount == 0) {
        showPromotionDiscount = false;
      }
      dirtyFlags = promotionViewFlags != 0L ? dirtyFlags | (showPromotionDiscount ? 4194304L : 2097152L) : dirtyFlags;
      promotionVisibility = showPromotionDiscount ? 0 : goneVisibility;
      textElevenArrow = hasPromotionDiscount != 0 ? promotionArrow : noDrawable;
    } else {
      textElevenArrow = null;
      promotionVisibility = 0;
    }
    // Each block below writes only the views whose inputs changed, using the same masks as the
    // computations above, so values left null by a skipped branch are never written.
    if ((dirtyFlags & 0x14L) != 0L) {
      this.viewC.setVisibility(couponVisibility);
      this.textCount.setVisibility(couponVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSubtotal, couponDiscountText);
      this.textSubtotal.setVisibility(couponVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTax, itemDiscountText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOne, shippingDiscountText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTwo, shippingText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThree, shippingFeeText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFour, itemCountText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFive, subtotalText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSeven, itemTotalText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNine, promotionDiscountText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEleven, promotionTotalText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThirteen, shippingTotalText);
    }
    if ((dirtyFlags & 0x15L) != 0L) {
      this.textShipping.setVisibility(itemDiscountVisibility);
      this.textTax.setVisibility(itemDiscountVisibility);
    }
    if ((dirtyFlags & 0x1cL) != 0L) {
      this.textCoupon.setVisibility(shippingDiscountVisibility);
      this.textOne.setVisibility(shippingDiscountVisibility);
    }
    if ((dirtyFlags & 0x18L) != 0L) {
      this.textTwo.setVisibility(shippingVisibility);
      this.textThree.setVisibility(shippingVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.textThirteen, textThirteenArrow);
    }
    if ((dirtyFlags & 0x11L) != 0L) {
      this.textFour.setVisibility(textFourVisibility);
      this.textFive.setVisibility(textFourVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.textSeven, textSevenArrow);
    }
    if ((dirtyFlags & 0x16L) != 0L) {
      this.textEight.setVisibility(promotionVisibility);
      this.textNine.setVisibility(promotionVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.textEleven, textElevenArrow);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including the -1 start value before the constructor
      // finishes.
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the bits; 0x10 alone is enough because every mask in
      // executeBindings includes it.
      this.mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.loading == variableId) {
      // Unboxing a null Boolean here throws NullPointerException; an id not listed leaves
      // variableSet false so the caller knows nothing was stored.
      setLoading((Boolean) variable);
    }
    else if (BR.editMode == variableId) {
      setEditMode((Boolean) variable);
    }
    else if (BR.checked == variableId) {
      setChecked((Boolean) variable);
    }
    else if (BR.cartModel == variableId) {
      setCartModel((CartItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
