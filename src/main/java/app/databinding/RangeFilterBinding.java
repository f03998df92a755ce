/*
 * Binds a range filter: a RangeSeekBar with text views for the minimum, maximum and current value,
 * plus an optional unit label. Calling code keeps the texts in step with the bar.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.RangeSeekBar;

public abstract class RangeFilterBinding extends ViewDataBinding {

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView valueText;

  /**
   * Nullable both here and in the constructor, so check it before setting text.
   */
  @Nullable
  public final TextView unitText;

  protected RangeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RangeSeekBar rangeSeekBar, TextView minText, TextView maxText, TextView valueText,
      @Nullable TextView unitText) {
    // localFieldCount is passed on so the base class can size its table of observers.
    super(_bindingComponent, _root, _localFieldCount);
    this.rangeSeekBar = rangeSeekBar;
    this.minText = minText;
    this.maxText = maxText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

}
