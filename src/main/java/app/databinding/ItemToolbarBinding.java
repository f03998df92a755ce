/*
 * Holds public references to the views of a toolbar layout that also carries search, price, status
 * and sign-in views. These include back and menu buttons, search fields with clear, cancel and
 * next actions, and price and discount texts. There are also a loading view, a status group, and
 * email and password fields with clear, toggle, register and sign-in controls. The constructor
 * takes one parameter per field, in declaration order. No variables are declared, so callers read
 * and configure these views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ItemToolbarBinding extends ViewDataBinding {
  public final View backgroundView;

  public final ImageButton btnBack;

  public final ImageButton btnMenu;

  public final TextView digit;

  public final TextView discountTv;

  /**
   * etActionClear is an ImageButton, not an EditText, so it has no text to read or edit.
   */
  public final ImageButton etActionClear;

  public final EditText etName;

  public final EditText etName3;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references.
   */
  public final Group groupAction;

  public final ImageView imagePlan;

  public final ImageView iv3;

  public final ImageView ivActionNext;

  public final AVDLoadingView loading;

  public final ImageView newTag;

  public final TextView originPriceTv;

  public final TextView skuIdTv;

  public final TextView textDetail;

  public final TextView textTitle;

  public final TextView toolbarActionTv;

  public final TextView toolbarMoneyTextView;

  public final TextView tvActionCancel;

  public final TextView tvActionSearch;

  public final View viewSearchBottom;

  public final TextView tvDetail;
  /**
   * The fields from here on spell their types with fully qualified names, but they are the same
   * Android and AndroidX classes as the imported ones above.
   */
  public final android.widget.ImageView ivStatus;
  public final android.view.View statusContainer;
  public final android.widget.TextView tvStatus;
  public final androidx.constraintlayout.widget.Group statusLayout;
  public final android.widget.TextView tvForgotPassword;
  public final android.widget.EditText etEmail;
  public final android.widget.EditText etPassword;
  /**
   * btnRegister and btnSignIn are TextViews rather than Buttons, so clicks are handled on them as
   * on any View.
   */
  public final android.widget.TextView btnRegister;
  public final android.widget.TextView btnSignIn;
  public final android.widget.ImageButton ivPasswordToggle;
  public final android.widget.ImageButton btnClearPsd;
  public final android.widget.ImageButton btnClearEmail;
  public final android.view.View contentView;
  /**
   * contentView and progressBar are typed as plain Views, so only View methods such as visibility
   * are available without a cast.
   */
  public final android.view.View progressBar;















  protected ItemToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageButton btnBack, ImageButton btnMenu, TextView digit,
      TextView discountTv, ImageButton etActionClear, EditText etName, EditText etName3,
      Group groupAction, ImageView imagePlan, ImageView iv3, ImageView ivActionNext,
      AVDLoadingView loading, ImageView newTag, TextView originPriceTv, TextView skuIdTv,
      TextView textDetail, TextView textTitle, TextView toolbarActionTv,
      TextView toolbarMoneyTextView, TextView tvActionCancel, TextView tvActionSearch,
      View viewSearchBottom, TextView tvDetail, android.widget.ImageView ivStatus, android.view.View statusContainer, android.widget.TextView tvStatus, androidx.constraintlayout.widget.Group statusLayout, android.widget.TextView tvForgotPassword, android.widget.EditText etEmail, android.widget.EditText etPassword, android.widget.TextView btnRegister, android.widget.TextView btnSignIn, android.widget.ImageButton ivPasswordToggle, android.widget.ImageButton btnClearPsd, android.widget.ImageButton btnClearEmail, android.view.View contentView, android.view.View progressBar) {
    // Fields are assigned in a different order from the parameters. Because each final field is
    // set exactly once from its own parameter, the order has no effect.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.contentView = contentView;
    this.btnClearEmail = btnClearEmail;
    this.btnClearPsd = btnClearPsd;
    this.ivPasswordToggle = ivPasswordToggle;
    this.btnSignIn = btnSignIn;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.etEmail = etEmail;
    this.tvForgotPassword = tvForgotPassword;
    this.statusLayout = statusLayout;
    this.tvStatus = tvStatus;
    this.statusContainer = statusContainer;
    this.ivStatus = ivStatus;
    this.backgroundView = backgroundView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.digit = digit;
    this.discountTv = discountTv;
    this.etActionClear = etActionClear;
    this.etName = etName;
    this.etName3 = etName3;
    this.groupAction = groupAction;
    this.imagePlan = imagePlan;
    this.iv3 = iv3;
    this.ivActionNext = ivActionNext;
    this.loading = loading;
    this.newTag = newTag;
    this.originPriceTv = originPriceTv;
    this.skuIdTv = skuIdTv;
    this.textDetail = textDetail;
    this.textTitle = textTitle;
    this.toolbarActionTv = toolbarActionTv;
    this.toolbarMoneyTextView = toolbarMoneyTextView;
    this.tvActionCancel = tvActionCancel;
    this.tvActionSearch = tvActionSearch;
    this.viewSearchBottom = viewSearchBottom;
    this.tvDetail = tvDetail;
  }
}
