/*
 * Holds the views of a wishlist row as final fields: seven text views, two CheckedTextViews, two
 * ImageViews and two ShapeableImageViews. It also keeps the WishlistItem they show, which a
 * subclass sets through setWishlistItem and getWishlistItem returns.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.WishlistItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class WishlistItemBinding extends ViewDataBinding {
  public final TextView title;

  public final CheckedTextView check;

  public final ImageView image;

  public final ShapeableImageView photo;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  public final TextView text4;

  public final TextView text5;

  /**
   * Stays null until a subclass stores an item, and getWishlistItem returns that reference.
   */
  protected WishlistItem wishlistItem;

  /**
   * The fully qualified types name the same classes as the imports, so tvAddCart is an ordinary
   * TextView just like text1 to text5.
   */
  public final android.widget.TextView tvAddCart;

  public final android.widget.ImageView ivDelete;

  public final android.widget.CheckedTextView checkedItem;

  public final com.google.android.material.imageview.ShapeableImageView ivProductCover;

  /**
   * Several parameters share a type: seven TextViews, and two each of CheckedTextView, ImageView
   * and ShapeableImageView. Argument order alone therefore decides which view ends up in which
   * field.
   */
  protected WishlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, CheckedTextView check, ImageView image, ShapeableImageView photo,
      TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, android.widget.TextView tvAddCart, android.widget.ImageView ivDelete, android.widget.CheckedTextView checkedItem, com.google.android.material.imageview.ShapeableImageView ivProductCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order differs from parameter order, but that has no effect, because each final
    // field is set once from its own parameter.
    this.ivProductCover = ivProductCover;
    this.checkedItem = checkedItem;
    this.ivDelete = ivDelete;
    this.tvAddCart = tvAddCart;
    this.title = title;
    this.check = check;
    this.image = image;
    this.photo = photo;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  public abstract void setWishlistItem(WishlistItem wishlistItem);

  public WishlistItem getWishlistItem() {
    return wishlistItem;
  }
}
