/*
 * Binds the push-guide layout: a skip TextView and a to_click view are mapped into slots 1 and 2
 * of a three-slot array and passed to the superclass. There are no variables, so setVariable
 * refuses every id, and executeBindings only clears the one dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code layout_launch_push_guide}: it looks up the views of LayoutLaunchPushGuideBinding and keeps its variables. */
public class BottomGuideBinding extends LayoutLaunchPushGuideBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.skip, 1);
        sViewsWithIds.put(R.id.to_click, 2);
    }

    /**
     * The value is -1 until the constructor's invalidateAll sets it to 1; hasPendingBindings is
     * true while it is non-zero.
     */
    private long mDirtyFlags = -1L;

    public BottomGuideBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BottomGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // to_click is cast only to View, so any view type at that id is accepted, while skip must
        // be a TextView.
        super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
