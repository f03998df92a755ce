/*
 * Holds the views of a countdown layout: a background image, a click area, and a Group over the
 * countdown. The countdown has day, hour, minute and second text views with their labels and a day
 * colon. The layout also has current, original and tag price texts and a detail text.
 * CountdownSettings is bound through the abstract setSettings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.CountdownSettings;

public abstract class CountdownBinding extends ViewDataBinding {
  public final ImageView ivBg;

  /**
   * viewClickArea is typed as a TextView, so it can take text as well as clicks.
   */
  public final TextView viewClickArea;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together, so
   * hiding it hides those countdown views without touching each one.
   */
  public final Group countdownGroup;

  public final TextView tvDay;

  public final TextView tvHour;

  public final TextView tvMin;

  public final TextView tvSec;

  public final TextView tvDayColon;

  public final TextView hourLabel;

  public final TextView minuteLabel;

  public final TextView secondLabel;

  public final TextView tvNowPrice;

  public final TextView tvOriginPrice;

  public final TextView tvPriceTag;

  public final TextView tvDetail;

  protected CountdownSettings mSettings;

  protected CountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, TextView viewClickArea, Group countdownGroup, TextView tvDay,
      TextView tvHour, TextView tvMin, TextView tvSec, TextView tvDayColon,
      TextView hourLabel, TextView minuteLabel, TextView secondLabel, TextView tvNowPrice,
      TextView tvOriginPrice, TextView tvPriceTag, TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.viewClickArea = viewClickArea;
    this.countdownGroup = countdownGroup;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvSec = tvSec;
    this.tvDayColon = tvDayColon;
    this.hourLabel = hourLabel;
    this.minuteLabel = minuteLabel;
    this.secondLabel = secondLabel;
    this.tvNowPrice = tvNowPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPriceTag = tvPriceTag;
    this.tvDetail = tvDetail;
  }

  /**
   * getSettings returns null until the concrete setSettings stores a value in mSettings.
   */
  public abstract void setSettings(CountdownSettings settings);

  public CountdownSettings getSettings() {
    return mSettings;
  }
}
