/*
 * Exposes the views of a media tile, among them a thumbnail, play icon, duration text, loading
 * view and two buttons, along with two bound values: a media state component and the media item
 * itself. The getters read the protected fields, while the abstract setters leave storing and
 * refreshing to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvivel.app.ui.detail.review.write.ReviewMediaBean;
import com.calvivel.app.ui.widget.AVDLoadingView;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public abstract class ReviewMediaBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.detail.review.write.ReviewMediaComponent mMediaState;

  protected ReviewMediaBean mMedia;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AspectRatioCornersImageView thumbnail;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final AVDLoadingView loading;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final View removeButton;

  /**
   * Views are passed in this signature's order, which differs from the field declarations, and
   * each is stored once in a final field.
   */
  protected ReviewMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView imageView, AspectRatioCornersImageView thumbnail, AVDLoadingView loading
    , ImageView playIcon, View overlay, TextView durationText, View removeButton
    , View deleteButton
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.thumbnail = thumbnail;
    this.loading = loading;
    this.playIcon = playIcon;
    this.overlay = overlay;
    this.durationText = durationText;
    this.removeButton = removeButton;
    this.deleteButton = deleteButton;
  }


  /**
   * The two values are set independently and both are nullable, so either may still be null when
   * the other has been set.
   */
  public abstract void setMediaState(@Nullable com.calvivel.app.ui.detail.review.write.ReviewMediaComponent MediaState);

  @Nullable
  public com.calvivel.app.ui.detail.review.write.ReviewMediaComponent getMediaState() {
    return mMediaState;
  }

  public abstract void setMedia(@Nullable ReviewMediaBean Media);

  @Nullable
  public ReviewMediaBean getMedia() {
    return mMedia;
  }

}
