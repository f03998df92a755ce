/*
 * Holds typed references to a settings page, and embeds two settings row bindings as header and
 * footer includes. The page also has frames, a scroll view, a loading view, five rows with five
 * labels, and a switch. The constructor forwards the root and observable slot count to the data
 * binding base class and stores all twenty-five references in parameter order. No variable or
 * setter is declared, so page content is filled by code that holds the binding. Each include
 * exposes its own row views and setter through its SettingItemBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class SettingsPageBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  /**
   * Both includes use the same row binding type, so header and footer rows are set up through the
   * same setSettings call.
   */
  public final SettingItemBinding headerInclude;

  public final FrameLayout contentFrame;

  public final FrameLayout footerFrame;

  public final ImageView avatarImage;

  public final ConstraintLayout rootLayout;

  public final FrameLayout overlayFrame;

  public final AVDLoadingView loadingView;

  public final SettingItemBinding footerInclude;

  public final ScrollView scrollView;

  public final View separator;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView hintView;

  /**
   * The rowOne to rowFive fields are paired by position with labelOne to labelFive.
   */
  public final View rowOne;

  public final View rowTwo;

  public final View rowThree;

  public final View rowFour;

  public final View rowFive;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final SwitchCompat toggleSwitch;

  /**
   * Many parameters share the View, TextView or FrameLayout type, so an argument out of order
   * compiles and silently points a field at the wrong view.
   */
  protected SettingsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, SettingItemBinding headerInclude, FrameLayout contentFrame,
      FrameLayout footerFrame, ImageView avatarImage, ConstraintLayout rootLayout,
      FrameLayout overlayFrame, AVDLoadingView loadingView, SettingItemBinding footerInclude,
      ScrollView scrollView, View separator, TextView titleView, TextView subtitleView,
      TextView hintView, View rowOne, View rowTwo, View rowThree, View rowFour, View rowFive,
      TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
      TextView labelFive, SwitchCompat toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.headerInclude = headerInclude;
    this.contentFrame = contentFrame;
    this.footerFrame = footerFrame;
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
    this.overlayFrame = overlayFrame;
    this.loadingView = loadingView;
    this.footerInclude = footerInclude;
    this.scrollView = scrollView;
    this.separator = separator;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.toggleSwitch = toggleSwitch;
  }
}
