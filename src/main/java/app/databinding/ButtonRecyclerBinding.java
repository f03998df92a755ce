/*
 * Holds final references to the views of a list screen with a submit button, a footer area and an
 * empty-state view, plus a page-state value kept for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonRecyclerBinding extends androidx.databinding.ViewDataBinding {

  protected com.calvivel.app.ui.common.PageState mViewHandler;

  @NonNull
  public final View emptyView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View topMarginView;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters come in a different order from the field declarations, so a subclass must pass
   * views positionally in this signature's order; each reference is stored as given and, being
   * final, never reassigned.
   */
  protected ButtonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View emptyView, Button submitButton, ConstraintLayout contentLayout, RecyclerView listView
    , ConstraintLayout footerLayout, View topMarginView, TextView footerText
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.topMarginView = topMarginView;
    this.footerText = footerText;
  }

}
