/*
 * Abstract data binding for a container layout with a footer text view, also holding a nullable
 * TitleFooterComponent variable that a subclass's setComponent is meant to supply.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvivel.app.repository.vo.TitleFooterComponent;

public abstract class TitleFooterBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Starts out null and stays so until a subclass assigns it.
   */
  protected TitleFooterComponent mComponent;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footerText;

  protected TitleFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
    , LinearLayout container, TextView footerText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.footerText = footerText;
  }


  public abstract void setComponent(@Nullable TitleFooterComponent Component);

  /**
   * Returns the held component directly, so callers must handle null before one has been assigned.
   */
  @Nullable
  public TitleFooterComponent getComponent() {
    return mComponent;
  }

}
