/*
 * Binds a layout whose only view is its root, a SimplePlayerView, and which declares no variables.
 * One slot is mapped, and that root is passed to VideoPlayerBinding as playerView. With no id
 * table, mapBindings finds the view by its layout tag alone.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VideoPlayerBinding2 extends VideoPlayerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public VideoPlayerBinding2(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBinding2(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        super(boundingComponent, root, 0
            , (com.calvivel.app.ui.video.SimplePlayerView) bindings[0]
            );
        // The player view is also the root, so this clears the root's tag before setRootTag retags
        // it with this binding.
        this.playerView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since nothing can be bound.
        return false;
    }
}
