package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.video.SimplePlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  public final SimplePlayerView player;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimplePlayerView player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player = player;
  }
}
