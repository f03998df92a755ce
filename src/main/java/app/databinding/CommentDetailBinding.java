/*
 * Holds the views of a comment-detail screen: a header binding, three title rows, three body rows
 * and three helpful rows, each shown as a nested binding of an included layout inside its own
 * FrameLayout, plus dividers, texts and a ConstraintLayout Group. It has four bindable variables,
 * three CommentItem slots and one CommentResp. Each variable is written only through an abstract
 * setter implemented by a subclass, while the getter here returns the stored field. Until a setter
 * runs, each getter returns null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentDetailBinding extends ViewDataBinding {

    // fields
    public final CommentItemBinding6 commentBodyHelpful1;
    public final CommentItemBinding6 commentBodyHelpful2;
    public final CommentItemBinding6 commentBodyHelpful3;
    public final CommentItemBinding4 commentBodyItem1;
    public final CommentItemBinding4 commentBodyItem2;
    public final CommentItemBinding4 commentBodyItem3;
    public final CommentBinding headerView;
    public final CommentItemBinding commentTitleItem1;
    public final CommentItemBinding commentTitleItem2;
    public final CommentItemBinding commentTitleItem3;
    /**
     * A ConstraintLayout Group, which applies one visibility change to every view it references.
     */
    public final Group group;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    /**
     * Hosts for the included row layouts. Hiding one of these hides the nested binding's views
     * along with it.
     */
    public final FrameLayout layoutCommentBodyHelpful1;
    public final FrameLayout layoutCommentBodyHelpful2;
    public final FrameLayout layoutCommentBodyHelpful3;
    public final FrameLayout layoutCommentBodyItem1;
    public final FrameLayout layoutCommentBodyItem2;
    public final FrameLayout layoutCommentBodyItem3;
    public final FrameLayout frameContainerG;
    public final FrameLayout layoutCommentTitleItem1;
    public final FrameLayout layoutCommentTitleItem2;
    public final FrameLayout layoutCommentTitleItem3;
    public final View divider;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    // variables
    protected Backend.CommentItem mFirstItem;
    protected Backend.CommentItem mSecondItem;
    protected Backend.CommentItem mThirdItem;
    protected Backend.CommentResp mCommentResp;

    /**
     * The order of the arguments must match the order in which the subclass passes its resolved
     * views. The three nested-binding types look alike, so a swap between CommentItemBinding4 and
     * CommentItemBinding6 arguments fails to compile, but a swap within the same type, such as
     * item 1 with item 2, compiles silently.
     */
    protected CommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommentItemBinding6 commentBodyHelpful1, CommentItemBinding6 commentBodyHelpful2, CommentItemBinding6 commentBodyHelpful3
        , CommentItemBinding4 commentBodyItem1, CommentItemBinding4 commentBodyItem2
        , CommentItemBinding4 commentBodyItem3, CommentBinding headerView, CommentItemBinding commentTitleItem1
        , CommentItemBinding commentTitleItem2, CommentItemBinding commentTitleItem3, Group group, View dividerOne
        , View dividerTwo, View dividerThree, FrameLayout layoutCommentBodyHelpful1
        , FrameLayout layoutCommentBodyHelpful2, FrameLayout layoutCommentBodyHelpful3, FrameLayout layoutCommentBodyItem1
        , FrameLayout layoutCommentBodyItem2, FrameLayout layoutCommentBodyItem3, FrameLayout frameContainerG
        , FrameLayout layoutCommentTitleItem1, FrameLayout layoutCommentTitleItem2, FrameLayout layoutCommentTitleItem3
        , View divider, TextView textOne, TextView textTwo, TextView textThree, TextView textFour
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentBodyHelpful1 = commentBodyHelpful1;
        this.commentBodyHelpful2 = commentBodyHelpful2;
        this.commentBodyHelpful3 = commentBodyHelpful3;
        this.commentBodyItem1 = commentBodyItem1;
        this.commentBodyItem2 = commentBodyItem2;
        this.commentBodyItem3 = commentBodyItem3;
        this.headerView = headerView;
        this.commentTitleItem1 = commentTitleItem1;
        this.commentTitleItem2 = commentTitleItem2;
        this.commentTitleItem3 = commentTitleItem3;
        this.group = group;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.layoutCommentBodyHelpful1 = layoutCommentBodyHelpful1;
        this.layoutCommentBodyHelpful2 = layoutCommentBodyHelpful2;
        this.layoutCommentBodyHelpful3 = layoutCommentBodyHelpful3;
        this.layoutCommentBodyItem1 = layoutCommentBodyItem1;
        this.layoutCommentBodyItem2 = layoutCommentBodyItem2;
        this.layoutCommentBodyItem3 = layoutCommentBodyItem3;
        this.frameContainerG = frameContainerG;
        this.layoutCommentTitleItem1 = layoutCommentTitleItem1;
        this.layoutCommentTitleItem2 = layoutCommentTitleItem2;
        this.layoutCommentTitleItem3 = layoutCommentTitleItem3;
        this.divider = divider;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }
    /**
     * Each setter is abstract and pairs with the getter below it, which returns whatever the
     * subclass last stored.
     */
    public abstract void setFirstItem(Backend.CommentItem FirstItem);
    public Backend.CommentItem getFirstItem() {
        return mFirstItem;
    }
    public abstract void setSecondItem(Backend.CommentItem SecondItem);
    public Backend.CommentItem getSecondItem() {
        return mSecondItem;
    }
    public abstract void setThirdItem(Backend.CommentItem ThirdItem);
    public Backend.CommentItem getThirdItem() {
        return mThirdItem;
    }
    /**
     * Holds the whole response alongside the three single items; the two are set independently, so
     * nothing here keeps them consistent.
     */
    public abstract void setCommentResp(Backend.CommentResp CommentResp);
    public Backend.CommentResp getCommentResp() {
        return mCommentResp;
    }
}
