/*
 * Binds one product review row, showing its body and its buy options in two text views. The other
 * views are only located, not bound: six images, a more-images overlay, a video icon and seven
 * label/description pairs. setComment stores the review, raises dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the lock and rewrites both
 * texts when bit 0x1 or 0x2 is set. invalidateAll, which also runs at the end of construction,
 * forces that first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class CommentItemBinding5 extends CommentItemBinding4  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids start at 3 because indices 0 to 2 are the root and the two bound text views, which
        // mapBindings finds by their binding tags rather than by id. The 28 slots cover indices 0
        // to 27.
        sViewsWithIds.put(R.id.tv_purchased, 3);
        sViewsWithIds.put(R.id.tv_desc_1_label, 4);
        sViewsWithIds.put(R.id.tv_desc_1, 5);
        sViewsWithIds.put(R.id.image_1, 6);
        sViewsWithIds.put(R.id.image_2, 7);
        sViewsWithIds.put(R.id.image_3, 8);
        sViewsWithIds.put(R.id.image_4, 9);
        sViewsWithIds.put(R.id.image_5, 10);
        sViewsWithIds.put(R.id.image_6, 11);
        sViewsWithIds.put(R.id.bg_more_images, 12);
        sViewsWithIds.put(R.id.tv_more_images, 13);
        sViewsWithIds.put(R.id.iv_video, 14);
        sViewsWithIds.put(R.id.guideline_h_center, 15);
        sViewsWithIds.put(R.id.tv_desc_2_label, 16);
        sViewsWithIds.put(R.id.tv_desc_2, 17);
        sViewsWithIds.put(R.id.tv_desc_3_label, 18);
        sViewsWithIds.put(R.id.tv_desc_3, 19);
        sViewsWithIds.put(R.id.tv_desc_4_label, 20);
        sViewsWithIds.put(R.id.tv_desc_4, 21);
        sViewsWithIds.put(R.id.tv_desc_5_label, 22);
        sViewsWithIds.put(R.id.tv_desc_5, 23);
        sViewsWithIds.put(R.id.tv_desc_6_label, 24);
        sViewsWithIds.put(R.id.tv_desc_6, 25);
        sViewsWithIds.put(R.id.tv_desc_7_label, 26);
        sViewsWithIds.put(R.id.tv_desc_7, 27);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Notifies listeners with property id 13, then schedules a rebind; the views change only when
     * executeBindings runs.
     */
    @Override
    public void setComment(@Nullable final Backend.CommentItem Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them in one locked step means a setComment that arrives
        // during the pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.calvivel.app.repository.vo.Backend.CommentItem comment = this.mComment;
        java.lang.String stringBuyOptions = null;
        java.lang.String stringBody = null;

        // Mask 0x3 is the comment bit or the invalidate-all bit. With a null comment, both strings
        // stay null and are passed to the views as null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (comment != null) {
                    // read comment.body
                    stringBody = comment.getBody();
                    // read comment.buyOptions()
                    stringBuyOptions = comment.buyOptions();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuyOption, stringBuyOptions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, stringBody);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so only bit 0x2 remains set; it still matches the 0x3
            // mask, so both texts are rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag: 0x1 comment, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public CommentItemBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CommentItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[12], (Guideline) bindings[15], (AspectRatioCornersImageView) bindings[6], (AspectRatioCornersImageView) bindings[7]
            , (AspectRatioCornersImageView) bindings[8], (AspectRatioCornersImageView) bindings[9], (AspectRatioCornersImageView) bindings[10], (AspectRatioCornersImageView) bindings[11], (ImageView) bindings[14]
            , (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[17]
            , (TextView) bindings[16], (TextView) bindings[19], (TextView) bindings[18], (TextView) bindings[21], (TextView) bindings[20]
            , (TextView) bindings[23], (TextView) bindings[22], (TextView) bindings[25], (TextView) bindings[24], (TextView) bindings[27]
            , (TextView) bindings[26], (TextView) bindings[13], (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags on the root and the two bound text views removes the binding markers
        // mapBindings used to find them.
        this.tvBuyOption.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.comment is accepted, and a value of another type makes the cast throw
        // ClassCastException. Any other id returns false, so the caller can tell the layout lacks
        // that variable.
        if (BR.comment == variableId) {
            setComment((Backend.CommentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
