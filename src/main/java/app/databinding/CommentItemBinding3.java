package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding3 extends ViewDataBinding {
  public final CommentItemBinding6 header;

  public final CommentItemBinding4 footer;

  public final CommentItemBinding7 badge;

  public final FrameLayout frame1;

  public final FrameLayout frame2;

  public final FrameLayout frame3;

  protected Backend.CommentedProBean commentedPro;

  protected Backend.CommentItem commentItem;

  protected CommentItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CommentItemBinding6 header, CommentItemBinding4 footer, CommentItemBinding7 badge,
      FrameLayout frame1, FrameLayout frame2, FrameLayout frame3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.footer = footer;
    this.badge = badge;
    this.frame1 = frame1;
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
