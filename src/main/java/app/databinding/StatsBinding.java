/*
 * Exposes four text views as final fields and binds no variable.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class StatsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Arguments run first, fourth, second, third rather than in numeric order, so callers passing
   * views positionally must match this signature exactly.
   */
  protected StatsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView firstText, TextView fourthText, TextView secondText, TextView thirdText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

}
