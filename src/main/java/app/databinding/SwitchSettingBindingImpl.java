/*
 * Concrete binding for a settings row with two text views and a switch, driven by one settings
 * item. setSettings stores the item, marks it dirty and asks for a rebind; executeBindings then
 * reads the title, the summary and two ObservableBoolean values from the item and pushes them into
 * the views. The two observables are registered as local fields 0 and 1, so a change in either
 * sets only its own dirty bit, and the next pass refreshes only the switch property it drives.
 * Every read and write of the dirty flags happens under the instance lock.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class SwitchSettingBindingImpl extends SettingsSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes and no id-only views, so all four views are found through binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    // 0x1: switch state observable, 0x2: checked observable, 0x4: settings, 0x8: rebind all
    private long mDirtyFlags = -1L;

    public SwitchSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: the root layout at 0, then the three views the super call
        // receives from slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SwitchSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2, one slot per observed ObservableBoolean. Views are cast by slot,
        // so slot 2 becomes the first TextView argument and slot 1 the second.
        super(bindingComponent, root, 2, (TextView) bindings[2], (TextView) bindings[1], (SwitchCompat) bindings[3]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // The binding marker tags are cleared once mapping has found the views.
        mRootLayout.setTag(null);
        titleText.setTag(null);
        valueText.setTag(null);
        switchToggle.setTag(null);
        setRootTag(root);
        // Leaves only the rebind-all bit, 8, set and requests a pass, so every view is filled at
        // least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 shares a bit with every mask tested in executeBindings (12, 13 and 14), so all
            // views are recomputed.
            mDirtyFlags = 8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the item's visible
        // observable, 1 for its checked observable.
        switch (localFieldId) {
            case 0:
                return onChangeSettingsSwitchState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSettingsChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettingsSwitchState(ObservableBoolean object, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean sends from set. Any other id
        // returns false, and the base class then skips the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsChecked(ObservableBoolean object, int fieldId) {
        // Same rule, but bit 2 limits the next pass to the selected state of the switch.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(@Nullable com.calvivel.app.ui.settings.SedCategoryComponent Settings) {
        // The field is written before the dirty bit is set, so a pass that sees bit 4 also sees
        // the new item.
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Observers of this binding hear of the settings change before the rebind is requested.
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean settingsSwitchState = null;
        boolean settingsSwitchStateGet = false;
        java.lang.CharSequence settingsSummary = null;
        boolean settingsCheckedGet = false;
        int settingsSummaryEmptyViewGone1Viewvisible = 0;
        java.lang.String settingsTitle = null;
        java.lang.String settingsSummaryToString = null;
        boolean settingsSummaryEmpty = false;
        com.calvivel.app.ui.settings.BaseSettingItem settings = this.mSettings;
        ObservableBoolean settingsChecked = null;

        // 15 is the union of bits 1, 2, 4 and 8; with none of them set, nothing is read from the
        // item.
        if ((dirtyFlags & 15L) != 0) {
            // 12 is bits 4 and 8: the texts change only when a new item is set or everything is
            // rebound.
            if ((dirtyFlags & 12L) != 0) {
                if (settings != null) {
                    settingsSummary = settings.getSummary();
                    settingsTitle = settings.getTitle();
                }
                settingsSummaryToString = ((settingsSummary) != (null)) ? (settingsSummary.toString()) : (null);
                // A null summary counts as not empty, so the view stays visible; only an empty
                // string hides it. For example, summary "" gives GONE, while null or "On" gives
                // VISIBLE.
                settingsSummaryEmpty = (settingsSummaryToString) != (null) && (settingsSummaryToString.isEmpty());
                if ((dirtyFlags & 12L) != 0) {
                    if (settingsSummaryEmpty) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                settingsSummaryEmptyViewGone1Viewvisible = (settingsSummaryEmpty) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 13L) != 0) {
                // 13 is bits 1, 4 and 8. A null item gives a null observable, which drops the slot
                // 0 registration and reads as false.
                settingsSwitchState = (settings != null) ? (settings.getVisible()) : (null);
                updateRegistration(0, settingsSwitchState);
                settingsSwitchStateGet = (settingsSwitchState != null) ? (settingsSwitchState.get()) : (false);
            }
            if ((dirtyFlags & 14L) != 0) {
                // 14 is bits 2, 4 and 8; slot 1 follows the item's checked observable in the same
                // way.
                settingsChecked = (settings != null) ? (settings.getChecked()) : (null);
                updateRegistration(1, settingsChecked);
                settingsCheckedGet = (settingsChecked != null) ? (settingsChecked.get()) : (false);
            }
        }
        if ((dirtyFlags & 12L) != 0) {
            // The summary goes into titleText and the title into valueText, and titleText's
            // visibility follows whether the summary is empty.
            TextViewBindingAdapter.setText(this.titleText, settingsSummary);
            this.titleText.setVisibility(settingsSummaryEmptyViewGone1Viewvisible);
            TextViewBindingAdapter.setText(this.valueText, settingsTitle);
        }
        if ((dirtyFlags & 14L) != 0) {
            // Worked case: with only bit 2 set, 2 & 14 = 2 runs this, while 2 & 12 and 2 & 13 are
            // 0, so the texts and the checked state are left alone.
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.switchToggle, settingsCheckedGet);
        }
        if ((dirtyFlags & 13L) != 0) {
            // With only bit 1 set, 1 & 13 = 1, so only the checked state changes; the adapter
            // skips the call when the switch already has that state.
            CompoundButtonBindingAdapter.setChecked(this.switchToggle, settingsSwitchStateGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the settings id is accepted; any other id returns false and changes nothing. A
        // value of another type makes the cast throw ClassCastException.
        if (BR.settings == variableId) {
            setSettings((com.calvivel.app.ui.settings.SedCategoryComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
