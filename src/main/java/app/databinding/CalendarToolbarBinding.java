package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.calendarview.widget.CalendarView;

public abstract class CalendarToolbarBinding extends ViewDataBinding {
  public final CalendarView calendar;

  public final ImageView prevIcon;

  public final ImageView nextIcon;

  public final ImageView moreIcon;

  public final View divider;

  public final Toolbar toolbar;

  public final TextView titleView;

  public final TextView subtitleView;

  protected CalendarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendar, ImageView prevIcon, ImageView nextIcon, ImageView moreIcon,
      View divider, Toolbar toolbar, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.prevIcon = prevIcon;
    this.nextIcon = nextIcon;
    this.moreIcon = moreIcon;
    this.divider = divider;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
