/*
 * Looks up the root ConstraintLayout and eight views of an empty search result by id, passes them
 * to SearchResultBinding, and accepts one variable, a SearchEmptyComponent. setViewModel stores
 * the value in viewModel, sets dirty bit 1, notifies observers and schedules a rebind.
 * invalidateAll sets bit 2. executeBindings clears both bits and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.calvivel.app.ui.search.SearchResultViewModel;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code layout_search_empty}: it looks up the views of SearchResultBinding and keeps its variables. */
public class HotSearchBinding extends SearchResultBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.result_list, 2);
        sViewsWithIds.put(R.id.spacer, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.subtitle_view, 5);
        sViewsWithIds.put(R.id.hint_view, 6);
        sViewsWithIds.put(R.id.tv_trend, 7);
        sViewsWithIds.put(R.id.rv_hot, 8);
    }

    private long mDirtyFlags = -1L;

    public HotSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HotSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed second as rootLayout; the other slots follow in order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (RecyclerView) bindings[2], (Space) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (RecyclerView) bindings[8]);
        // Clears the root's tag after mapping so that setRootTag can attach this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 keeps a full invalidation apart from bit 1, which setViewModel sets.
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
    public void setViewModel(SearchResultViewModel.SearchEmptyComponent viewModel) {
        // The field is written first, then the flag is set under the lock that executeBindings
        // uses, so a change made during a pass is left for the next one.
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
            // The cast is unchecked: a value of another type throws ClassCastException, and null
            // is stored.
            setViewModel((SearchResultViewModel.SearchEmptyComponent) variable);
        }
        else {
            // Any other id is refused.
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
            // Both bits are cleared; the stored viewModel is kept.
            mDirtyFlags = 0;
        }
    }
}
