/*
 * Pairs an icon and a text view with a String label whose setter is left to a subclass, and
 * declares no getter for it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView text;

  /**
   * Stays null until a subclass's setLabel assigns it.
   */
  protected String label;

  protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  public abstract void setLabel(String label);
}
