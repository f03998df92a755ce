/*
 * Binds a comment row whose ConstraintLayout root holds three FrameLayouts, each hosting an
 * included child binding for the title, body or helpful part. A change reported for a child as
 * local field 0, 1 or 2 sets bit 1, 2 or 4 in dirtyFlags. invalidateAll, executeBindings and
 * hasPendingBindings each cascade to all three children. The commentItem variable is only stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;

public class CommentSectionBinding2 extends CommentItemBinding8 {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    // Seven slots: 0 is the root, 1 to 3 are the frames, and 4 to 6 hold the bindings included
    // inside frames 1, 2 and 3 respectively.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[] {"pro_comment_title_item"}, new int[] {4}, new int[] {R.layout.pro_comment_title_item});
    sIncludes.setIncludes(2, new String[] {"comment_body_item"}, new int[] {5}, new int[] {R.layout.comment_body_item});
    sIncludes.setIncludes(3, new String[] {"comment_helpful_item"}, new int[] {6}, new int[] {R.layout.comment_helpful_item});
    sViewsWithIds = null;
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout ;

  private CommentSectionBinding2(DataBindingComponent component, View root,
      Object[] bindings) {
    // Three local fields are reserved for watching the three child bindings. The slot casts must
    // match the include indexes set in the static block, or a ClassCastException is thrown here.
    super(component, root, 3, (CommentItemBinding6) bindings[6], (CommentItemBinding4) bindings[5], (CommentItemBinding) bindings[4], (FrameLayout) bindings[3], (FrameLayout) bindings[2], (FrameLayout) bindings[1]);
    // Marks each child as contained in this binding, so a rebind the child requests is forwarded
    // to this binding instead of being scheduled on its own.
    setContainedBinding(commentBodyHelpful);
    setContainedBinding(commentBodyItem);
    setContainedBinding(commentTitleItem);
    this.leftFrame.setTag(null);
    this.centerFrame.setTag(null);
    this.rightFrame.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
    // The flags are cleared first, then the children are flushed in title, body, helpful order, so
    // their views are current when this call returns.
    ViewDataBinding.executeBindingsOn(commentTitleItem);
    ViewDataBinding.executeBindingsOn(commentBodyItem);
    ViewDataBinding.executeBindingsOn(commentBodyHelpful);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return commentTitleItem.hasPendingBindings() || commentBodyItem.hasPendingBindings() || commentBodyHelpful.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 16 sits above the child-change bits 1, 2 and 4, so a full invalidation stays distinct from
      // a single child change.
      dirtyFlags = 16L;
    }
    commentTitleItem.invalidateAll();
    commentBodyItem.invalidateAll();
    commentBodyHelpful.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChangeTitleItem((CommentItemBinding) object, fieldId);
      case 1 :
      return onChangeBodyItem((CommentItemBinding4) object, fieldId);
      case 2 :
      return onChangeHelpfulItem((CommentItemBinding6) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTitleItem(CommentItemBinding object,
      int fieldId) {
    switch (fieldId) {
      case 0: {
      synchronized(this) {
        // A title change sets bit 1, and the body and helpful handlers below set bits 2 and 4.
        // Only fieldId 0 counts as a change; any other id returns false.
        dirtyFlags |= 1L;
      }
      return true;
      }
    }
    return false;
  }

  private boolean onChangeBodyItem(CommentItemBinding4 object,
      int fieldId) {
    switch (fieldId) {
      case 0: {
      synchronized(this) {
        dirtyFlags |= 1L << 1;
      }
      return true;
      }
    }
    return false;
  }

  private boolean onChangeHelpfulItem(CommentItemBinding6 object,
      int fieldId) {
    switch (fieldId) {
      case 0: {
      synchronized(this) {
        dirtyFlags |= 1L << 2;
      }
      return true;
      }
    }
    return false;
  }

  @Override
  public void setCommentItem(@Nullable Backend.CommentItem commentItem) {
    this.mCommentItem = commentItem;
  }
  public CommentSectionBinding2(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.commentItem == variableId) {
      setCommentItem((Backend.CommentItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
