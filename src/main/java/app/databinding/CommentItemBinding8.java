/*
 * Groups three nested bindings for a comment row's helpful part, body and title with three
 * FrameLayouts. It carries one Backend.CommentItem variable, set through an abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding8 extends ViewDataBinding {
    // variables
    protected Backend.CommentItem mCommentItem;
    // views
    public final CommentItemBinding6 commentBodyHelpful;
    /**
     * These fields are bindings, not views, so the views inside them are reached through each
     * nested binding's own fields.
     */
    public final CommentItemBinding4 commentBodyItem;
    public final CommentItemBinding commentTitleItem;
    public final FrameLayout leftFrame;
    public final FrameLayout centerFrame;
    public final FrameLayout rightFrame;

    protected CommentItemBinding8(Object _bindingComponent, View _root,
            int _localFieldCount, CommentItemBinding6 commentBodyHelpful, CommentItemBinding4 commentBodyItem, CommentItemBinding commentTitleItem, FrameLayout leftFrame,
            FrameLayout centerFrame, FrameLayout rightFrame) {
        super( _bindingComponent, _root, _localFieldCount);
        this.commentBodyHelpful = commentBodyHelpful;
        this.commentBodyItem = commentBodyItem;
        this.commentTitleItem = commentTitleItem;
        this.leftFrame = leftFrame;
        this.centerFrame = centerFrame;
        this.rightFrame = rightFrame;
    }
    // getters and setters
    public abstract void setCommentItem(Backend.CommentItem CommentItem);
    /**
     * Returns mCommentItem as last stored; it is null before any assignment.
     */
    public Backend.CommentItem getCommentItem() {
        return mCommentItem;
    }

}
