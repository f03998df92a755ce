/*
 * Holds a title component layout, with a container and two title views, one of them bold, plus the
 * title component model bound to it. The abstract setter leaves binding the model to a subclass,
 * while the getter reads the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.TitleComponentV2;
import com.calvivel.app.ui.widget.LinuxBoldTextView;

public abstract class TitleComponentBinding2 extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView titleView;

  public final LinuxBoldTextView boldTitleView;

  protected TitleComponentV2 titleComponent;

  protected TitleComponentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView titleView, LinuxBoldTextView boldTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.boldTitleView = boldTitleView;
  }

  /**
   * A subclass decides which of the two title views shows the component's text.
   */
  public abstract void setTitleComponent(TitleComponentV2 titleComponent);

  public TitleComponentV2 getTitleComponent() {
    return titleComponent;
  }
}
