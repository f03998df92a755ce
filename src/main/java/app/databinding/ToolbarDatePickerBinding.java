/*
 * Abstract data binding that holds a toolbar screen's spacer, date picker, icon, toolbar and title
 * text as final fields; the protected constructor receives the inflated views from a subclass and
 * stores each one after handing the root view to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarDatePickerBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final Space spacer;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  protected ToolbarDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , Space spacer, DatePicker datePicker, ImageView icon, Toolbar toolbar
    , TextView titleText
    ) {
    // The superclass records the binding component, root view and local field count first, before
    // the view fields are filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.datePicker = datePicker;
    this.icon = icon;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

}
