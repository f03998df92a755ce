/*
 * Binds one comment item to a row layout. setComment stores the item, sets a dirty bit and
 * schedules a rebind. executeBindings later copies the rating, reviewer name and date into the
 * views, and shows the avatar only when comment.is_self() is true. The constructor maps the view
 * tree into a six-slot array, hands the child views to the CommentItemBinding superclass, and
 * forces a first pass through invalidateAll. mDirtyFlags, guarded by synchronized(this), is the
 * state shared between the setter and the binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class CommentItemBinding2 extends CommentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views found by id rather than by binding tag; here only
     * iv_avatar, which lands in slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 5);
    }
    // views
    private final ConstraintLayout mRootLayout;

    public CommentItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a six-slot array; slot 0 holds the root
        // ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked. The casts must match the real
        // view class in each slot, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (AppCompatRatingBar) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Tags that marked these views for mapBindings are cleared once the views are captured.
        this.mRootLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.bodyView.setTag(null);
        this.dateView.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, so the first executeBindings runs even if setComment is never called,
        // binding null-derived defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending comment bit is absorbed; 0x2 alone still
                // passes the 0x3 mask in executeBindings.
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
    public void setComment(com.calvivel.app.repository.vo.Backend.CommentItem Comment) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under one lock means a setComment arriving mid-pass sets
        // a fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.repository.vo.Backend.CommentItem comment = this.mComment;
        java.lang.Boolean commentIs_self = null;
        java.lang.String commentDateTime = null;
        int commentGetRatingComment = 0;
        java.lang.String commentGetReviewer_name = null;
        boolean commentIs_selfUnboxed = false;
        int viewsVisibleViewsGone = 0;

        // 0x3 combines the comment bit with the full-invalidate bit, so either one recomputes
        // every value below.
        if ((dirtyFlags & 0x3L) != 0) { 
                // read comment != null
                boolean commentJavaLangObjectNull = false;
                // read comment
                commentJavaLangObjectNull = (comment) != (null);
            // For a null comment the locals keep their defaults: rating 0, null texts, and a null
            // is_self that safeUnbox turns into false, hiding the avatar.
            if (commentJavaLangObjectNull) {
                    // read comment.is_self()
                    commentIs_self = comment.is_self();
                    // read comment.dateTime()
                    commentDateTime = comment.dateTime();
                    // read comment.getRating()
                    commentGetRatingComment = comment.getRating();
                    // read comment.getReviewer_name()
                    commentGetReviewer_name = comment.getReviewer_name();
            }
            // read safeUnbox(comment.is_self())
            commentIs_selfUnboxed = ViewDataBinding.safeUnbox(commentIs_self);
            if ((dirtyFlags & 0x3L) != 0) {
                if (commentIs_selfUnboxed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read safeUnbox(comment.is_self()) ? View.VISIBLE : View.GONE
            viewsVisibleViewsGone = ((commentIs_selfUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a comment with getRating() 4 and is_self() true shows four stars and a visible
        // avatar; the same comment with is_self() null leaves the avatar GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, commentGetRatingComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, commentGetReviewer_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, commentDateTime);
            this.avatar.setVisibility(viewsVisibleViewsGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(comment.is_self()) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): safeUnbox(comment.is_self()) ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the BR.comment id; other ids are ignored. A value of the wrong
        // type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.comment == variableId) {
            setComment((com.calvivel.app.repository.vo.Backend.CommentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
