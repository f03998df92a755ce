package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.CountdownSettings;

public abstract class CountdownBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView titleText;

  public final Group countdownGroup;

  public final TextView dayText;

  public final TextView hourText;

  public final TextView minuteText;

  public final TextView secondText;

  public final TextView dayLabel;

  public final TextView hourLabel;

  public final TextView minuteLabel;

  public final TextView secondLabel;

  public final TextView priceText;

  public final TextView oldPriceText;

  public final TextView discountText;

  public final TextView shippingText;

  protected CountdownSettings mSettings;

  protected CountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView titleText, Group countdownGroup, TextView dayText,
      TextView hourText, TextView minuteText, TextView secondText, TextView dayLabel,
      TextView hourLabel, TextView minuteLabel, TextView secondLabel, TextView priceText,
      TextView oldPriceText, TextView discountText, TextView shippingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleText = titleText;
    this.countdownGroup = countdownGroup;
    this.dayText = dayText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.dayLabel = dayLabel;
    this.hourLabel = hourLabel;
    this.minuteLabel = minuteLabel;
    this.secondLabel = secondLabel;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.shippingText = shippingText;
  }

  public abstract void setSettings(CountdownSettings settings);

  public CountdownSettings getSettings() {
    return mSettings;
  }
}
