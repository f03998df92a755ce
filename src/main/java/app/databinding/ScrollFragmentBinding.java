/*
 * Holds the views of a scrolling screen: a Space, a background image, a NestedScrollView, two text
 * labels and a FragmentContainerView that can host a fragment. A subclass supplies each one once
 * through the constructor, and the public final fields never change after that.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ScrollFragmentBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final FragmentContainerView fragmentContainer;

  public final Space spacerView;

  public final NestedScrollView scrollContainer;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * titleText and subtitleText are adjacent TextView parameters, so swapping their arguments
   * compiles and wires the two labels backwards.
   */
  protected ScrollFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacerView, ImageView backgroundImage, NestedScrollView scrollContainer,
      TextView titleText, TextView subtitleText, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacerView = spacerView;
    this.backgroundImage = backgroundImage;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.fragmentContainer = fragmentContainer;
  }

}
