/*
 * Binds an expandable title row to the parent's fields, with no variables. The row holds a text
 * view at content_space, a closed-state icon, a title and an open label. mapBindings fills five
 * slots with the root first. The private constructor passes the icon, open label and title twice:
 * once for the first four parameters and again for three more, so several parent fields point at
 * the same views. Rebinds only clear the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ExpandableTitleBinding extends FourTextBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        SECTION_VIEWS = new SparseIntArray();
        SECTION_VIEWS.put(com.calvivel.app.R.id.content_space, 1);
        SECTION_VIEWS.put(com.calvivel.app.R.id.iv_closed, 2);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_title, 3);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_open, 4);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    private ExpandableTitleBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 2, 4 and 3 are passed again as the last three arguments, so those parent fields
        // share views with the earlier ones. Changing either set of indices means checking both.
        super(component, root, 0,
                (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]);
        // Slot 0 is the root layout and is not among the parent's parameters.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ExpandableTitleBinding(DataBindingComponent component, View root) {
        // 5 is the root plus the four mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, SECTION_INCLUDES, SECTION_VIEWS));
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
        // Nothing to evaluate; clearing the flags ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
