/*
 * Composes a comment row from three nested binding objects and three frame layouts. It keeps two
 * data objects, a Backend.CommentedProBean and a Backend.CommentItem, which subclasses set through
 * the abstract setters and callers read back through the paired getters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding3 extends ViewDataBinding {
  public final CommentItemBinding6 commentBodyHelpful;

  public final CommentItemBinding4 commentBodyItem;

  public final CommentItemBinding7 commentProItem;

  public final FrameLayout itemLayout;

  public final FrameLayout frame2;

  public final FrameLayout frame3;

  /**
   * Both data fields stay null until a subclass setter assigns them, and the getters return the
   * stored references unchanged.
   */
  protected Backend.CommentedProBean commentedPro;

  protected Backend.CommentItem commentItem;

  /**
   * The parameters of the three nested bindings each have a distinct type, but the three
   * FrameLayouts share one type, so only argument order decides which frame lands in itemLayout,
   * frame2 or frame3.
   */
  protected CommentItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CommentItemBinding6 commentBodyHelpful, CommentItemBinding4 commentBodyItem, CommentItemBinding7 commentProItem,
      FrameLayout itemLayout, FrameLayout frame2, FrameLayout frame3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentBodyHelpful = commentBodyHelpful;
    this.commentBodyItem = commentBodyItem;
    this.commentProItem = commentProItem;
    this.itemLayout = itemLayout;
    this.frame2 = frame2;
    this.frame3 = frame3;
  }

  public abstract void setCommentedPro(Backend.CommentedProBean commentedPro);

  public Backend.CommentedProBean getCommentedPro() {
    return commentedPro;
  }

  public abstract void setCommentItem(Backend.CommentItem commentItem);

  public Backend.CommentItem getCommentItem() {
    return commentItem;
  }
}
