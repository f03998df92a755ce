/*
 * Holds typed references to a settings row: icon, arrow, divider, title and subtitle, a checkable
 * text, a switch, and a group. It also holds the category component bound to the row. The
 * constructor hands the root and observable slot count to the base class and stores the views. The
 * abstract setter leaves binding to a subclass, and getSettings returns the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.settings.FirstCategoryComponent;

public abstract class SettingItemBinding extends ViewDataBinding {
  public final Group group;

  public final ImageView arrowView;

  public final ImageView iconView;

  public final View divider;

  public final TextView titleView;

  public final TextView subtitleView;

  public final CheckedTextView checkBox;

  public final SwitchCompat switchView;

  /**
   * Null until a subclass assigns it, and getSettings returns it unchanged.
   */
  protected FirstCategoryComponent settings;

  protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ImageView arrowView, ImageView iconView, View divider, TextView titleView,
      TextView subtitleView, CheckedTextView checkBox, SwitchCompat switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.arrowView = arrowView;
    this.iconView = iconView;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.checkBox = checkBox;
    this.switchView = switchView;
  }

  /**
   * A subclass decides which of the check box, switch and arrow this component shows.
   */
  public abstract void setSettings(FirstCategoryComponent settings);

  public FirstCategoryComponent getSettings() {
    return settings;
  }
}
