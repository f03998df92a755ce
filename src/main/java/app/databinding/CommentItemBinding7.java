/*
 * Holds typed references to the seven views of a product comment item: image, rating bar and five
 * text views. It also holds a slot for the commented product bean. The constructor only forwards
 * the root and observable slot count to the data binding base class and stores each view. Applying
 * a comment to the views is left to a concrete subclass through the abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CommentItemBinding7 extends ViewDataBinding {
  public final AspectRatioCornersImageView productImage;

  public final AppCompatRatingBar ratingBar;

  public final AppCompatTextView titleView;

  public final AppCompatTextView nickView;

  public final AppCompatTextView dateView;

  public final AppCompatTextView descriptionView;

  public final AppCompatTextView likeCountView;

  /**
   * There is no getter, so this value is visible only to subclasses and to code in this package.
   */
  protected Backend.CommentedProBean comment;

  /**
   * The views arrive already resolved, in this parameter order, which a subclass must follow
   * because several share the AppCompatTextView type and would swap silently.
   */
  protected CommentItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioCornersImageView productImage, AppCompatRatingBar ratingBar,
      AppCompatTextView titleView, AppCompatTextView nickView, AppCompatTextView dateView,
      AppCompatTextView descriptionView, AppCompatTextView likeCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.titleView = titleView;
    this.nickView = nickView;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.likeCountView = likeCountView;
  }

  public abstract void setComment(Backend.CommentedProBean comment);
}
