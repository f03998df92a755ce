/*
 * Binds a filter panel whose only expression-driven view is a recycler list, shown or hidden from
 * an observable page state held by a PageState handler; an included refresh-status layout is bound
 * as a child. setHandler stores the handler and schedules a rebind. executeBindings then fetches
 * the handler's state field, registers it as observable local field 1 so later value changes come
 * back through onFieldChange, and sets the list's visibility. Dirty bits are 0x1 for the child,
 * 0x2 for the state field, 0x4 for the handler and 0x8 for a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.common.PageState;

public class FilterPanelBinding extends ProductListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: the include on the root, view index 0, puts its child binding in slot 2. The
        // six id-only views fill slots 3 to 8, which leaves slot 1 for the list.
        sIncludes =
                new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                0, new String[]{"refresh_status_item"}, new int[]{2},
                new int[]{R.layout.refresh_status_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_closed, 3);
        sViewsWithIds.put(R.id.filter_title, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.divider_bottom, 6);
        sViewsWithIds.put(R.id.tvClearAll, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }

    private long mDirtyFlags = -1L;

    public FilterPanelBinding(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FilterPanelBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // The 2 is the count of observable local fields, ids 0 and 1, which onFieldChange handles.
        super(bindingComponent, root, 2
                , (Button) bindings[8]
                , (View) bindings[5]
                , (View) bindings[6]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[1]
                , (LoadingItemBinding) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[7]
        );
        this.recyclerView.setTag(null);
        this.setContainedBinding(this.mEmptyState);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        mEmptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mEmptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 lies outside mask 0xe, so it only keeps this binding pending; the child's own work
     * runs through executeBindingsOn.
     */
    private boolean onRefreshStatusChanged(LoadingItemBinding RefreshStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Fires when the ObservableField registered in executeBindings changes value. Bit 0x2 is
     * inside mask 0xe, so the next pass rereads the state.
     */
    private boolean onPageStateChanged(ObservableField<Integer> PageState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRefreshStatusChanged((LoadingItemBinding) object, fieldId);
            case 1:
                return onPageStateChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Forwards the same owner to the included child so both follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mEmptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHandler(PageState Handler) {
        mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer pageStateGet = null;
        int viewModelViewsVisibility = 0;
        PageState handler = mHandler;
        ObservableField<Integer> pageState = null;
        int pageStateValue = 0;
        boolean recyclerViewGone = false;

        // Mask 0xe covers the state field (0x2), the handler (0x4) and a full invalidate (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            if (handler != null) {
                // read handler.getState()
                pageState = handler.getState();
            }
            // This runs on every matching pass, even when pageState is null. Registering null
            // drops the listener on any earlier state field, so a replaced handler's old field
            // stops triggering rebinds.
            updateRegistration(1, pageState);


            if (pageState != null) {
                // read handler.getState().get()
                pageStateGet = pageState.get();
            }


            // read safeUnbox(handler.getState().get())
            pageStateValue = ViewDataBinding.safeUnbox(pageStateGet);


            // read (safeUnbox(handler.getState().get())) == 3
            recyclerViewGone = pageStateValue == 3;
            if ((dirtyFlags & 0xeL) != 0) {
                if (recyclerViewGone) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read viewModelViewsVisibility
            viewModelViewsVisibility = ((recyclerViewGone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.recyclerView.setVisibility(viewModelViewsVisibility);
        }
        executeBindingsOn(mEmptyState);
    }

    /**
     * Only the handler id is accepted; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
