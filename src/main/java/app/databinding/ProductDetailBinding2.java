/*
 * Holds references to the views of a product detail and form screen, including edit fields, many
 * text labels, ConstraintLayout guidelines and groups, a loading view and two LoadingItemBinding
 * fields. A subclass passes every reference once through the protected constructor. The
 * constructor assigns each argument to its public final field by name, so the order of the
 * assignments has no effect. Nothing here changes or observes the views afterward; callers only
 * read fixed references.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ProductDetailBinding2 extends ViewDataBinding {
  public final AppCompatTextView addToCartText;

  public final TextView brandText;

  public final AppCompatTextView buyNowText;

  public final ImageButton closeButton;

  public final TextView colorText;

  public final AppCompatTextView couponText;

  /**
   * editFirst and editSecond are both EditText and sit next to each other in the constructor, so
   * their arguments are easy to swap without a compile error.
   */
  public final EditText editFirst;

  public final EditText editSecond;

  public final TextView deliveryText;

  public final View dividerTop;

  public final View dividerMiddle;

  public final View dividerBottom;

  public final View footerDivider;

  public final View headerDivider;

  public final AppCompatTextView helpText;

  public final FrameLayout containerLayout;

  public final AVDLoadingView loadingView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * hiding it hides all of them at once.
   */
  public final Group groupContent;

  public final TextView discountText;

  /**
   * Guidelines are invisible ConstraintLayout anchors for other views' constraints; guidelineEnd
   * comes before guidelineStart in the constructor's parameters.
   */
  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final ImageView imageIcon;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelTwo;

  public final TextView originalPriceText;

  public final TextView priceText;

  /**
   * progressBar and includedBar share the type LoadingItemBinding but are separate fields, so code
   * that updates one does not touch the other unless both refer to the same object.
   */
  public final LoadingItemBinding progressBar;

  public final TextView quantityText;

  public final AppCompatTextView returnText;

  public final TextView reviewCountText;

  public final AppCompatTextView shareText;

  public final TextView shippingText;

  public final TextView sellerText;

  public final TextView sizeText;

  public final AppCompatTextView taxText;

  public final TextView totalText;

  public final AppCompatTextView wishlistText;

  public final View sectionDivider;

  public final TextView ratingText;

  public final TextView stockText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * The fields from titleView to tvBirthdayNessary are declared with full type names and come last
   * in the parameter list, yet the constructor assigns them first.
   */
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  public final androidx.appcompat.widget.AppCompatTextView birthdayEditView;

  public final app.databinding.LoadingItemBinding includedBar;

  /**
   * A second Group, independent of groupContent; each one controls only the views it references.
   */
  public final androidx.constraintlayout.widget.Group groupBodyParameter;

  public final androidx.appcompat.widget.AppCompatTextView tvBirthdayNessary;

  /**
   * Arguments must follow this parameter order, not the field order above; with long runs of
   * TextView, AppCompatTextView and View parameters, a shifted argument still compiles and
   * silently binds the wrong view.
   */
  protected ProductDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView addToCartText, EditText editFirst, EditText editSecond,
      Group groupContent, Guideline guidelineEnd, Guideline guidelineStart, ImageView imageIcon,
      AppCompatTextView labelOne, AVDLoadingView loadingView, FrameLayout containerLayout,
      LoadingItemBinding progressBar, AppCompatTextView labelTwo, AppCompatTextView labelThree,
      AppCompatTextView returnText, TextView brandText, TextView colorText, TextView deliveryText,
      TextView discountText, TextView originalPriceText, TextView priceText,
      TextView quantityText, TextView reviewCountText, TextView shippingText,
      TextView sellerText, TextView sizeText, TextView totalText, TextView ratingText,
      AppCompatTextView buyNowText, AppCompatTextView couponText, AppCompatTextView helpText,
      AppCompatTextView shareText, AppCompatTextView taxText, AppCompatTextView wishlistText,
      TextView stockText, AppCompatTextView titleText, ImageButton closeButton,
      AppCompatTextView subtitleText, View dividerTop, View dividerMiddle, View dividerBottom,
      View footerDivider, View headerDivider, View sectionDivider, androidx.appcompat.widget.AppCompatTextView titleView, androidx.appcompat.widget.AppCompatTextView birthdayEditView, app.databinding.LoadingItemBinding includedBar, androidx.constraintlayout.widget.Group groupBodyParameter, androidx.appcompat.widget.AppCompatTextView tvBirthdayNessary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBirthdayNessary = tvBirthdayNessary;
    this.groupBodyParameter = groupBodyParameter;
    this.includedBar = includedBar;
    this.birthdayEditView = birthdayEditView;
    this.titleView = titleView;
    this.addToCartText = addToCartText;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.groupContent = groupContent;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageIcon = imageIcon;
    this.labelOne = labelOne;
    this.loadingView = loadingView;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.returnText = returnText;
    this.brandText = brandText;
    this.colorText = colorText;
    this.deliveryText = deliveryText;
    this.discountText = discountText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.reviewCountText = reviewCountText;
    this.shippingText = shippingText;
    this.sellerText = sellerText;
    this.sizeText = sizeText;
    this.totalText = totalText;
    this.ratingText = ratingText;
    this.buyNowText = buyNowText;
    this.couponText = couponText;
    this.helpText = helpText;
    this.shareText = shareText;
    this.taxText = taxText;
    this.wishlistText = wishlistText;
    this.stockText = stockText;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.sectionDivider = sectionDivider;
  }
}
