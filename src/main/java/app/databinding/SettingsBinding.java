/*
 * Exposes a large set of views for a screen that mixes profile fields with account sign-up
 * controls: name, phone, email, address and password inputs, privacy and newsletter checkboxes,
 * numbered labels, buttons, a loading layer and a response area. It declares no bound variables,
 * so callers read and write the views directly. A concrete subclass passes every view to the
 * constructor by position, and each is stored in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class SettingsBinding extends ViewDataBinding {

    public final Button buttonSave;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final ImageButton buttonBack;
    public final CheckBox checkOption;
    public final CheckBox checkPrivacy;
    public final EditText inputName;
    public final EditText inputPhone;
    public final EditText inputEmail;
    public final EditText inputAddress;
    /**
     * A Group shows or hides all the views it references together.
     */
    public final Group groupExtra;
    public final ImageView iconAvatar;
    public final ImageView iconEdit;
    public final ImageView iconArrow;
    public final AVDLoadingView loadingView;
    public final FrameLayout frameContainer;
    /**
     * NestedScrollView wraps the scrollable part of the content.
     */
    public final NestedScrollView scrollContent;
    public final ImageView iconBadge;
    /**
     * Twelve labels of the same type, with the divider passed between the tenth and the eleventh.
     * Which screen view each label refers to depends only on the argument order.
     */
    public final TextView tvLabel1;
    public final TextView tvLabel2;
    public final TextView tvLabel3;
    public final TextView tvLabel4;
    public final TextView tvLabel5;
    public final TextView tvLabel6;
    public final TextView tvLabel7;
    public final TextView tvLabel8;
    public final TextView tvLabel9;
    public final TextView tvLabel10;
    public final View divider;
    public final TextView tvLabel11;
    public final TextView tvLabel12;
  /**
   * Sign-up views: loading overlay, email and password inputs, back icon, login text, password
   * toggle, create-account button, status group, first and last name inputs, privacy tip, two
   * checkboxes, and a response icon with its tip.
   */
  public final android.widget.FrameLayout loadingLayout;
  public final android.widget.EditText etEmail;
  public final android.widget.EditText etPassword;
  public final android.widget.ImageView ivBack;
  public final android.widget.TextView btnGoLogin;
  public final android.widget.ImageButton btnTogglePwd;
  public final android.widget.Button btnCreateAccount;
  /**
   * Separate from groupExtra; each Group controls only its own referenced views.
   */
  public final androidx.constraintlayout.widget.Group groupStatus;
  public final android.widget.EditText etFirstName;
  public final android.widget.EditText etLastName;
  public final android.widget.TextView tvAgreePrivacyTips;
  public final android.widget.CheckBox cbPrivacy;
  public final android.widget.CheckBox cbUserExcludeNews;
  public final android.widget.ImageView ivResponse;
  public final android.widget.TextView tvResponseTips;
















    /**
     * bottomSpace comes first in the parameter list even though its field is declared after the
     * constructor; Java allows this because a blank final field only has to be assigned in the
     * constructor. All parameters are matched by position, so a caller that swaps two same-typed
     * views, such as two EditTexts, compiles but wires them wrongly.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomSpace,
                              Button buttonSave, TextView tvTitle, TextView tvSubtitle,
                              ImageButton buttonBack, CheckBox checkOption, CheckBox checkPrivacy,
                              EditText inputName, EditText inputPhone, EditText inputEmail,
                              EditText inputAddress, Group groupExtra, ImageView iconAvatar,
                              ImageView iconEdit, ImageView iconArrow, AVDLoadingView loadingView,
                              FrameLayout frameContainer, NestedScrollView scrollContent, ImageView iconBadge,
                              TextView tvLabel1, TextView tvLabel2, TextView tvLabel3, TextView tvLabel4,
                              TextView tvLabel5, TextView tvLabel6, TextView tvLabel7, TextView tvLabel8,
                              TextView tvLabel9, TextView tvLabel10, View divider, TextView tvLabel11,
                              TextView tvLabel12, android.widget.FrameLayout loadingLayout, android.widget.EditText etEmail, android.widget.EditText etPassword, android.widget.ImageView ivBack, android.widget.TextView btnGoLogin, android.widget.ImageButton btnTogglePwd, android.widget.Button btnCreateAccount, androidx.constraintlayout.widget.Group groupStatus, android.widget.EditText etFirstName, android.widget.EditText etLastName, android.widget.TextView tvAgreePrivacyTips, android.widget.CheckBox cbPrivacy, android.widget.CheckBox cbUserExcludeNews, android.widget.ImageView ivResponse, android.widget.TextView tvResponseTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvResponseTips = tvResponseTips;
        this.ivResponse = ivResponse;
        this.cbUserExcludeNews = cbUserExcludeNews;
        this.cbPrivacy = cbPrivacy;
        this.tvAgreePrivacyTips = tvAgreePrivacyTips;
        this.etLastName = etLastName;
        this.etFirstName = etFirstName;
        this.groupStatus = groupStatus;
        this.btnCreateAccount = btnCreateAccount;
        this.btnTogglePwd = btnTogglePwd;
        this.btnGoLogin = btnGoLogin;
        this.ivBack = ivBack;
        this.etPassword = etPassword;
        this.etEmail = etEmail;
        this.loadingLayout = loadingLayout;
        // Must be assigned here like every other blank final field, or the class does not compile.
        this.bottomSpace = bottomSpace;
        this.buttonSave = buttonSave;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.buttonBack = buttonBack;
        this.checkOption = checkOption;
        this.checkPrivacy = checkPrivacy;
        this.inputName = inputName;
        this.inputPhone = inputPhone;
        this.inputEmail = inputEmail;
        this.inputAddress = inputAddress;
        this.groupExtra = groupExtra;
        this.iconAvatar = iconAvatar;
        this.iconEdit = iconEdit;
        this.iconArrow = iconArrow;
        this.loadingView = loadingView;
        this.frameContainer = frameContainer;
        this.scrollContent = scrollContent;
        this.iconBadge = iconBadge;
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
        this.divider = divider;
        this.tvLabel11 = tvLabel11;
        this.tvLabel12 = tvLabel12;
    }

    /**
     * Declared last, but filled from the first view argument of the constructor.
     */
    public final View bottomSpace;
}
