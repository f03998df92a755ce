/*
 * Binds a half-line config row. The constructor passes the root view, icon and title found by id
 * to the parent and schedules a first pass. Setting the view model stores it, sets dirty bit 1,
 * notifies listeners and schedules a rebind. The rebind pass clears the flags and, when a view
 * model is present, writes its item's name into the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.calvivel.app.ui.me.ConfigItemComponent;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code me_config_text_half_line_item}: it looks up the views of MeItemBinding2, the row's name shown in the title. */
public class MeItemBinding3 extends MeItemBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    /**
     * Bit 1 marks the view model as changed and bit 2 marks a full rebind. hasPendingBindings
     * reports true while either bit is set.
     */
    private long mDirtyFlags = -1L;

    public MeItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MeItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and is not passed on. The three typed views follow in slot
        // order, 1 to 3.
        super(bindingComponent, root, 0, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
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
    public void setViewModel(ConfigItemComponent viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ConfigItemComponent) variable);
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
        // With no view model, the title keeps whatever text it already had. A view model whose
        // getItem returns null makes the chained getName call throw a NullPointerException.
        if (viewModel != null) title.setText(viewModel.getItem().getName());
    }
}
