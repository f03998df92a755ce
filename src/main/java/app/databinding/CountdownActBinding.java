/*
 * Binds CountdownSettings and a position to a layout holding one CountdownActView. The settings
 * and position setters are abstract and left to the concrete binding, while overHeight is a plain
 * field stored and read here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.CountdownSettings;
import com.calvivel.app.ui.detail.widget.CountdownActView;

public abstract class CountdownActBinding extends ViewDataBinding {
  public final CountdownActView countdownView;

  protected int mPosition;

  protected CountdownSettings mSettings;

  protected CountdownActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountdownActView countdownView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownView = countdownView;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setSettings(CountdownSettings settings);

  public CountdownSettings getSettings() {
    return mSettings;
  }

  /**
   * Unlike mPosition and mSettings, this field has no abstract setter: setOverHeight only assigns
   * it and schedules no rebind.
   */
  protected int mOverHeight;

  public void setOverHeight(int overHeight) {
    mOverHeight = overHeight;
  }

  public int getOverHeight() {
    return mOverHeight;
  }
}
