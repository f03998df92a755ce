/*
 * Exposes the views of one cart row, from a check box, delete icon and product image to a set of
 * text views for name, spec, price, quantity and related values, plus a single bindable CartInfo.
 * A subclass supplies the views to the protected constructor and implements setCartInfo. That
 * method stores the item in mCartInfo and drives the view updates. Because the row's data arrives
 * only through that setter, callers set a new CartInfo whenever the row is reused for another
 * item.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.CartInfo;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CartItemBinding3 extends ViewDataBinding {
    public final android.widget.ImageView favorite;
  @NonNull
  public final View divider;

  /**
   * CheckedTextView keeps its checked state itself and shows it as a check mark, so toggling it
   * needs setChecked or toggle rather than a separate check box.
   */
  @NonNull
  public final CheckedTextView checkBox;

  /**
   * Changing this Group's visibility shows or hides every view it references together.
   */
  @NonNull
  public final Group groupQuantityMinus;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Held as its own widget type rather than ImageView, so code that needs its extra members can
   * call them without a cast.
   */
  @NonNull
  public final AspectRatioCornersImageView productImage;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The four row containers mix LinearLayout and LinearLayoutCompat, so code that handles them
   * together must use a type both share, such as ViewGroup.
   */
  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayoutCompat layoutSecond;

  @NonNull
  public final LinearLayoutCompat layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpec;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvPerScale;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvShipping;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvRepeTips;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final View viewFooter;

  @Bindable
  protected CartInfo mCartInfo;

  /**
   * All views are positional, and many share the TextView type, so a reordered argument list still
   * compiles but silently swaps views. Note that favorite comes last even though its field is
   * declared first.
   */
  protected CartItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, View divider,
      CheckedTextView checkBox, Group groupQuantityMinus, ImageView ivDelete,
      AspectRatioCornersImageView productImage, ImageView ivIcon, LinearLayout layoutFirst,
      LinearLayoutCompat layoutSecond, LinearLayoutCompat layoutThird, LinearLayout layoutFourth,
      TextView tvName, TextView tvSpec, TextView tvPrice, TextView tvQuantity,
      TextView tvSubtotal, TextView tvDiscount, TextView tvStock, TextView tvPerScale,
      TextView tvSize, TextView tvColor, TextView tvNote, TextView tvOriginal,
      TextView tvShipping, ImageView ivBadge, TextView tvRepeTips, TextView tvLabel,
      TextView tvLabelTwo, View viewFooter, android.widget.ImageView favorite) {
    // The super call must come first; _localFieldCount sizes the observed-field table kept by
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
        this.favorite = favorite;
    this.divider = divider;
    this.checkBox = checkBox;
    this.groupQuantityMinus = groupQuantityMinus;
    this.ivDelete = ivDelete;
    this.productImage = productImage;
    this.ivIcon = ivIcon;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.tvName = tvName;
    this.tvSpec = tvSpec;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSubtotal = tvSubtotal;
    this.tvDiscount = tvDiscount;
    this.tvStock = tvStock;
    this.tvPerScale = tvPerScale;
    this.tvSize = tvSize;
    this.tvColor = tvColor;
    this.tvNote = tvNote;
    this.tvOriginal = tvOriginal;
    this.tvShipping = tvShipping;
    this.ivBadge = ivBadge;
    this.tvRepeTips = tvRepeTips;
    this.tvLabel = tvLabel;
    this.tvLabelTwo = tvLabelTwo;
    this.viewFooter = viewFooter;
  }

  /**
   * Accepts null; the subclass decides how views look when no cart item is set.
   */
  public abstract void setCartInfo(@Nullable CartInfo cartInfo);
}
