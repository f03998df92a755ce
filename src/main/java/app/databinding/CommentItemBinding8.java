package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding8 extends ViewDataBinding {
    // variables
    protected Backend.CommentItem mCommentItem;
    // views
    public final CommentItemBinding6 leftContent;
    public final CommentItemBinding4 rightContent;
    public final CommentItemBinding actionBar;
    public final FrameLayout leftFrame;
    public final FrameLayout centerFrame;
    public final FrameLayout rightFrame;

    protected CommentItemBinding8(Object _bindingComponent, View _root,
            int _localFieldCount, CommentItemBinding6 leftContent, CommentItemBinding4 rightContent, CommentItemBinding actionBar, FrameLayout leftFrame,
            FrameLayout centerFrame, FrameLayout rightFrame) {
        super( _bindingComponent, _root, _localFieldCount);
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.actionBar = actionBar;
        this.leftFrame = leftFrame;
        this.centerFrame = centerFrame;
        this.rightFrame = rightFrame;
    }
    // getters and setters
    public abstract void setCommentItem(Backend.CommentItem CommentItem);
    public Backend.CommentItem getCommentItem() {
        return mCommentItem;
    }

}
