/*
 * Binds a row of the user's reviewed products: seven id'd views fill slots 1 to 7 of an eight-slot
 * array. setComment, and setVariable for BR.comment, store a CommentedProBean and set dirty bit 1,
 * while invalidateAll sets bit 2. Unlike the other bindings here, executeBindings writes to views
 * whenever a comment is set, whatever the flags say.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code my_comment_pro_item}: it looks up the views of CommentItemBinding7 and keeps its variables. */
public class CommentedProBinding extends CommentItemBinding7 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.rating_bar, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.nick_view, 4);
        sViewsWithIds.put(R.id.date_view, 5);
        sViewsWithIds.put(R.id.description_view, 6);
        sViewsWithIds.put(R.id.like_count_view, 7);
    }

    private long mDirtyFlags = -1L;

    public CommentedProBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CommentedProBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be an AspectRatioCornersImageView and slots 3 to 7 must be
        // AppCompatTextViews, in the order mapped above.
        super(bindingComponent, root, 0, (AspectRatioCornersImageView) bindings[1], (AppCompatRatingBar) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setComment(Backend.CommentedProBean comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.comment == variableId) {
            // Other ids return false, and a value of another type fails the cast to
            // CommentedProBean.
            setComment((Backend.CommentedProBean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before comment is read, so a setComment from another thread
            // during the writes sets a new bit and another pass follows.
            mDirtyFlags = 0;
        }
        // The product title goes to descriptionView and the rating goes to ratingBar; with a null
        // comment both keep their previous content.
        if (comment != null) {
            descriptionView.setText(comment.getProduct_title());
            ratingBar.setRating(comment.getRating());
        }
    }
}
