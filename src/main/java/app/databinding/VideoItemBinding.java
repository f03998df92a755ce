/*
 * Base binding for a video item, holding a cover image, a video image and a player view, plus the
 * ImageVideoUrlBean bound to them. The concrete subclass implements setVideoUrl, and getVideoUrl
 * returns the last value it stored, or null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.ImageVideoUrlBean;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public abstract class VideoItemBinding extends ViewDataBinding {

    public final ImageView imageCover;
    public final ImageView ivVideo;
    public final CustomControlPlayerView playerView;
    protected ImageVideoUrlBean mVideoUrl;

    protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imageCover, ImageView ivVideo,
                               CustomControlPlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCover = imageCover;
        this.ivVideo = ivVideo;
        this.playerView = playerView;
    }

    public abstract void setVideoUrl(@Nullable ImageVideoUrlBean videoUrl);

    @Nullable
    public ImageVideoUrlBean getVideoUrl() {
        return mVideoUrl;
    }
}
