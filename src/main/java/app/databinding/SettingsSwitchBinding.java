/*
 * Abstract binding for a settings row with a title, a value text and a switch, plus a settings
 * variable. Subclasses implement setSettings. getSettings returns whatever mSettings holds, which
 * is null until it is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.settings.SedCategoryComponent;

public abstract class SettingsSwitchBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Protected so that a subclass's setSettings can assign it; getSettings reads it back unchanged.
   */
  protected SedCategoryComponent mSettings;

  protected SettingsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView valueText, SwitchCompat switchToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    this.switchToggle = switchToggle;
  }

  public abstract void setSettings(@Nullable SedCategoryComponent settings);

  @Nullable
  public SedCategoryComponent getSettings() {
    return mSettings;
  }
}
