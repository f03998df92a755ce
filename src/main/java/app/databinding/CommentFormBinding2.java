/*
 * Binds a Backend.PendingCommentProBean to a form row made of a rounded aspect-ratio image, a
 * rating bar and five AppCompatTextViews. The bean lives in mComment, which getComment returns. A
 * concrete subclass implements setComment and receives the views through the protected
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class CommentFormBinding2 extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it; nothing in this class writes it.
   */
  protected Backend.PendingCommentProBean mComment;

  public final AspectRatioCornersImageView image;

  public final AppCompatRatingBar ratingBar;

  public final AppCompatTextView titleView;

  public final AppCompatTextView reviewButton;

  public final AppCompatTextView dateView;

  public final AppCompatTextView nameView;

  public final AppCompatTextView countView;

  /**
   * The five text view arguments share one type, so their order alone maps each view to titleView,
   * reviewButton, dateView, nameView and countView, and a swapped pair would still compile.
   */
  protected CommentFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AspectRatioCornersImageView image, AppCompatRatingBar ratingBar, AppCompatTextView titleView,
      AppCompatTextView reviewButton, AppCompatTextView dateView, AppCompatTextView nameView,
      AppCompatTextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.ratingBar = ratingBar;
    this.titleView = titleView;
    this.reviewButton = reviewButton;
    this.dateView = dateView;
    this.nameView = nameView;
    this.countView = countView;
  }

  public abstract void setComment(Backend.PendingCommentProBean comment);

  public Backend.PendingCommentProBean getComment() {
    return mComment;
  }
}
