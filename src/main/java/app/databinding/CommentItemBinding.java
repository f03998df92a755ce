/*
 * Binds a Backend.CommentItem to a comment row made of name, body and date text views, a rating
 * bar and an avatar image. The item is kept in mComment for getComment, and a subclass implements
 * setComment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding extends ViewDataBinding {
  /**
   * Null until a subclass writes it, since this class only reads it.
   */
  protected Backend.CommentItem mComment;

  public final TextView nameView;

  public final AppCompatRatingBar ratingBar;

  public final TextView bodyView;

  public final TextView dateView;

  public final ImageView avatar;

  /**
   * nameView, bodyView and dateView are all TextView, so only their position decides which field
   * each one lands in.
   */
  protected CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, AppCompatRatingBar ratingBar, TextView bodyView, TextView dateView,
      ImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.ratingBar = ratingBar;
    this.bodyView = bodyView;
    this.dateView = dateView;
    this.avatar = avatar;
  }

  public abstract void setComment(Backend.CommentItem comment);

  public Backend.CommentItem getComment() {
    return mComment;
  }
}
