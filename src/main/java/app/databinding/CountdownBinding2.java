/*
 * Binds an activity info item with a countdown: eight id'd views fill slots 1 to 8 of a nine-slot
 * array and are passed to the superclass in that order. There are no variables; invalidateAll sets
 * one dirty bit and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;

/** The binding of {@code layout_activity_info_item}: it looks up the views of ActivityInfoItemBinding and keeps its variables. */
public class CountdownBinding2 extends ActivityInfoItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view whose id is root goes to slot 1 and is passed as a plain View; slot 0 is never
        // read.
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.extra_text, 6);
        sViewsWithIds.put(R.id.countdown_layout, 7);
        sViewsWithIds.put(R.id.countdown_text, 8);
    }

    private long mDirtyFlags = -1L;

    public CountdownBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CountdownBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The countdown layout in slot 7 is cast only to View, while slot 2 must be an
        // AspectRatioCornersImageView.
        super(bindingComponent, root, 0, (View) bindings[1], (AspectRatioCornersImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (View) bindings[7], (TextView) bindings[8]);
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
        // This binding keeps no variables, so every id is refused.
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
