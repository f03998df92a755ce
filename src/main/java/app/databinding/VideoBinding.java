/*
 * Holds a media3 PlayerView and a title text for a video layout. The caller must attach a player
 * to playerView, as this class creates none, and must set the title text itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

public abstract class VideoBinding extends ViewDataBinding {

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView titleText;

  protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.titleText = titleText;
  }

}
