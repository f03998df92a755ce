/*
 * Binds a ModelBasicInfo to a product-info layout. The layout has a guideline, a circular avatar
 * image, and text views for name, brand, title, current and old price, rating, reviews, tag,
 * inventory and description. setModel is abstract and left to the concrete binding, and no getter
 * exposes mModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ModelBasicInfo;
import com.calvivel.app.ui.widget.CircleImageView;

public abstract class ProductInfoBinding3 extends ViewDataBinding {
  /**
   * A Guideline only positions other constraints and draws nothing, so moving it shifts the views
   * anchored to it.
   */
  public final Guideline guideLine;

  public final CircleImageView imageAvatar;

  public final TextView textName;

  public final TextView textBrand;

  public final TextView textTitle;

  public final TextView textPrice;

  public final TextView textOldPrice;

  public final TextView textRating;

  public final TextView textReviews;

  public final TextView textTag;

  public final TextView textInventory;

  public final TextView textDescription;

  /**
   * Stays null until a concrete setModel assigns it.
   */
  protected ModelBasicInfo mModel;

  protected ProductInfoBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine, CircleImageView imageAvatar, TextView textName, TextView textBrand,
      TextView textTitle, TextView textPrice, TextView textOldPrice, TextView textRating,
      TextView textReviews, TextView textTag, TextView textInventory, TextView textDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
    this.imageAvatar = imageAvatar;
    this.textName = textName;
    this.textBrand = textBrand;
    this.textTitle = textTitle;
    this.textPrice = textPrice;
    this.textOldPrice = textOldPrice;
    this.textRating = textRating;
    this.textReviews = textReviews;
    this.textTag = textTag;
    this.textInventory = textInventory;
    this.textDescription = textDescription;
  }

  public abstract void setModel(ModelBasicInfo model);
}
