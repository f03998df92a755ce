/*
 * Binds one settings row to a FirstCategoryComponent: title, summary, icon, arrow group, a
 * CheckedTextView and a SwitchCompat. setSettings stores the component and marks bit 0x4. Two
 * ObservableBooleans read from it, getChecked and getVisible, are registered in local slots 0 and
 * 1, so their later changes return through onFieldChange as bits 0x1 and 0x2. executeBindings
 * snapshots the mask and recomputes only the dirty values, so a change to one observable rewrites
 * only the views that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.settings.FirstCategoryComponent;

public class SwitchItemBinding extends SettingItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 7);
        sViewsWithIds.put(R.id.line, 8);
    }
    // views
    private final ConstraintLayout mboundView0;

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots. Slot 0 is the root ConstraintLayout, 1 to 6 are the bound views, and 7 and 8
        // are iv_more and line, which are found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves slots 0 and 1 for the two observables registered in
        // executeBindings. bindings[7] and bindings[8] reach the superclass, but nothing here sets
        // anything on them.
        super(bindingComponent, root, 2
            , (Group) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (CheckedTextView) bindings[3]
            , (SwitchCompat) bindings[5]
            );
        this.group.setTag(null);
        this.arrowView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.checkBox.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer, which sets every bit, runs before this body. This call
        // replaces it with 0x8 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation bit. All three masks in executeBindings include
                // it, so every value is recomputed and every view written on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSettingsSwitchState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsSwitchState(ObservableBoolean SwitchState, int fieldId) {
        // Field id 0 is the whole-object change that ObservableBoolean reports when set. Other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 marks the getVisible observable, which feeds the checkbox and switch
                    // checked state and the on or off text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsSelected(ObservableBoolean SelectedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the getChecked observable, which drives only the switch's
                    // selected state.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettings(FirstCategoryComponent Settings) {
        this.settings = Settings;
        synchronized(this) {
            // Bit 0x4 marks a new component. It falls under all three masks, so every derived
            // value is refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock. A change arriving during binding then
            // sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean switchLikeStateGetter = null;
        java.lang.CharSequence settingsMoreTiTle = null;
        boolean settingsShowMore = false;
        boolean settingsShowSwitch = false;
        int boolean0LikeViewVisible = 0;
        ObservableBoolean selectedStateGetter = null;
        java.lang.String settingsIconUrl = null;
        int settingsIconUrlEmptyViewVisible = 0;
        boolean settingsMoreTiTleEmpty = false;
        java.lang.String settingsMoreTiTleToString = null;
        int boolean0SettingsVisible = 0;
        boolean switchLikeStateGetterGet = false;
        java.lang.String boolean0StateLikeViewText = null;
        java.lang.String settingsTitle = null;
        int switchLikeStateGetterGet_string_onViewText = 0;
        boolean boolean2TitleTextVisible = false;
        FirstCategoryComponent settings = this.settings;
        int settingsMoreTiTleEmptySettingsMore = 0;
        boolean settingsIconUrlEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xc is 0x4 or 0x8. The component-derived text, icon and visibility are
            // recomputed only when the component was replaced or everything was invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                // With a null component every value keeps its default. Both flags are false, so
                // the group and switch become GONE, and the title, summary and url stay null.
                if (settings != null) {
                    settingsShowMore = settings.isShowArrow();
                    settingsIconUrl = settings.getIconUrl();
                    settingsShowSwitch = settings.isShowSwitch();
                    settingsMoreTiTle = settings.getSummary();
                    settingsTitle = settings.getTitle();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(settingsShowMore) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(settingsShowSwitch) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // The group and switch are VISIBLE when their flag is true and GONE otherwise, so
                // when hidden they give up their layout space.
                boolean0SettingsVisible = settingsShowMore ? View.VISIBLE : View.GONE;
                boolean0LikeViewVisible = settingsShowSwitch ? View.VISIBLE : View.GONE;
                // Only a non-null empty url hides the icon view. A null url leaves
                // settingsIconUrlEmpty false, so the view stays VISIBLE.
                if (settingsIconUrl != null) {
                    settingsIconUrlEmpty = settingsIconUrl.isEmpty();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(settingsIconUrlEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // The summary is turned into a String only to test for emptiness; the original
                // CharSequence is what gets set as text.
                settingsMoreTiTleToString = settingsMoreTiTle != null ? settingsMoreTiTle.toString() : null;
                settingsIconUrlEmptyViewVisible = settingsIconUrlEmpty ? View.GONE : View.VISIBLE;
                if (settingsMoreTiTleToString != null) {
                    settingsMoreTiTleEmpty = settingsMoreTiTleToString.isEmpty();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if(settingsMoreTiTleEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // hidden when the more title is empty
                settingsMoreTiTleEmptySettingsMore = settingsMoreTiTleEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (settings != null) {
                    selectedStateGetter = settings.getChecked();
                }
                // Registers the observable in slot 0 in place of whatever that slot held, so a row
                // given a new component listens to the new observable.
                updateRegistration(0, selectedStateGetter);

                if (selectedStateGetter != null) {
                    boolean2TitleTextVisible = selectedStateGetter.get();
                }
            }
            // Mask 0xe covers 0x2, 0x4 and 0x8. For example, after only getVisible changes the
            // mask is 0x2. Then this block and the checked-state writes run, while the text, icon
            // and visibility are left alone.
            if ((dirtyFlags & 0xeL) != 0) {

                if (settings != null) {
                    switchLikeStateGetter = settings.getVisible();
                }
                updateRegistration(1, switchLikeStateGetter);

                if (switchLikeStateGetter != null) {
                    switchLikeStateGetterGet = switchLikeStateGetter.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if(switchLikeStateGetterGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // switch state ? @string/on : @string/off
                switchLikeStateGetterGet_string_onViewText = switchLikeStateGetterGet ? R.string.on : R.string.off;

                java.lang.String switchLikeStateGetterGet_string_onViewTextJavaLangStringResourcesGetStringSwitchLikeStateGetterGet_string_onViewText = null;
                // Resolves the R.string.on or R.string.off id to text through the checkbox's
                // Resources.
                switchLikeStateGetterGet_string_onViewTextJavaLangStringResourcesGetStringSwitchLikeStateGetterGet_string_onViewText = this.checkBox.getResources().getString(switchLikeStateGetterGet_string_onViewText);

                boolean0StateLikeViewText = switchLikeStateGetterGet_string_onViewTextJavaLangStringResourcesGetStringSwitchLikeStateGetterGet_string_onViewText;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.group.setVisibility(boolean0SettingsVisible);
            this.arrowView.setVisibility(settingsIconUrlEmptyViewVisible);
            com.calvivel.app.common.util.ImageLoader.loadScene(this.arrowView, settingsIconUrl, 0, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, settingsMoreTiTle);
            this.subtitleView.setVisibility(settingsMoreTiTleEmptySettingsMore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, settingsTitle);
            this.switchView.setVisibility(boolean0LikeViewVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The same getVisible value sets both the checkbox and the switch checked state,
            // keeping the two in step.
            this.checkBox.setChecked(switchLikeStateGetterGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, boolean0StateLikeViewText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, switchLikeStateGetterGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The switch's selected state comes from getChecked, apart from its checked state set
            // above.
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.switchView, boolean2TitleTextVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.settings is accepted, and the value must be a FirstCategoryComponent or the cast
        // throws. Any other id returns false and changes nothing.
        if (BR.settings == variableId) {
            setSettings((FirstCategoryComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
