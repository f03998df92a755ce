/*
 * Holds the views of a loading or status panel together with two bindable values, a PageState
 * handler and a LoadingComponent holder. The views are fixed at construction. The two values are
 * set only through the abstract setters, and each subclass decides what those setters do to the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.LoadingComponent;
import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class LoadingListBinding extends ViewDataBinding {
  public final TextView actionText;

  public final ImageView iconImage;

  public final AVDLoadingView loadingIndicator;

  public final TextView messageText;

  public final TextView secondaryActionText;

  public final LinearLayoutCompat rootLayout;

  protected PageState handler;

  protected LoadingComponent holder;

  protected LoadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayoutCompat rootLayout, TextView messageText,
      AVDLoadingView loadingIndicator, TextView actionText, TextView secondaryActionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.loadingIndicator = loadingIndicator;
    this.actionText = actionText;
    this.secondaryActionText = secondaryActionText;
  }

  public abstract void setHandler(PageState handler);

  /**
   * Returns the stored holder field, which stays null until something assigns it; handler has no
   * matching getter.
   */
  public LoadingComponent getHolder() {
    return holder;
  }

  public abstract void setHolder(LoadingComponent holder);

}
