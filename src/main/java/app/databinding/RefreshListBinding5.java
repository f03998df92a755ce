/*
 * Binds a refreshable list panel and shows or hides its container according to the integer state
 * of a PageState listModel. setListModel raises bit 0x2, a change in the registered state field
 * raises 0x1 through onFieldChange, and invalidateAll raises 0x4. executeBindings snapshots and
 * clears these bits and re-registers listModel.getState() in local slot 0. It then sets the
 * container to VISIBLE when the value equals 1 and GONE otherwise. Every other view is only mapped
 * and handed to the base class.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class RefreshListBinding5 extends RefreshListBinding4 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1, the container, is absent here and is found through its binding tag. The other eight
     * child views are id-only.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.calvivel.app.R.id.top_shadow_bg, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.content_bg, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.cl_content, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.refresh_layout, 7);
        sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 8);
        sViewsWithIds.put(com.calvivel.app.R.id.loading, 9);
    }

    // views
    private final ConstraintLayout mRootView;
    private long mDirtyFlags = -1L;

    public RefreshListBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable slots. Only slot 0, the state field, is ever
        // registered.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[4],
                (View) bindings[3], (ImageView) bindings[6], (AVDLoadingView) bindings[9],
                (FrameLayout) bindings[1], (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[7], (TextView) bindings[2],
                (TextView) bindings[5]
        );
        this.container.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 only ever holds the field from listModel.getState(), which is why the
                // cast to ObservableField<Integer> holds.
                return onChangeLoadingState((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(ObservableField<Integer> LoadingState, int fieldId) {
        // Only a whole-object change (field id 0, as sent by ObservableField.set) raises 0x1.
        // Returning true then makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListModel(PageState ListModel) {
        this.listModel = ListModel;
        // Done under the lock shared with executeBindings, so a model set during a pass keeps its
        // bit for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState listModel = this.listModel;
        int containerVisibility = 0;
        boolean listModelStateGetStateEqualsLoadingStateListModelFlagContentLoaded = false;
        Integer LoadingState = null;
        ObservableField<Integer> state = null;

        // Mask 0x7 covers all three inputs, so a new model, a state change and a full rebind all
        // take the same path.
        if ((dirtyFlags & 0x7L) != 0) {

            if (listModel != null) {
                state = listModel.getState();
            }
            // Registering on every pass, even with a null state, drops the listener on a replaced
            // model's field and follows only the current one.
            updateRegistration(0, state);
            if (state != null) {
                LoadingState = state.get();
            }

            // the container is shown only while the state is 1
            listModelStateGetStateEqualsLoadingStateListModelFlagContentLoaded = ViewDataBinding.safeUnbox(LoadingState) == 1;
            if ((dirtyFlags & 0x7L) != 0) {
                if (listModelStateGetStateEqualsLoadingStateListModelFlagContentLoaded) {
                        // The 0x10 and 0x8 bits record which branch was taken. Only the 0x7 mask
                        // is tested afterwards.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    containerVisibility = listModelStateGetStateEqualsLoadingStateListModelFlagContentLoaded ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.listModel is accepted. Other ids return false and change nothing.
        if (BR.listModel == variableId) {
            setListModel((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
