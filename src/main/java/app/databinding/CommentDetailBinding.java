package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentDetailBinding extends ViewDataBinding {

    // fields
    public final CommentItemBinding6 itemOne;
    public final CommentItemBinding6 itemTwo;
    public final CommentItemBinding6 itemThree;
    public final CommentItemBinding4 statusOne;
    public final CommentItemBinding4 statusTwo;
    public final CommentItemBinding4 statusThree;
    public final CommentBinding headerView;
    public final CommentItemBinding commentOne;
    public final CommentItemBinding commentTwo;
    public final CommentItemBinding commentThree;
    public final Group group;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final FrameLayout frameContainerA;
    public final FrameLayout frameContainerB;
    public final FrameLayout frameContainerC;
    public final FrameLayout frameContainerD;
    public final FrameLayout frameContainerE;
    public final FrameLayout frameContainerF;
    public final FrameLayout frameContainerG;
    public final FrameLayout frameContainerH;
    public final FrameLayout frameContainerI;
    public final FrameLayout frameContainerJ;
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

    protected CommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommentItemBinding6 itemOne, CommentItemBinding6 itemTwo, CommentItemBinding6 itemThree
        , CommentItemBinding4 statusOne, CommentItemBinding4 statusTwo
        , CommentItemBinding4 statusThree, CommentBinding headerView, CommentItemBinding commentOne
        , CommentItemBinding commentTwo, CommentItemBinding commentThree, Group group, View dividerOne
        , View dividerTwo, View dividerThree, FrameLayout frameContainerA
        , FrameLayout frameContainerB, FrameLayout frameContainerC, FrameLayout frameContainerD
        , FrameLayout frameContainerE, FrameLayout frameContainerF, FrameLayout frameContainerG
        , FrameLayout frameContainerH, FrameLayout frameContainerI, FrameLayout frameContainerJ
        , View divider, TextView textOne, TextView textTwo, TextView textThree, TextView textFour
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.statusOne = statusOne;
        this.statusTwo = statusTwo;
        this.statusThree = statusThree;
        this.headerView = headerView;
        this.commentOne = commentOne;
        this.commentTwo = commentTwo;
        this.commentThree = commentThree;
        this.group = group;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.frameContainerA = frameContainerA;
        this.frameContainerB = frameContainerB;
        this.frameContainerC = frameContainerC;
        this.frameContainerD = frameContainerD;
        this.frameContainerE = frameContainerE;
        this.frameContainerF = frameContainerF;
        this.frameContainerG = frameContainerG;
        this.frameContainerH = frameContainerH;
        this.frameContainerI = frameContainerI;
        this.frameContainerJ = frameContainerJ;
        this.divider = divider;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }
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
    public abstract void setCommentResp(Backend.CommentResp CommentResp);
    public Backend.CommentResp getCommentResp() {
        return mCommentResp;
    }
}
