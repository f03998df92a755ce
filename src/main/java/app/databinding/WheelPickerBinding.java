/*
 * Holds the views of a picker layout: a Space, cancel and title texts, a cover image, a coupon
 * AspectRatioCornersImageView, a toolbar and two WheelView fields. It also holds title, content,
 * guide-image, confirm and close views. The constructor assigns all 14 fields once from its
 * parameters, and no variables are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;
import com.wx.wheelview.widget.WheelView;

public abstract class WheelPickerBinding extends ViewDataBinding {
  public final Space blankView;

  public final TextView cancelView;

  public final ImageView coverView;

  public final AspectRatioCornersImageView couponImage;

  /**
   * listPicker and wheelView take separate constructor arguments, so code must use the field tied
   * to the view it means to drive.
   */
  public final WheelView listPicker;

  public final Toolbar pickerToolbar;

  public final TextView textView;

  public final TextView titleView;

  /**
   * The fields from here on spell out fully qualified names for the same classes imported above.
   */
  public final android.widget.TextView title;

  public final android.widget.TextView content;

  public final com.calvivel.app.ui.widget.AspectRatioCornersImageView ivGuide;

  public final com.wx.wheelview.widget.WheelView wheelView;

  public final android.widget.TextView confirm;

  public final android.widget.ImageView close;

  protected WheelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space blankView, TextView cancelView, ImageView coverView,
      AspectRatioCornersImageView couponImage, WheelView listPicker, Toolbar pickerToolbar,
      TextView textView, TextView titleView, android.widget.TextView title, android.widget.TextView content, com.calvivel.app.ui.widget.AspectRatioCornersImageView ivGuide, com.wx.wheelview.widget.WheelView wheelView, android.widget.TextView confirm, android.widget.ImageView close) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assignment order differs from parameter order, which has no effect because each final field
    // is set exactly once.
    this.close = close;
    this.confirm = confirm;
    this.wheelView = wheelView;
    this.ivGuide = ivGuide;
    this.content = content;
    this.title = title;
    this.blankView = blankView;
    this.cancelView = cancelView;
    this.coverView = coverView;
    this.couponImage = couponImage;
    this.listPicker = listPicker;
    this.pickerToolbar = pickerToolbar;
    this.textView = textView;
    this.titleView = titleView;
  }
}
