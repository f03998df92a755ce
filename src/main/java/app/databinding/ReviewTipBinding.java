/*
 * Binds a review-writing option module. The constructor passes the list and footer found by id to
 * ReviewWriteBinding and schedules a first pass. setDraft stores the OptionComponent, sets dirty
 * bit 1, notifies listeners and schedules a rebind. The rebind pass clears the flags and copies
 * the draft's content into the footer.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calvivel.app.ui.detail.review.write.OptionComponent;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code layout_review_content_module_option}: it looks up the views of ReviewWriteBinding and keeps its variables. */
public class ReviewTipBinding extends ReviewWriteBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * recycler takes slot 1 and footer takes slot 2, with slot 0 for the root, so mapBindings is
     * asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.footer, 2);
    }

    /**
     * Bit 1 marks the draft as changed and bit 2 marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ReviewTipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReviewTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);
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
    public void setDraft(OptionComponent draft) {
        this.draft = draft;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.draft);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.draft == variableId) {
            // A value that is not an OptionComponent makes the cast throw. An unknown id returns
            // false and leaves the draft unchanged.
            setDraft((OptionComponent) variable);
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

    /** The footer names the module, as the star module's title does. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs on every pass, not only when bit 1 is set. A null draft therefore clears the footer
        // text.
        footer.setText(draft != null ? draft.getContent() : null);
    }
}
