/*
 * Abstract binding that keeps references to two ShapeableImageViews and a TextView of a layout;
 * the constructor passes setup to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeableTextBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  public final com.google.android.material.imageview.ShapeableImageView ivCover;

  protected ShapeableTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarImage, TextView nameText, com.google.android.material.imageview.ShapeableImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}
