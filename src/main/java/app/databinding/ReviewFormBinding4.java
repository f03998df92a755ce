/*
 * Exposes the views of a form layout: two images, four dividers, a label and ten value text views,
 * all final and set once by the constructor. No variable is bound, so filling the texts is left to
 * the caller through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ReviewFormBinding4 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView value3;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView value10;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value5;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView value9;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value6;

  @NonNull
  public final TextView value8;

  @NonNull
  public final TextView value7;

  @NonNull
  public final TextView value4;

  @NonNull
  public final View divider2;

  /**
   * Parameters follow a different order from the field declarations, so passing views positionally
   * against the field list would swap them; for instance divider4 comes after label here, and
   * value1 to value10 come last in ascending order.
   */
  protected ReviewFormBinding4(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView primaryImage, ImageView secondaryImage, View divider1, View divider2, View divider3
    , TextView label, View divider4, TextView value1, TextView value2, TextView value3, TextView value4
    , TextView value5, TextView value6, TextView value7, TextView value8, TextView value9
    , TextView value10
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.label = label;
    this.divider4 = divider4;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.value6 = value6;
    this.value7 = value7;
    this.value8 = value8;
    this.value9 = value9;
    this.value10 = value10;
  }

}
