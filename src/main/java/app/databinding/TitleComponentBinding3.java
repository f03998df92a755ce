/*
 * Binds a title component to a TitleComponentV2: its title goes to the bold title view and its
 * subtitle to the plain title view. setTitleComponent raises dirty bit 0x1 and invalidateAll
 * raises 0x2. executeBindings snapshots and clears them under the lock and rewrites both texts
 * when either bit is set.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.repository.vo.TitleComponentV2;
import com.calvivel.app.ui.widget.LinuxBoldTextView;

public class TitleComponentBinding3 extends TitleComponentBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all three views carry layout tags, so mapBindings finds them
        // by tag alone.
        sViewsWithIds = null;
    }

    public TitleComponentBinding3(DataBindingComponent bindingComponent, View root) {
        // Three slots: the LinearLayout root in slot 0 and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleComponentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (LinuxBoldTextView) bindings[1]
            );
        // Clearing the tags drops the markers used by mapBindings; the root also serves as
        // container.
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.boldTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitleComponent(TitleComponentV2 TitleComponent) {
        this.titleComponent = TitleComponent;
        synchronized(this) {
            // The lock keeps this update from racing with the swap of the flags in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleComponent);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during binding
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleComponentTitle = null;
        String titleComponentSubTitle = null;
        TitleComponentV2 titleComponent = this.titleComponent;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null component leaves both strings null, so both views are cleared.
                if (titleComponent != null) {
                    // read titleComponent.subTitle
                    titleComponentSubTitle = titleComponent.getSubTitle();
                    // read titleComponent.title
                    titleComponentTitle = titleComponent.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a component with title "New" and subtitle "Spring" puts "Spring" in
            // titleView and "New" in boldTitleView.
            TextViewBindingAdapter.setText(this.titleView, titleComponentSubTitle);
            TextViewBindingAdapter.setText(this.boldTitleView, titleComponentTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
                // 0x2 forces a pass through the 0x3 check even before any component is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.titleComponent == variableId) {
            setTitleComponent((TitleComponentV2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
