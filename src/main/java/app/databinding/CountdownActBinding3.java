/*
 * Exposes the single countdown view of its layout as a final field set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class CountdownActBinding3 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final com.calvivel.app.ui.detail.widget.CountdownActView countdownAct;

  /**
   * Receives the countdown view from the subclass that located it in the view tree.
   */
  protected CountdownActBinding3(Object _bindingComponent, View _root, int _localFieldCount
    , com.calvivel.app.ui.detail.widget.CountdownActView countdownAct
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownAct = countdownAct;
  }

}
