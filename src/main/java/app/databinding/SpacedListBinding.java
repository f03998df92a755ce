/*
 * Exposes a list screen's views, namely a background, an overlay, top and bottom spacers, the
 * list, a share button and an error text, each stored once as a final reference.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SpacedListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final View background;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView errorText;

  /**
   * Parameter order differs from the field order: the list is fourth and the two spacers fall on
   * either side of the overlay and list, so callers must follow this signature.
   */
  protected SpacedListBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View background, Space topSpacer, View overlay, RecyclerView recycler
    , Space bottomSpacer, TextView shareButton, TextView errorText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.topSpacer = topSpacer;
    this.overlay = overlay;
    this.recycler = recycler;
    this.bottomSpacer = bottomSpacer;
    this.shareButton = shareButton;
    this.errorText = errorText;
  }

}
