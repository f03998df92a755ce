/*
 * Holds the views of a settings screen. These include an app bar with a toolbar, a Lottie
 * animation view, buttons btn1 to btn5, switches and edit texts et1 to et4. There are also
 * numbered title views and text views for the Android version, API URL and device id. The
 * constructor assigns each of the 34 public final fields once, from parameters in the same order.
 * No variables are declared, so callers wire up the views themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBinding2 extends ViewDataBinding {
  public final LottieAnimationView animationView;

  public final AppBarLayout appBar;

  public final Button btn1;

  public final Button btn2;

  public final Button btn3;

  public final Button btn4;

  public final Button btn5;

  /**
   * content is a ConstraintLayout Group, not a container: it holds no children and only toggles
   * the visibility of the views it references.
   */
  public final Group content;

  public final SwitchCompat dev1;

  public final SwitchCompat dev2;

  public final EditText et1;

  public final EditText et2;

  public final EditText et3;

  public final EditText et4;

  /**
   * Title fields are not numbered contiguously. There is no title8, and title10 and title11 come
   * right after title1 in declaration order.
   */
  public final TextView title1;

  public final TextView title10;

  public final TextView title11;

  public final TextView title2;

  public final TextView title3;

  public final TextView title4;

  /**
   * title5 is a SwitchCompat despite the title prefix, so its state is read with isChecked.
   */
  public final SwitchCompat title5;

  public final TextView title6;

  public final TextView title7;

  /**
   * title9 is a Group rather than a text view, so it only controls visibility.
   */
  public final Group title9;

  public final SwitchCompat titleSwitch10;

  public final SwitchCompat titleSwitch11;

  /**
   * titleText10 and titleText11 are Buttons even though their names mention text.
   */
  public final Button titleText10;

  public final Button titleText11;

  public final SwitchCompat titleSwitch8;

  public final Toolbar toolbar;

  public final TextView tvAndroidVersion;

  public final TextView tvApiUrl;

  public final TextView tvDeviceId;

  /**
   * ver is a Button rather than a TextView.
   */
  public final Button ver;

  protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AppBarLayout appBar, Button btn1, Button btn2, Button btn3,
      Button btn4, Button btn5, Group content, SwitchCompat dev1, SwitchCompat dev2, EditText et1,
      EditText et2, EditText et3, EditText et4, TextView title1, TextView title10, TextView title11,
      TextView title2, TextView title3, TextView title4, SwitchCompat title5, TextView title6,
      TextView title7, Group title9, SwitchCompat titleSwitch10, SwitchCompat titleSwitch11,
      Button titleText10, Button titleText11, SwitchCompat titleSwitch8, Toolbar toolbar,
      TextView tvAndroidVersion, TextView tvApiUrl, TextView tvDeviceId, Button ver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.appBar = appBar;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.content = content;
    this.dev1 = dev1;
    this.dev2 = dev2;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.title1 = title1;
    this.title10 = title10;
    this.title11 = title11;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
    this.title9 = title9;
    this.titleSwitch10 = titleSwitch10;
    this.titleSwitch11 = titleSwitch11;
    this.titleText10 = titleText10;
    this.titleText11 = titleText11;
    this.titleSwitch8 = titleSwitch8;
    this.toolbar = toolbar;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvApiUrl = tvApiUrl;
    this.tvDeviceId = tvDeviceId;
    this.ver = ver;
  }
}
