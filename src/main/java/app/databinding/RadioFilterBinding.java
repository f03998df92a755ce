/*
 * Holds the views of a radio-choice filter panel: confirm and cancel buttons, a close icon, a
 * radio group with two radio buttons, and a set of text views. No bindable variables exist, so the
 * filter screen reads the chosen option and writes the texts straight through these final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RadioFilterBinding extends ViewDataBinding {

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * divider, secondRadio and errorText are marked Nullable; guard access to them.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RadioButton firstRadio;

  @Nullable
  public final RadioButton secondRadio;

  /**
   * RadioGroup allows at most one of its RadioButton children to be checked at once, so the group
   * is the place to read or clear the current choice.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Nine of the text fields are AppCompatTextView; summaryText is a plain TextView.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView hintText;

  @Nullable
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final TextView summaryText;

  protected RadioFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, @Nullable View divider, ImageView closeIcon,
      RadioButton firstRadio, @Nullable RadioButton secondRadio, @Nullable RadioGroup radioGroup,
      @Nullable AppCompatTextView titleText, @Nullable AppCompatTextView subtitleText,
      @Nullable AppCompatTextView labelText, @Nullable AppCompatTextView valueText,
      @Nullable AppCompatTextView hintText, @Nullable AppCompatTextView errorText,
      @Nullable AppCompatTextView actionText, @Nullable AppCompatTextView footerText,
      AppCompatTextView noteText, @Nullable TextView summaryText) {
    // Each of the seventeen views is stored once; as Java requires, the super call comes before
    // any field is written.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.noteText = noteText;
    this.summaryText = summaryText;
  }

}
