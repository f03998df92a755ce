/*
 * Holds a RecyclerView and a footer TextView, together with an OptionComponent kept in draft,
 * which a subclass sets through setDraft and callers read back with getDraft.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.review.write.OptionComponent;

public abstract class ReviewWriteBinding extends ViewDataBinding {
  public final RecyclerView recycler;

  public final TextView footer;

  /**
   * Stays null until a subclass stores a value, and getDraft returns that same reference.
   */
  protected OptionComponent draft;

  protected ReviewWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.footer = footer;
  }

  public abstract void setDraft(OptionComponent draft);

  public OptionComponent getDraft() {
    return draft;
  }
}
