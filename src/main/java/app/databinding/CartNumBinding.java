/*
 * Holds references to the views of a quantity editor: a CartNumLayout, a count input, minus, plus
 * and delete image buttons, and a root ConstraintLayout. It declares no binding variables, so
 * callers work with the views directly once a subclass has filled the fields through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.cart.CartNumLayout;

public abstract class CartNumBinding extends ViewDataBinding {
  public final CartNumLayout numLayout;

  public final EditText countInput;

  public final ImageView minusButton;

  public final ImageView plusButton;

  public final ImageView deleteButton;

  public final ConstraintLayout rootLayout;

  /**
   * The three ImageView arguments are interchangeable at compile time, so only their order decides
   * which button field gets which view.
   */
  protected CartNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CartNumLayout numLayout, EditText countInput, ImageView minusButton, ImageView plusButton,
      ImageView deleteButton, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numLayout = numLayout;
    this.countInput = countInput;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.deleteButton = deleteButton;
    this.rootLayout = rootLayout;
  }
}
