/*
 * Binds a review option's label to the option's observable select flag. setRating stores the
 * option and schedules a rebind. executeBindings reads the flag, listens to it in slot 0 and marks
 * the label selected when the flag is true. onFieldChange then flags a rebind whenever that flag
 * changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.calvivel.app.ui.detail.review.write.OptionBean;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code review_content_option_item}: it looks up the views of ReviewTagBinding and keeps its variables. */
public class ToggleBinding2 extends ReviewTagBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.label, 1);
    }

    private long mDirtyFlags = -1L;

    public ToggleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToggleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count, for the single select flag watched in slot 0.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll and onFieldChange both set value 2, while setRating sets value 1.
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
    public void setRating(OptionBean rating) {
        this.rating = rating;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.rating == variableId) {
            setRating((OptionBean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0, the select flag registered in executeBindings, is the only one here. Returning
        // true makes ViewDataBinding schedule a rebind.
        if (localFieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    /** The option's label is selected while the option is the chosen one. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ObservableBoolean select = rating != null ? rating.getSelect() : null;
        // Registering the new value drops the listener on the previous option's flag, and null
        // just drops it, so only the current option's changes reach onFieldChange.
        updateRegistration(0, select);
        // For example, a null rating or a false flag leaves the label unselected, and a true flag
        // selects it.
        label.setSelected(select != null && select.get());
    }
}
