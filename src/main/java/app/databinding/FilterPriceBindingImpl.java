/*
 * Binds a layout that has a root FrameLayout and one text view, and sets the text view's selected
 * state through ViewExtensions.setViewSelected. Updates are driven by a dirty-bit mask.
 * invalidateAll and observable changes set bits, and executeBindings takes a snapshot of the mask
 * and clears it under the lock, then applies the view update whenever any of the low three bits
 * was set. The binding declares no variables, so setVariable accepts nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public class FilterPriceBindingImpl extends TextBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll in the
     * constructor replaces the mask.
     */
    private long mDirtyFlags = -1L;

    private FilterPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        // bindings[0] is the root FrameLayout and bindings[1] is the text view; mapBindings fills
        // the array with two slots to match.
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing the tags removes the markers used while mapping views, which frees the views'
        // tag slot. setRootTag then marks the root with this binding.
        this.frameLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 falls inside the 0x7 mask checked in executeBindings, so a full invalidation
                // always reapplies the selected state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is owed; the check runs under the same lock that writers
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is observed. Its changes are sent to onChangeObservable, and any other
        // slot reports that nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the whole observable changed. That sets bit 0x1 and returns true so a
     * rebind is scheduled, while a change to any other field is ignored.
     */
    private boolean onChangeObservable(ObservableField Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so changes flagged during the update land
        // in a fresh mask and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean observableGet = false;
        ObservableField observable = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // observable is null at this point. updateRegistration therefore leaves slot 0
                    // with nothing observed, and safeUnbox of a null Boolean gives false.
                    updateRegistration(0, observable);
                    observableGet = ViewDataBinding.safeUnbox((java.lang.Boolean) null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With observableGet false from the step above, the text view is set to not selected
            // on each pass.
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.textView, observableGet);
        }
    }

    public FilterPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of views mapped into the bindings array, matching indexes 0 and 1
        // used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
