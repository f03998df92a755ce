/*
 * Binds the home title item. The public constructor gathers the root and five views by id into a
 * seven-slot array and hands them, cast to their widget types, to TitleBinding2, then marks
 * everything dirty. Setting titleComponent, directly or through setVariable, stores it, sets flag
 * 1, notifies observers and schedules a rebind. executeBindings then clears every flag without
 * writing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code home_title_item}: it looks up the views of TitleBinding2 and keeps its variables; the root is its container, the list's item. */
public class TitleComponentBinding extends TitleBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.left_text, 3);
        sViewsWithIds.put(R.id.right_text, 4);
        sViewsWithIds.put(R.id.left_text2, 5);
        sViewsWithIds.put(R.id.right_text2, 6);
    }

    private long mDirtyFlags = -1L;

    public TitleComponentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TitleComponentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (com.calvivel.app.ui.widget.LinuxBoldTextView) bindings[5], (com.calvivel.app.ui.widget.LinuxBoldTextView) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation, which leaves value 1 for a changed
            // titleComponent.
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
    public void setTitleComponent(com.calvivel.app.repository.vo.TitleComponent titleComponent) {
        this.mTitleComponent = titleComponent;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // notifyPropertyChanged tells registered callbacks that the variable changed, and
        // requestRebind then queues executeBindings.
        notifyPropertyChanged(BR.titleComponent);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the titleComponent id is accepted, and its value must be a TitleComponent or null,
        // or the cast throws. Any other id returns false.
        if (BR.titleComponent == variableId) {
            setTitleComponent((com.calvivel.app.repository.vo.TitleComponent) variable);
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
