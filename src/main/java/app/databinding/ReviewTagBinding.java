/*
 * Binds a single TextView label to an OptionBean kept in rating, which a subclass sets and
 * getRating returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.review.write.OptionBean;

public abstract class ReviewTagBinding extends ViewDataBinding {
  public final TextView label;

  /**
   * Stays null until the subclass's setRating stores a value.
   */
  protected OptionBean rating;

  protected ReviewTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setRating(OptionBean rating);

  public OptionBean getRating() {
    return rating;
  }
}
