/*
 * Abstract binding for a layout with thirteen views, among them text views, two ConstraintLayout
 * Groups, image views, an AVDLoadingView and a FrameLayout container, plus one boolean variable,
 * hasContent. The views are fixed at construction; the concrete subclass implements setHasContent,
 * and mHasContent is the field available for keeping that value.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class LoadingStateBinding extends ViewDataBinding {

  public final TextView emptyText;

  public final TextView errorText;

  /**
   * A ConstraintLayout Group applies visibility to all the views it references, so changing
   * emptyGroup or loadingGroup shows or hides every member at once.
   */
  public final Group emptyGroup;

  public final Group loadingGroup;

  public final ImageView icon;

  public final View divider;

  public final ImageView errorIcon;

  public final AVDLoadingView loadingView;

  public final FrameLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView actionText;

  public final TextView footerText;

  /**
   * Java's default of false holds until a subclass writes it, since this class never assigns it.
   */
  protected boolean mHasContent;

  protected LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView emptyText, TextView errorText, Group emptyGroup, Group loadingGroup, ImageView icon,
      View divider, ImageView errorIcon, AVDLoadingView loadingView, FrameLayout container,
      TextView titleText, TextView subtitleText, TextView actionText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.emptyGroup = emptyGroup;
    this.loadingGroup = loadingGroup;
    this.icon = icon;
    this.divider = divider;
    this.errorIcon = errorIcon;
    this.loadingView = loadingView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  public abstract void setHasContent(boolean hasContent);
}
