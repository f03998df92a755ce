package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.DetailTextModel;

public abstract class DetailTextBinding extends ViewDataBinding {
  protected DetailTextModel mItem;

  public final TextView titleView;

  protected DetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setItem(DetailTextModel item);
}
