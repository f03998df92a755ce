/*
 * Exposes the name text and icon of a country list row plus the bound CountryItem; getCountry
 * returns mCountry as last assigned by a subclass's setCountry.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvivel.app.ui.settings.SwitchSiteCountryViewModel;

public abstract class SwitchSiteCountryItemBinding extends androidx.databinding.ViewDataBinding {

  protected SwitchSiteCountryViewModel.CountryItem mCountry;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconView;

  protected SwitchSiteCountryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView nameText, ImageView iconView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.iconView = iconView;
  }


  /**
   * Nullable, so getCountry may return null both before any call and after null is passed.
   */
  public abstract void setCountry(@Nullable SwitchSiteCountryViewModel.CountryItem Country);

  @Nullable
  public SwitchSiteCountryViewModel.CountryItem getCountry() {
    return mCountry;
  }

}
