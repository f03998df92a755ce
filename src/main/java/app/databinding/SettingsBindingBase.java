/*
 * Holds the settings screen's views for a binding subclass to fill. The subclass finds the views
 * in the inflated layout and passes them to the constructor. The constructor hands the root and
 * the observed-field count to ViewDataBinding and stores each view in a final field. Callers then
 * reach the views through these fields for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** The views of {@code settings_fragment} that SettingsFragment uses. */
public abstract class SettingsBindingBase extends ViewDataBinding {
    public final ImageView ivBack;
    public final View layoutAbout;
    public final View layoutClearCache;
    public final View layoutNotifSettings;
    public final View layoutPrivacy;
    public final RadioGroup rgUnit;
    public final TextView tvAccount;
    public final TextView tvCacheSize;
    public final TextView tvCountry;
    public final TextView tvCurrency;
    public final TextView tvLanguage;
    public final TextView tvLogin;
    public final TextView tvLogout;
    public final TextView tvSpace;
    public final TextView tvVersion;

    /**
     * The views arrive already found, and each parameter lands in the field of the same name, so a
     * subclass must pass them in this order. _localFieldCount tells ViewDataBinding how many
     * observable fields the binding will listen to.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack, View layoutAbout, View layoutClearCache, View layoutNotifSettings,
            View layoutPrivacy, RadioGroup rgUnit, TextView tvAccount, TextView tvCacheSize,
            TextView tvCountry, TextView tvCurrency, TextView tvLanguage, TextView tvLogin,
            TextView tvLogout, TextView tvSpace,
            TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.layoutAbout = layoutAbout;
        this.layoutClearCache = layoutClearCache;
        this.layoutNotifSettings = layoutNotifSettings;
        this.layoutPrivacy = layoutPrivacy;
        this.rgUnit = rgUnit;
        this.tvAccount = tvAccount;
        this.tvCacheSize = tvCacheSize;
        this.tvCountry = tvCountry;
        this.tvCurrency = tvCurrency;
        this.tvLanguage = tvLanguage;
        this.tvLogin = tvLogin;
        this.tvLogout = tvLogout;
        this.tvSpace = tvSpace;
        this.tvVersion = tvVersion;
    }
}
