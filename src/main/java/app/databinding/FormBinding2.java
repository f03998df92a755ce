/*
 * Holds fixed references to the views of a form screen: text labels, an input field, a submit
 * button, images, a loading view and a ConstraintLayout Group. A subclass supplies every view once
 * through the protected constructor, and the public final fields cannot be reassigned after that.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class FormBinding2 extends ViewDataBinding {
  public final ImageView avatarImage;

  public final View bottomDivider;

  public final TextView captionText;

  public final TextView errorText;

  public final EditText inputField;

  public final TextView footerText;

  public final FrameLayout formContainer;

  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references.
   */
  public final Group formGroup;

  public final TextView helperText;

  public final TextView hintText;

  public final View overlayView;

  public final AVDLoadingView progressView;

  public final Button submitButton;

  public final TextView titleLabel;

  public final ImageView logoImage;

  /**
   * Parameters follow a different order from the field declarations, and many share the TextView
   * or View type, so a swapped argument still compiles but wires the wrong view; match each
   * argument to its parameter name.
   */
  protected FormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleLabel, Button submitButton, EditText inputField, Group formGroup,
      ImageView avatarImage, View overlayView, ImageView logoImage, AVDLoadingView progressView,
      FrameLayout formContainer, TextView hintText, TextView errorText, TextView helperText,
      TextView footerText, View bottomDivider, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.formGroup = formGroup;
    this.avatarImage = avatarImage;
    this.overlayView = overlayView;
    this.logoImage = logoImage;
    this.progressView = progressView;
    this.formContainer = formContainer;
    this.hintText = hintText;
    this.errorText = errorText;
    this.helperText = helperText;
    this.footerText = footerText;
    this.bottomDivider = bottomDivider;
    this.captionText = captionText;
  }
}
