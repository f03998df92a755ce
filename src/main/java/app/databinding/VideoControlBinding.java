/*
 * Wires a video control overlay that has no bound variables. Its views are a loading spinner, time
 * and error texts, a retry button, a play/pause button, a sound icon, two progress bars in a
 * progress container, and groups for the control and error states. The constructor maps twelve ids
 * plus the root into a thirteen-slot array and hands twelve views to VideoPlayerBinding3.
 * executeBindings only clears the dirty flags, because no expression updates any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.video.VideoControlViewParentLayout;
import com.calvivel.app.ui.video.VideoProgressBar;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class VideoControlBinding extends VideoPlayerBinding3  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids start at 1 because index 0 is the root ConstraintLayout, which is stored as
        // mboundView0.
        sViewsWithIds.put(R.id.loading, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_error, 3);
        sViewsWithIds.put(R.id.btn_error, 4);
        sViewsWithIds.put(R.id.bottom_space, 5);
        sViewsWithIds.put(R.id.play_pause_button, 6);
        sViewsWithIds.put(R.id.progress_layout, 7);
        sViewsWithIds.put(R.id.video_progress, 8);
        sViewsWithIds.put(R.id.video_indicator_progress, 9);
        sViewsWithIds.put(R.id.iv_sound, 10);
        sViewsWithIds.put(R.id.group_control, 11);
        sViewsWithIds.put(R.id.group_error, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings
            // resets the flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public VideoControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: bottom_space at index 5 comes first. The
        // indicator progress at 9 comes before the main progress at 8; both are VideoProgressBar,
        // so swapping them would still compile.
        super(bindingComponent, root, 0
            , (View) bindings[5], (TextView) bindings[4], (Group) bindings[11], (Group) bindings[12]
            , (ImageView) bindings[10], (AVDLoadingView) bindings[1], (ImageView) bindings[6], (VideoControlViewParentLayout) bindings[7], (TextView) bindings[3]
            , (TextView) bindings[2], (VideoProgressBar) bindings[9], (VideoProgressBar) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used while finding views.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the layout declares no variables.
        return false;
    }
}
