/*
 * Holds direct references to the views of a form screen: a title bar with buttons, keyword and
 * email inputs, a run of text items, and password fields with error tips, clear buttons and a
 * status icon. It declares no bound variables, so it only hands views to the code that drives the
 * screen. A concrete subclass passes the views in by position, and each is stored once in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class FormBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton backButton;
    public final ImageButton clearButton;
    public final ImageButton searchButton;
    public final ImageButton actionButton;
    public final EditText keywordInput;
    public final EditText emailInput;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once.
     */
    public final Group groupSection;
    public final ImageView iconLeft;
    public final View divider;
    public final ImageView iconRight;
    public final AVDLoadingView loadingView;
    public final FrameLayout frameContainer;
    /**
     * Six consecutive views of the same type; the order of the constructor arguments alone decides
     * which on-screen view each field points to.
     */
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;
    public final TextView tvFourth;
    public final TextView tvFifth;
    public final TextView tvSixth;
    public final View separator;
    public final TextView tvLast;
  /**
   * Password section: the input with its error tip and clear button, then the confirmation error
   * tip and its clear button, and the status icon.
   */
  public final android.widget.EditText etPassword;
  public final android.widget.TextView tvPasswordErrorTips;
  public final android.widget.ImageButton btnClearPsd;
  public final android.widget.TextView tvPasswordConfirmErrorTips;
  public final android.widget.ImageButton btnClearPsdConfirm;
  public final android.widget.ImageView ivStatus;







    /**
     * Parameters are matched by position, not by name, and many share a type (TextView,
     * ImageButton, EditText), so swapping two of them in the caller compiles but wires the wrong
     * views. The assignments run in a different order from the parameters, which has no effect
     * because each final field is set exactly once.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          TextView titleText, TextView subtitleText, ImageButton backButton,
                          ImageButton clearButton, ImageButton searchButton, ImageButton actionButton,
                          EditText keywordInput, EditText emailInput, Group groupSection,
                          ImageView iconLeft, View divider, ImageView iconRight, AVDLoadingView loadingView,
                          FrameLayout frameContainer, TextView tvFirst, TextView tvSecond, TextView tvThird,
                          TextView tvFourth, TextView tvFifth, TextView tvSixth, View separator,
                          TextView tvLast, android.widget.EditText etPassword, android.widget.TextView tvPasswordErrorTips, android.widget.ImageButton btnClearPsd, android.widget.TextView tvPasswordConfirmErrorTips, android.widget.ImageButton btnClearPsdConfirm, android.widget.ImageView ivStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStatus = ivStatus;
        this.btnClearPsdConfirm = btnClearPsdConfirm;
        this.tvPasswordConfirmErrorTips = tvPasswordConfirmErrorTips;
        this.btnClearPsd = btnClearPsd;
        this.tvPasswordErrorTips = tvPasswordErrorTips;
        this.etPassword = etPassword;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.actionButton = actionButton;
        this.keywordInput = keywordInput;
        this.emailInput = emailInput;
        this.groupSection = groupSection;
        this.iconLeft = iconLeft;
        this.divider = divider;
        this.iconRight = iconRight;
        this.loadingView = loadingView;
        this.frameContainer = frameContainer;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.separator = separator;
        this.tvLast = tvLast;
    }
}
