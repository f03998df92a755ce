/*
 * Applies a CountdownSettings object to a countdown price layout: two texts, per-view text
 * colours, background tints and whether the countdown group is visible. setSettings stores the
 * object, marks bit 0x1 dirty and requests a rebind. executeBindings later snapshots and clears
 * the flags, reads every value from the settings in one pass and writes them all to the views. A
 * null settings gives null texts, colour 0 and a GONE group. The bottom space and the background
 * image are only referenced and never bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class CountdownSettingsBinding extends CountdownBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 14 and 15 come after the root (0) and the thirteen tagged views (1 to 13); the
        // constructor casts bindings[14] to TextView and bindings[15] to ImageView to match this
        // table.
        sViewsWithIds.put(R.id.bottom_space, 14);
        sViewsWithIds.put(R.id.bg_img, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CountdownSettingsBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 16 sizes the array for indices 0 through 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CountdownSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.countdownGroup.setTag(null);
        // The root ConstraintLayout is kept in this class because none of the superclass
        // constructor arguments receives it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPriceTag.setTag(null);
        this.tvSec.setTag(null);
        this.tvOriginPrice.setTag(null);
        this.tvDay.setTag(null);
        this.secondLabel.setTag(null);
        this.tvNowPrice.setTag(null);
        this.tvHour.setTag(null);
        this.tvMin.setTag(null);
        this.hourLabel.setTag(null);
        this.minuteLabel.setTag(null);
        this.tvDetail.setTag(null);
        this.tvDayColon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    public void setSettings(com.calvivel.app.repository.vo.CountdownSettings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // OR-ing keeps any bit already pending, such as the 0x2 set by invalidateAll, so the
            // next executeBindings sees both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        // Schedules a rebind rather than updating the views inline, so several setter calls before
        // the pass lead to a single executeBindings.
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.repository.vo.CountdownSettings settings = this.mSettings;
        java.lang.String settingsDetailText = null;
        int settingsCountdownTvColor = 0;
        int settingsDividerTvColor = 0;
        int settingsOriginPriceTvColor = 0;
        int settingsCountdownBgColor = 0;
        int settingsIsCountdownGONEVISIBLE = 0;
        int settingsActTvColor = 0;
        int settingsDiscountBgColor = 0;
        int settingsNowPriceTvColor = 0;
        java.lang.String settingsActivityText = null;
        int settingsDetailTvColor = 0;
        boolean settingsIsCountdown = false;

        // 0x3 covers the settings bit 0x1 and the invalidate bit 0x2, so either a new settings
        // object or a full invalidation re-reads all values.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without settings every local keeps its default: null texts, colour int 0 (fully
                // transparent ARGB) and isCountdown false.
                if (settings != null) {
                    // read settings.detail_text
                    settingsDetailText = settings.getDetail_text();
                    // read settings.countdownTvColor()
                    settingsCountdownTvColor = settings.countdownTvColor();
                    // read settings.dividerTvColor()
                    settingsDividerTvColor = settings.dividerTvColor();
                    // read settings.originPriceTvColor()
                    settingsOriginPriceTvColor = settings.originPriceTvColor();
                    // read settings.countdownBgColor()
                    settingsCountdownBgColor = settings.countdownBgColor();
                    // read settings.isCountdown()
                    settingsIsCountdown = settings.isCountdown();
                    // read settings.actTvColor()
                    settingsActTvColor = settings.actTvColor();
                    // read settings.discountBgColor()
                    settingsDiscountBgColor = settings.discountBgColor();
                    // read settings.nowPriceTvColor()
                    settingsNowPriceTvColor = settings.nowPriceTvColor();
                    // read settings.activity_text
                    settingsActivityText = settings.getActivity_text();
                    // read settings.detailTvColor()
                    settingsDetailTvColor = settings.detailTvColor();
                }


                // Example: isCountdown true yields VISIBLE below and shows the countdownGroup;
                // false yields GONE, which also takes the group's views out of layout.
                if((dirtyFlags & 0x3L) != 0) {
                    if(settingsIsCountdown) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

            // read settings.isCountdown() ? View.VISIBLE : View.GONE
            settingsIsCountdownGONEVISIBLE = ((settingsIsCountdown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view write sits behind the same 0x3 mask, so all texts, colours and tints are
        // rewritten together even when only one setting changed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.countdownGroup.setVisibility(settingsIsCountdownGONEVISIBLE);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceTag, settingsActivityText);
            this.tvPriceTag.setTextColor(settingsActTvColor);
            this.tvSec.setTextColor(settingsCountdownTvColor);
            // Several views share one colour: tvSec, secondLabel, tvHour and tvDayColon take
            // countdownTvColor, and tvOriginPrice, tvNowPrice and tvMin take dividerTvColor.
            this.tvOriginPrice.setTextColor(settingsDividerTvColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDay, settingsDetailText);
            this.tvDay.setTextColor(settingsDetailTvColor);
            this.secondLabel.setTextColor(settingsCountdownTvColor);
            this.tvNowPrice.setTextColor(settingsDividerTvColor);
            this.tvHour.setTextColor(settingsCountdownTvColor);
            this.tvMin.setTextColor(settingsDividerTvColor);
            this.hourLabel.setTextColor(settingsNowPriceTvColor);
            this.minuteLabel.setTextColor(settingsOriginPriceTvColor);
            this.tvDayColon.setTextColor(settingsCountdownTvColor);
            // setBackgroundTintList exists only from API 21, so on older devices the countdown and
            // discount backgrounds keep the tint from the layout.
            if (ViewDataBinding.getBuildSdkInt()>= 21) {
                // convertColorToColorStateList wraps the single int colour in a ColorStateList
                // that applies to every state.
                this.tvSec.setBackgroundTintList( androidx.databinding.adapters.Converters.convertColorToColorStateList(settingsCountdownBgColor));
                this.secondLabel.setBackgroundTintList( androidx.databinding.adapters.Converters.convertColorToColorStateList(settingsCountdownBgColor));
                this.tvHour.setBackgroundTintList( androidx.databinding.adapters.Converters.convertColorToColorStateList(settingsCountdownBgColor));
                this.tvDetail.setBackgroundTintList( androidx.databinding.adapters.Converters.convertColorToColorStateList(settingsDiscountBgColor));
                this.tvDayColon.setBackgroundTintList( androidx.databinding.adapters.Converters.convertColorToColorStateList(settingsCountdownBgColor));
            }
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
                // 0x2 falls inside the 0x3 mask, so the next pass rebinds everything even when the
                // settings object is unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves settings untouched.
        if (BR.settings == variableId) {
            setSettings((com.calvivel.app.repository.vo.CountdownSettings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
