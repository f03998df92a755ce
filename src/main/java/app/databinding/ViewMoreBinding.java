/*
 * Binds a search row with a delete icon, a text label and a view-more text, showing the text from
 * a SearchTitleComponent view model in firstText. setViewModel stores the model, sets bit 0 and
 * schedules a rebind. executeBindings snapshots and clears the flags under the lock, then reads
 * getText from the model and applies it whenever bit 0 or bit 1 was set. setVariable is the
 * generic entry point that routes the viewModel id to setViewModel.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.search.SearchTitleComponent;

public class ViewMoreBinding extends SearchItemBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        SECTION_INCLUDES = null;
        SECTION_VIEWS = new SparseIntArray();
        // Slot 0 (the root) and slot 1 (firstText) are not listed here; both have their marker
        // tags cleared in the constructor.
        SECTION_VIEWS.put(com.calvivel.app.R.id.iv_delete, 2);
        SECTION_VIEWS.put(com.calvivel.app.R.id.tv_view_more, 3);
    }

    // Bit 0: view model changed; bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    private ViewMoreBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (AppCompatImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[3]);
        container.setTag(null);
        // firstText is the view that receives the bound text.
        firstText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ViewMoreBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, SECTION_INCLUDES, SECTION_VIEWS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 for a full rebind, which the 3L mask in executeBindings picks up.
            mDirtyFlags = 2L;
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
    public void setViewModel(SearchTitleComponent vm) {
        // Stored first so the rebind requested below reads the new model.
        this.mViewModel = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String viewModelString = null;
        // The local copy shadows the field, so the pass works on a snapshot. Bits set by a
        // setViewModel call during the pass stay in the field for the next rebind.
        long mDirtyFlags;
        SearchTitleComponent viewModel;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.mViewModel;
        // 3L tests both bits. For example, right after invalidateAll the flags are 2, and 2 & 3 =
        // 2, so the text is read. With a null model, viewModelString stays null and null is passed
        // to the adapter.
        if (((mDirtyFlags & 3L) != 0) && viewModel != null) {
            viewModelString = viewModel.getText();
        }
        if ((mDirtyFlags & 3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(
                    this.firstText, viewModelString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false. A value for viewModel that is not a SearchTitleComponent
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SearchTitleComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
