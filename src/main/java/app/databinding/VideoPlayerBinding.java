/*
 * Holds the SimplePlayerView of a video player layout, assigned once by the constructor and read
 * through the public playerView field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.video.SimplePlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  public final SimplePlayerView playerView;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimplePlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }
}
