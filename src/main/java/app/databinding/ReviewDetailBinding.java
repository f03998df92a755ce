/*
 * Binds a reviewed-order item made of three included layouts and three frames. The constructor
 * lets mapBindings inflate-bind the includes, then passes their child bindings and frames to
 * CommentItemBinding3. Each of the two setters stores its value, raises its own dirty bit,
 * notifies listeners and schedules a rebind. The rebind pass clears the flags and writes nothing
 * to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.calvivel.app.repository.vo.Backend;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code my_reviewed_layout_item}: it looks up the views of CommentItemBinding3 and keeps its variables. */
public class ReviewDetailBinding extends CommentItemBinding3 {

    /**
     * Sized to the 7 slots of the bindings array. Each setIncludes call is keyed by the slot of
     * the view that holds the include.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // the product stands in item_layout (tagged binding_4: a tap on it opens the product), then the review and its helpful count
        sIncludes.setIncludes(4, new String[] {"my_comment_pro_item"}, new int[] {3}, new int[] {R.layout.my_comment_pro_item});
        // The body and helpful layouts sit directly in the root, slot 0, and their bindings fill
        // slots 2 and 1. That explains why slot 1 is later cast to the helpful item's binding
        // type.
        sIncludes.setIncludes(0, new String[] {"comment_body_item", "comment_helpful_item"}, new int[] {2, 1}, new int[] {R.layout.comment_body_item, R.layout.comment_helpful_item});
        // The ids take slots 4 to 6, after the three include slots, which gives 7 slots in all.
        sViewsWithIds.put(R.id.item_layout, 4);
        sViewsWithIds.put(R.id.frame2, 5);
        sViewsWithIds.put(R.id.frame3, 6);
    }

    /**
     * Bit 1 means commentedPro changed, bit 2 means commentItem changed and bit 4 means a full
     * rebind. For example, setting both variables after a finished pass leaves the value at 3.
     */
    private long mDirtyFlags = -1L;

    public ReviewDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReviewDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 hold the child bindings of the included layouts, not views. A different
        // layout behind an include would make its cast throw.
        super(bindingComponent, root, 0, (CommentItemBinding6) bindings[1], (CommentItemBinding4) bindings[2], (CommentItemBinding7) bindings[3], (FrameLayout) bindings[4], (FrameLayout) bindings[5], (FrameLayout) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 4 because bits 1 and 2 belong to the two variables.
            mDirtyFlags = 4L;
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
    public void setCommentedPro(Backend.CommentedProBean commentedPro) {
        this.commentedPro = commentedPro;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.commentedPro);
        super.requestRebind();
    }

    @Override
    public void setCommentItem(Backend.CommentItem commentItem) {
        this.commentItem = commentItem;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.commentItem);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are tried in turn. A match routes to its setter and returns true, while an unknown
        // id returns false with nothing stored.
        if (BR.commentedPro == variableId) {
            setCommentedPro((Backend.CommentedProBean) variable);
        }
        else if (BR.commentItem == variableId) {
            setCommentItem((Backend.CommentItem) variable);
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
            mDirtyFlags = 0;
        }
    }
}
