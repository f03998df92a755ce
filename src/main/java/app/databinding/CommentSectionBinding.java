/*
 * Binds a comment section layout: a summary header plus up to three comments, each built from a
 * title, a body and a helpful row held in its own included child binding. Four variables are
 * stored by their setters, which mark a dirty bit and schedule a rebind: three comment items and a
 * comment response. executeBindings then reads the bits and shows or hides the comment group and
 * the no-comment text according to the response. It also shows or hides each comment's rows
 * according to whether its item is null, and finally runs every child binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;

/**
 * The view fields and the four variable fields read here are inherited from CommentDetailBinding;
 * this class fills them from the mapped view array and supplies the dirty-flag logic.
 */
public class CommentSectionBinding extends CommentDetailBinding {

    /**
     * Include table: each setIncludes entry says that the container at view index 2, 3, 4, 5, 7
     * and so on hosts one include, whose child binding goes into slots 16 through 25 of the
     * 30-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that carry an id but no binding expression, mapped to slots 26 to 29 so the
     * constructor can hand them to the parent as plain fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 30 must match the count passed to mapBindings, since every slot index used
        // below, 0 to 29, has to fit in it.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(
                2, new String[]{"comment_summary"}, new int[]{16},
                new int[]{R.layout.comment_summary});
        sIncludes.setIncludes(
                3, new String[]{"pro_comment_title_item"}, new int[]{17},
                new int[]{R.layout.pro_comment_title_item});
        sIncludes.setIncludes(
                4, new String[]{"comment_body_item"}, new int[]{18},
                new int[]{R.layout.comment_body_item});
        sIncludes.setIncludes(
                5, new String[]{"comment_helpful_item"}, new int[]{19},
                new int[]{R.layout.comment_helpful_item});
        sIncludes.setIncludes(
                7, new String[]{"pro_comment_title_item"}, new int[]{20},
                new int[]{R.layout.pro_comment_title_item});
        sIncludes.setIncludes(
                8, new String[]{"comment_body_item"}, new int[]{21},
                new int[]{R.layout.comment_body_item});
        sIncludes.setIncludes(
                9, new String[]{"comment_helpful_item"}, new int[]{22},
                new int[]{R.layout.comment_helpful_item});
        sIncludes.setIncludes(
                11, new String[]{"pro_comment_title_item"}, new int[]{23},
                new int[]{R.layout.pro_comment_title_item});
        sIncludes.setIncludes(
                12, new String[]{"comment_body_item"}, new int[]{24},
                new int[]{R.layout.comment_body_item});
        sIncludes.setIncludes(
                13, new String[]{"comment_helpful_item"}, new int[]{25},
                new int[]{R.layout.comment_helpful_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reviews_title, 26);
        sViewsWithIds.put(R.id.tv_add_review, 27);
        sViewsWithIds.put(R.id.space_view_all, 28);
        sViewsWithIds.put(R.id.tv_more_reviews, 29);
    }

    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    /**
     * Bit set of pending changes. Bits 0x1 to 0x200 follow changes reported by the ten child
     * bindings, 0x400 to 0x2000 follow the four setters, and 0x4000 means rebind everything. The
     * starting value -1 has every bit set until the constructor's invalidateAll replaces it with
     * 0x4000. All access is under the lock on this object, because setters, field callbacks and
     * executeBindings all touch it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and returns the 30-element array of views and
     * child bindings, which the private constructor then unpacks.
     */
    public CommentSectionBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private CommentSectionBinding(
            DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 10 is the number of observable local fields this binding can watch, matching ids 0
        // to 9 in onFieldChange. Each cast must match what the layout puts in that slot: slots 16
        // to 25 hold child bindings, and the rest hold views.
        super(bindingComponent, root, 10
                , (CommentItemBinding6) bindings[19]
                , (CommentItemBinding6) bindings[22]
                , (CommentItemBinding6) bindings[25]
                , (CommentItemBinding4) bindings[18]
                , (CommentItemBinding4) bindings[21]
                , (CommentItemBinding4) bindings[24]
                , (CommentBinding) bindings[16]
                , (CommentItemBinding) bindings[17]
                , (CommentItemBinding) bindings[20]
                , (CommentItemBinding) bindings[23]
                , (Group) bindings[15]
                , (View) bindings[6]
                , (View) bindings[10]
                , (View) bindings[14]
                , (FrameLayout) bindings[5]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[13]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[12]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[3]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[11]
                , (View) bindings[28]
                , (TextView) bindings[27]
                , (TextView) bindings[29]
                , (TextView) bindings[26]
                , (TextView) bindings[1]
        );
        // Registering each include as a contained binding routes a rebind requested by that child
        // through this parent.
        this.setContainedBinding(this.commentBodyHelpful1);
        this.setContainedBinding(this.commentBodyHelpful2);
        this.setContainedBinding(this.commentBodyHelpful3);
        this.setContainedBinding(this.commentBodyItem1);
        this.setContainedBinding(this.commentBodyItem2);
        this.setContainedBinding(this.commentBodyItem3);
        this.setContainedBinding(this.headerView);
        this.setContainedBinding(this.commentTitleItem1);
        this.setContainedBinding(this.commentTitleItem2);
        this.setContainedBinding(this.commentTitleItem3);
        // Clears the binding tags the layout placed on these views, now that mapBindings has
        // located them.
        this.group.setTag(null);
        this.dividerOne.setTag(null);
        this.dividerTwo.setTag(null);
        this.dividerThree.setTag(null);
        this.layoutCommentBodyHelpful1.setTag(null);
        this.layoutCommentBodyHelpful2.setTag(null);
        this.layoutCommentBodyHelpful3.setTag(null);
        this.layoutCommentBodyItem1.setTag(null);
        this.layoutCommentBodyItem2.setTag(null);
        this.layoutCommentBodyItem3.setTag(null);
        this.frameContainerG.setTag(null);
        this.layoutCommentTitleItem1.setTag(null);
        this.layoutCommentTitleItem2.setTag(null);
        this.layoutCommentTitleItem3.setTag(null);
        this.mboundView0 =
                (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textFour.setTag(null);
        // Tags the root view with this binding so the binding can later be retrieved from the
        // view.
        setRootTag(root);
        // Forces a first full bind while all four variables are still null. Tracing that case: a
        // null response hides the group and shows the no-comment text, and null items hide every
        // comment row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs. The bit 0x4000 is part of every mask
            // tested in executeBindings, so this single bit makes all four visibility branches
            // run.
            mDirtyFlags = 0x4000L;
        }
        this.headerView.invalidateAll();
        this.commentTitleItem1.invalidateAll();
        this.commentBodyItem1.invalidateAll();
        this.commentBodyHelpful1.invalidateAll();
        this.commentTitleItem2.invalidateAll();
        this.commentBodyItem2.invalidateAll();
        this.commentBodyHelpful2.invalidateAll();
        this.commentTitleItem3.invalidateAll();
        this.commentBodyItem3.invalidateAll();
        this.commentBodyHelpful3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, then each child in turn, because pending work inside
            // any included layout also means this section is not up to date. It returns false only
            // when this binding and all ten children are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerView.hasPendingBindings()) {
            return true;
        }
        if (this.commentTitleItem1.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyItem1.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyHelpful1.hasPendingBindings()) {
            return true;
        }
        if (this.commentTitleItem2.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyItem2.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyHelpful2.hasPendingBindings()) {
            return true;
        }
        if (this.commentTitleItem3.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyItem3.hasPendingBindings()) {
            return true;
        }
        if (this.commentBodyHelpful3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each onXChanged handler reacts only to field id 0, the id for all properties of the child,
     * by recording its own bit and returning true so the base binding schedules a rebind; any
     * other field id returns false. No mask in executeBindings tests bits 0x1 to 0x200, so they
     * only keep hasPendingBindings true until the next pass clears mDirtyFlags.
     */
    private boolean onBodyItemOneChanged(CommentItemBinding4 BodyItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onBodyItemThreeChanged(CommentItemBinding4 BodyItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBodyItemTwoChanged(CommentItemBinding4 BodyItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onHelpfulItemOneChanged(CommentItemBinding HelpfulItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHelpfulItemThreeChanged(CommentItemBinding HelpfulItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onHelpfulItemTwoChanged(CommentItemBinding HelpfulItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onSummaryChanged(CommentBinding Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleItemOneChanged(CommentItemBinding6 TitleItemOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleItemThreeChanged(CommentItemBinding6 TitleItemThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleItemTwoChanged(CommentItemBinding6 TitleItemTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps an observable local field id to the handler for one child. The id order is fixed here
     * and differs from the slot order in the constructor: for example, id 1 is the third body item
     * and id 7 is the summary. Ids outside 0 to 9 return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleItemOneChanged((CommentItemBinding6) object, fieldId);
            case 1:
                return onBodyItemThreeChanged((CommentItemBinding4) object, fieldId);
            case 2:
                return onHelpfulItemOneChanged((CommentItemBinding) object, fieldId);
            case 3:
                return onTitleItemTwoChanged((CommentItemBinding6) object, fieldId);
            case 4:
                return onBodyItemOneChanged((CommentItemBinding4) object, fieldId);
            case 5:
                return onBodyItemTwoChanged((CommentItemBinding4) object, fieldId);
            case 6:
                return onHelpfulItemTwoChanged((CommentItemBinding) object, fieldId);
            case 7:
                return onSummaryChanged((CommentBinding) object, fieldId);
            case 8:
                return onTitleItemThreeChanged((CommentItemBinding6) object, fieldId);
            case 9:
                return onHelpfulItemThreeChanged((CommentItemBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x2000 combines with 0x4000 in mask 0x6000, which drives only the first divider's
     * visibility.
     */
    @Override
    public void setFirstItem(Backend.CommentItem FirstItem) {
        mFirstItem = FirstItem;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 combines with 0x4000 in mask 0x5000, which drives the second comment's divider,
     * title and body containers.
     */
    @Override
    public void setSecondItem(Backend.CommentItem SecondItem) {
        mSecondItem = SecondItem;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x800 combines with 0x4000 in mask 0x4800, which drives the third comment's divider,
     * title and body containers.
     */
    @Override
    public void setThirdItem(Backend.CommentItem ThirdItem) {
        mThirdItem = ThirdItem;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x400 combines with 0x4000 in mask 0x4400, which drives the comment group and the
     * no-comment text.
     */
    @Override
    public void setCommentResp(Backend.CommentResp CommentResp) {
        mCommentResp = CommentResp;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The flags are snapshotted and cleared under the lock, so a setter that runs during this pass
     * sets a fresh bit and triggers another pass instead of being lost. Visibilities are then
     * computed only for the masks that matched, applied to the views, and the children are run
     * last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewRecyclerVisibility = 0;
        boolean commentResp1 = false;
        boolean showComments = false;
        int noCommentVisibility1 = 0;
        Backend.CommentResp CommentResp = mCommentResp;
        int viewRecyclerVisibility1 = 0;
        int firstItemTwoViewsVisibility = 0;
        int firstItemOneViewsVisibility = 0;
        Backend.CommentItem ThirdItem = mThirdItem;
        Backend.CommentItem SecondItem = mSecondItem;
        Backend.CommentItem FirstItem = mFirstItem;

        // Setting 0x1000000 records a non-null response, and that bit gates the isNoComment read
        // further down; 0x800000 records the null case. These high bits exist only in the local
        // copy.
        if ((dirtyFlags & 0x4400L) != 0) {

            // read commentResp != null
            commentResp1 = CommentResp != null;
            if ((dirtyFlags & 0x4400L) != 0) {
                if (commentResp1) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        // Third item: null gives GONE and anything else gives VISIBLE. The 0x40000 and 0x20000
        // bits only record which branch was taken.
        if ((dirtyFlags & 0x4800L) != 0) {

            // read (thirdItem) == (null)
            boolean thirdItemNull = ThirdItem == null;
            if ((dirtyFlags & 0x4800L) != 0) {
                if (thirdItemNull) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            // read viewRecyclerVisibility1
            viewRecyclerVisibility1 = ((thirdItemNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Second item: the same null test, with the result applied to the second comment's
        // divider, title and body containers.
        if ((dirtyFlags & 0x5000L) != 0) {

            // read (secondItem) == (null)
            boolean secondItemNull = SecondItem == null;
            if ((dirtyFlags & 0x5000L) != 0) {
                if (secondItemNull) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }

            // read firstItemTwoViewsVisibility
            firstItemTwoViewsVisibility = ((secondItemNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // First item: the result drives only dividerOne; the first comment's title and body
        // containers are not touched by this binding.
        if ((dirtyFlags & 0x6000L) != 0) {

            // read (firstItem) == (null)
            boolean firstItemNull = FirstItem == null;
            if ((dirtyFlags & 0x6000L) != 0) {
                if (firstItemNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }

            // read firstItemOneViewsVisibility
            firstItemOneViewsVisibility = ((firstItemNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a response with noComment false makes showComments true, and one with noComment
        // true makes it false.
        if ((dirtyFlags & 0x1000000L) != 0) {

            // read !commentResp.noComment
            showComments = !(CommentResp != null ? CommentResp.isNoComment() : false);
        }
        // A null response forces showComments to false, so the group becomes GONE and the
        // no-comment text VISIBLE. A present response that has comments gives the reverse. The two
        // visibilities are always opposites.
        if ((dirtyFlags & 0x4400L) != 0) {
            // comments are only shown for a present response that has comments
            if (!commentResp1) {
                showComments = false;
            }
            if ((dirtyFlags & 0x4400L) != 0) {
                if (showComments) {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x80000L;
                }
            }

            // read viewResponseVisibility
            viewRecyclerVisibility = ((showComments) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read viewNoCommentVisibility
            noCommentVisibility1 = ((showComments) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views are written only when their own mask matched, so a setter for one item does not
        // reapply the other visibilities.
        if ((dirtyFlags & 0x4400L) != 0) {
            this.group.setVisibility(viewRecyclerVisibility);
            this.textFour.setVisibility(noCommentVisibility1);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            this.dividerOne.setVisibility(firstItemOneViewsVisibility);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            this.dividerTwo.setVisibility(firstItemTwoViewsVisibility);
            this.layoutCommentBodyItem2.setVisibility(firstItemTwoViewsVisibility);
            this.layoutCommentTitleItem2.setVisibility(firstItemTwoViewsVisibility);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            this.dividerThree.setVisibility(viewRecyclerVisibility1);
            this.layoutCommentBodyItem3.setVisibility(viewRecyclerVisibility1);
            this.layoutCommentTitleItem3.setVisibility(viewRecyclerVisibility1);
        }
        // Children run after this binding's own views: the header first, then the title, body and
        // helpful rows of each comment in turn.
        executeBindingsOn(this.headerView);
        executeBindingsOn(this.commentTitleItem1);
        executeBindingsOn(this.commentBodyItem1);
        executeBindingsOn(this.commentBodyHelpful1);
        executeBindingsOn(this.commentTitleItem2);
        executeBindingsOn(this.commentBodyItem2);
        executeBindingsOn(this.commentBodyHelpful2);
        executeBindingsOn(this.commentTitleItem3);
        executeBindingsOn(this.commentBodyItem3);
        executeBindingsOn(this.commentBodyHelpful3);
    }

    /**
     * Routes a generic variable id to its typed setter; the value must be of that setter's type or
     * the cast throws. An unknown id returns false and changes nothing. A null value is accepted
     * and hides the matching rows on the next pass.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.firstItem == variableId) {
            setFirstItem((Backend.CommentItem) variable);
        }
        else if (BR.secondItem == variableId) {
            setSecondItem((Backend.CommentItem) variable);
        }
        else if (BR.thirdItem == variableId) {
            setThirdItem((Backend.CommentItem) variable);
        }
        else if (BR.commentResp == variableId) {
            setCommentResp((Backend.CommentResp) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
