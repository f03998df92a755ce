/*
 * Binds a pending-review product entry to a card layout. setComment stores a
 * PendingCommentProBean, sets a dirty bit and schedules a rebind. executeBindings then writes
 * three strings from the bean into three text views. The constructor maps the view tree into an
 * eight-slot array, passes seven child views to the CommentFormBinding2 superclass, and calls
 * invalidateAll so the first pass runs even without a bean. mDirtyFlags, guarded by
 * synchronized(this), links the setter to the pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class PendingCommentProBinding extends CommentFormBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Four views are located by id into slots 4 to 7. The bound text views use the remaining
        // slots 1 to 3, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_pro, 4);
        sViewsWithIds.put(R.id.tv_review, 5);
        sViewsWithIds.put(R.id.tv_give_review, 6);
        sViewsWithIds.put(R.id.rating_reviews, 7);
    }
    // views
    private final ConstraintLayout mRootLayout;

    public PendingCommentProBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PendingCommentProBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments follows the superclass constructor, not slot order, so slot 4
        // is passed first and slot 2 last. Each cast must match the real view class or
        // construction throws.
        super(bindingComponent, root, 0
            , (AspectRatioCornersImageView) bindings[4]
            , (AppCompatRatingBar) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Only the root and the three bound text views carried binding tags, so only they are
        // cleared.
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 absorbs any pending comment bit while still satisfying the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setComment(com.calvivel.app.repository.vo.Backend.PendingCommentProBean Comment) {
        // The field is written before the lock; only the dirty bit is set inside it.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under one lock means a setComment that arrives during
        // the pass schedules a fresh rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentGetBuySku = null;
        java.lang.String orderStr = null;
        com.calvivel.app.repository.vo.Backend.PendingCommentProBean comment = this.mComment;
        java.lang.String commentGetProductTitle = null;

        // The comment bit or the full-invalidate bit alone is enough to recompute all three
        // strings.
        if ((dirtyFlags & 0x3L) != 0) { 
                // read comment != null
                boolean commentJavaLangObjectNull = false;
                // read comment
                commentJavaLangObjectNull = (comment) != (null);
            // For a null bean all three strings stay null, so every text view is given null text.
            if (commentJavaLangObjectNull) {
                    // read comment.getProduct_title()
                    commentGetProductTitle = comment.getProduct_title();
                    // read comment.getOrderStr()
                    orderStr = comment.getOrderStr();
                    // read comment.buySku()
                    commentGetBuySku = comment.buySku();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping is fixed here: titleView gets buySku(), dateView gets getOrderStr() and
            // countView gets getProduct_title(). Changing which view shows what means editing
            // these three calls.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, commentGetBuySku);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, orderStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, commentGetProductTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.comment; a value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.comment == variableId) {
            setComment((com.calvivel.app.repository.vo.Backend.PendingCommentProBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
