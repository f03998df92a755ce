/*
 * Binds the settings screen, which has no bindable variables. The constructor finds fifteen views
 * by id, passes them to SettingsBindingBase and schedules one pass. That pass only clears the
 * dirty flag, and every setVariable call is refused. Any text or listener on these views has to be
 * applied from outside this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code settings_fragment}: it looks up the views of SettingsBindingBase and keeps its variables. */
public class SettingsBinding3 extends SettingsBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Fifteen ids take slots 1 to 15 after the root, so mapBindings is asked for 16 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.layout_about, 2);
        sViewsWithIds.put(R.id.layout_clear_cache, 3);
        sViewsWithIds.put(R.id.layout_notif_settings, 4);
        sViewsWithIds.put(R.id.layout_privacy, 5);
        sViewsWithIds.put(R.id.rg_unit, 6);
        sViewsWithIds.put(R.id.tv_account, 7);
        sViewsWithIds.put(R.id.tv_cache_size, 8);
        sViewsWithIds.put(R.id.tv_country, 9);
        sViewsWithIds.put(R.id.tv_currency, 10);
        sViewsWithIds.put(R.id.tv_language, 11);
        sViewsWithIds.put(R.id.tv_space, 12);
        sViewsWithIds.put(R.id.tv_version, 13);
        sViewsWithIds.put(R.id.tv_login, 14);
        sViewsWithIds.put(R.id.tv_logout, 15);
    }

    /**
     * Only bit 1 is used, for a full rebind, because no variables exist to have bits of their own.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SettingsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 1 to 11, then 14, 15, 12 and 13. These positions must match the
        // parent constructor's parameters, and the compiler can't check that because all four are
        // TextViews.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (View) bindings[5], (RadioGroup) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[13]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so this returns false for every id and stores nothing.
        return false;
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
}
