/*
 * Holds direct references to the views of a calendar toolbar layout: a calendar widget, three
 * image buttons, a divider, a toolbar and two text views. A concrete subclass hands each view to
 * the constructor, and callers read the public final fields instead of looking views up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.calendarview.widget.CalendarView;

public abstract class CalendarToolbarBinding extends ViewDataBinding {
  public final CalendarView calendar;

  public final ImageView nextButton;

  public final ImageView prevButton;

  public final ImageView closeButton;

  public final View divider;

  public final Toolbar toolbar;

  public final TextView titleView;

  public final TextView monthTitle;

  /**
   * Views arrive by position only; several share a type, so swapping two arguments still compiles,
   * and the order must match the subclass's call.
   */
  protected CalendarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendar, ImageView nextButton, ImageView prevButton, ImageView closeButton,
      View divider, Toolbar toolbar, TextView titleView, TextView monthTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.monthTitle = monthTitle;
  }
}
