/*
 * Holds direct references to the views of an address-entry form so callers can read and write its
 * inputs without looking each view up. A subclass builds the binding by passing every view into
 * the protected constructor, which forwards the binding component, root and observed-field count
 * to ViewDataBinding and then stores each view in a final field. The class declares no bindable
 * variables and no setters, so it never pushes data into these views; all reading and writing goes
 * through the public fields. The fields mix editable inputs, read-only text views,
 * ConstraintLayout groups and plain View references.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class AddressFormBinding2 extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etAddress;

  /**
   * Unlike its neighbours this is a TextView, not an EditText, so its content is set in code
   * rather than typed by the user.
   */
  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etZipCode;

  @NonNull
  public final EditText etDetail;

  /**
   * Also a TextView among EditTexts: callers must set its text, because the user cannot edit it
   * directly.
   */
  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final EditText etRemark;

  /**
   * A ConstraintLayout Group forwards visibility changes to every view it references, so changing
   * the visibility of groupFirst, groupSecond or groupThird shows or hides all of its members at
   * once.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final Group groupThird;

  /**
   * The two ImageViews are exposed only as views; this class attaches no click handling or images
   * to them.
   */
  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * NestedScrollView scrolls a single child and cooperates with nested scrolling parents, so the
   * scrollable part of the form sits inside this one container.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  /**
   * tvLabel1 through tvLabel18 are numbered TextViews, and this class keeps no mapping from a
   * number to the input it sits beside, so identify a label by its view, not by its index.
   */
  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvLabel5;

  @NonNull
  public final TextView tvLabel6;

  @NonNull
  public final TextView tvLabel7;

  @NonNull
  public final TextView tvLabel8;

  @NonNull
  public final TextView tvLabel9;

  @NonNull
  public final TextView tvLabel10;

  @NonNull
  public final TextView tvLabel11;

  @NonNull
  public final TextView tvLabel12;

  @NonNull
  public final TextView tvLabel13;

  @NonNull
  public final TextView tvLabel14;

  @NonNull
  public final TextView tvLabel15;

  @NonNull
  public final TextView tvLabel16;

  @NonNull
  public final TextView tvLabel17;

  @NonNull
  public final TextView tvLabel18;

  /**
   * viewRow1 through viewRow8 are typed as plain View, so only generic View operations such as
   * visibility or background are available on them without a cast.
   */
  @NonNull
  public final View viewRow1;

  @NonNull
  public final View viewRow2;

  @NonNull
  public final View viewRow3;

  @NonNull
  public final View viewRow4;

  @NonNull
  public final View viewRow5;

  @NonNull
  public final View viewRow6;

  @NonNull
  public final View viewRow7;

  @NonNull
  public final View viewRow8;

  public final android.widget.EditText etAddress1;

  public final android.widget.EditText etAddress2;

  public final android.widget.EditText etFirstName;

  public final android.widget.EditText etLastName;

  public final android.widget.EditText etZip;

  public final androidx.constraintlayout.widget.Group groupProvince;

  /**
   * Like the other groups, groupRe and groupRedBg toggle the visibility of all their referenced
   * views together.
   */
  public final androidx.constraintlayout.widget.Group groupRe;

  public final androidx.constraintlayout.widget.Group groupRedBg;

  /**
   * The TextViews ending in Re are display-only views held next to the second set of inputs; their
   * content and visibility are left entirely to callers.
   */
  public final android.widget.TextView tvAddress1Re;

  public final android.widget.TextView tvCityRe;

  public final android.widget.TextView tvCountryRe;

  public final android.widget.TextView tvFirstRe;

  public final android.widget.TextView tvLastRe;

  public final android.widget.TextView tvPhoneRe;

  public final android.widget.TextView tvProvinceRe;

  public final android.widget.TextView tvZipRe;

  public final android.view.View viewAddress1;

  public final android.view.View viewCity;

  public final android.view.View viewCountry;

  public final android.view.View viewFirst;

  public final android.view.View viewLast;

  public final android.view.View viewPhone;

  public final android.view.View viewProvince;

  public final android.view.View viewZip;

  /**
   * Arguments bind purely by position. Many parameters share a type (EditText, TextView, View,
   * Group), so passing two of them in swapped order still compiles but stores the wrong view in
   * each field.
   */
  protected AddressFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, EditText etPhone, EditText etEmail, EditText etAddress,
      TextView tvCountry, EditText etCity, EditText etZipCode, EditText etDetail,
      TextView tvRegion, EditText etRemark, Group groupFirst, Group groupSecond, Group groupThird,
      ImageView ivLeftArrow, ImageView ivRightArrow, NestedScrollView scrollContent,
      View viewDivider1, View viewDivider2, View viewDivider3, TextView tvLabel1,
      TextView tvLabel2, TextView tvLabel3, TextView tvLabel4, TextView tvLabel5,
      TextView tvLabel6, TextView tvLabel7, TextView tvLabel8, TextView tvLabel9,
      TextView tvLabel10, TextView tvLabel11, TextView tvLabel12, TextView tvLabel13,
      TextView tvLabel14, TextView tvLabel15, TextView tvLabel16, TextView tvLabel17,
      TextView tvLabel18, View viewRow1, View viewRow2, View viewRow3, View viewRow4,
      View viewRow5, View viewRow6, View viewRow7, View viewRow8, android.widget.EditText etAddress1, android.widget.EditText etAddress2, android.widget.EditText etFirstName, android.widget.EditText etLastName, android.widget.EditText etZip, androidx.constraintlayout.widget.Group groupProvince, androidx.constraintlayout.widget.Group groupRe, androidx.constraintlayout.widget.Group groupRedBg, android.widget.TextView tvAddress1Re, android.widget.TextView tvCityRe, android.widget.TextView tvCountryRe, android.widget.TextView tvFirstRe, android.widget.TextView tvLastRe, android.widget.TextView tvPhoneRe, android.widget.TextView tvProvinceRe, android.widget.TextView tvZipRe, android.view.View viewAddress1, android.view.View viewCity, android.view.View viewCountry, android.view.View viewFirst, android.view.View viewLast, android.view.View viewPhone, android.view.View viewProvince, android.view.View viewZip) {
    // The super call must come first. ViewDataBinding keeps the binding component and root, and
    // uses _localFieldCount to size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here, so the order of these assignments has no
    // effect. None of the fields can be reassigned after construction.
    this.viewZip = viewZip;
    this.viewProvince = viewProvince;
    this.viewPhone = viewPhone;
    this.viewLast = viewLast;
    this.viewFirst = viewFirst;
    this.viewCountry = viewCountry;
    this.viewCity = viewCity;
    this.viewAddress1 = viewAddress1;
    this.tvZipRe = tvZipRe;
    this.tvProvinceRe = tvProvinceRe;
    this.tvPhoneRe = tvPhoneRe;
    this.tvLastRe = tvLastRe;
    this.tvFirstRe = tvFirstRe;
    this.tvCountryRe = tvCountryRe;
    this.tvCityRe = tvCityRe;
    this.tvAddress1Re = tvAddress1Re;
    this.groupRedBg = groupRedBg;
    this.groupRe = groupRe;
    this.groupProvince = groupProvince;
    this.etZip = etZip;
    this.etLastName = etLastName;
    this.etFirstName = etFirstName;
    this.etAddress2 = etAddress2;
    this.etAddress1 = etAddress1;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etEmail = etEmail;
    this.etAddress = etAddress;
    this.tvCountry = tvCountry;
    this.etCity = etCity;
    this.etZipCode = etZipCode;
    this.etDetail = etDetail;
    this.tvRegion = tvRegion;
    this.etRemark = etRemark;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.groupThird = groupThird;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.scrollContent = scrollContent;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
    this.tvLabel6 = tvLabel6;
    this.tvLabel7 = tvLabel7;
    this.tvLabel8 = tvLabel8;
    this.tvLabel9 = tvLabel9;
    this.tvLabel10 = tvLabel10;
    this.tvLabel11 = tvLabel11;
    this.tvLabel12 = tvLabel12;
    this.tvLabel13 = tvLabel13;
    this.tvLabel14 = tvLabel14;
    this.tvLabel15 = tvLabel15;
    this.tvLabel16 = tvLabel16;
    this.tvLabel17 = tvLabel17;
    this.tvLabel18 = tvLabel18;
    this.viewRow1 = viewRow1;
    this.viewRow2 = viewRow2;
    this.viewRow3 = viewRow3;
    this.viewRow4 = viewRow4;
    this.viewRow5 = viewRow5;
    this.viewRow6 = viewRow6;
    this.viewRow7 = viewRow7;
    this.viewRow8 = viewRow8;
  }
}
