/*
 * Binds a dialog layout to typed view fields: a title, content text, a divider, an accept button
 * and a customize text view. The layout declares no data variables. The public constructor maps
 * the inflated hierarchy into a six-slot array, and the private constructor casts each slot into
 * the parent's fields. Each later rebind only clears the dirty flags, because no values are pushed
 * into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AcceptDialogBinding extends ButtonDialogBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout,
        // so the ids take slots 1 to 5 and mapBindings is given a size of 6.
        SECTION_VIEWS = new SparseIntArray();
        SECTION_VIEWS.put(com.calvivel.app.R.id.title, 1);
        SECTION_VIEWS.put(com.calvivel.app.R.id.content, 2);
        SECTION_VIEWS.put(com.calvivel.app.R.id.divider, 3);
        SECTION_VIEWS.put(com.calvivel.app.R.id.btn_accept, 4);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_customize, 5);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    private AcceptDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the accept
        // button is slot 4 and the title is slot 1, so changing the parent's parameter list means
        // rechecking each index.
        super(component, root, 0,
                (Button) bindings[4], (TextView) bindings[2], (View) bindings[3],
                (TextView) bindings[1], (TextView) bindings[5]);
        // Slot 0 is the root ConstraintLayout, which this class keeps itself rather than passing
        // to the parent.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public AcceptDialogBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, SECTION_INCLUDES, SECTION_VIEWS));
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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localIndex, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is evaluated; resetting the flags is what makes hasPendingBindings report false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
