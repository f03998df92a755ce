/*
 * Binds a config text row through UserProfileBinding's icon and name views. The constructor passes
 * the icon and title found by id and schedules a first pass. setUserInfo stores the row, sets
 * dirty bit 1, notifies listeners and schedules a rebind. The rebind pass clears the flags and
 * copies the item's name into the name view.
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

/** The binding of {@code me_config_text_item}: its icon and title as UserProfileBinding's views, the row's name shown in the title. */
public class MeItemBinding4 extends UserProfileBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    /**
     * Bit 1 marks userInfo as changed and bit 2 marks a full rebind. The -1 start is replaced by 2
     * as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MeItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MeItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 2 and 3 reach the parent, in the order icon then title.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3]);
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
    public void setUserInfo(ConfigItemComponent userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // setVariable(BR.userInfo, row) behaves exactly like calling setUserInfo(row) directly.
        // Any other id returns false.
        if (BR.userInfo == variableId) {
            setUserInfo((ConfigItemComponent) variable);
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
        // Runs on every pass whatever the flags say. A null userInfo leaves the name text
        // unchanged, and a null item throws at getName.
        if (userInfo != null) nameView.setText(userInfo.getItem().getName());
    }
}
