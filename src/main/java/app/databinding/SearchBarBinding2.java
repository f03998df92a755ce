/*
 * Holds the views of a search bar: an edit field, icons for search, clear, close and back, a
 * loading view inside a frame, and several text views for hints, empty results, tips, notices and
 * counts. With no bindable variables, the search screen reads the query from searchEditText and
 * shows or hides the other views itself.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class SearchBarBinding2 extends ViewDataBinding {

  /**
   * The query lives here. getText returns an Editable that changes as the user types, so copy it
   * with toString to keep a fixed value.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final AVDLoadingView loadingView;

  /**
   * divider and spacer are Nullable; check them before use.
   */
  @Nullable
  public final View divider;

  /**
   * A Space only takes up room in the layout and draws nothing.
   */
  @Nullable
  public final Space spacer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView tipText;

  @Nullable
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView counterText;

  protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchEditText, TextView titleText, ImageView closeIcon, ImageView searchIcon,
      ImageView clearIcon, ImageView backIcon, FrameLayout loadingContainer,
      AVDLoadingView loadingView, @Nullable View divider, @Nullable Space spacer,
      @Nullable TextView hintText, @Nullable TextView emptyText, @Nullable TextView tipText,
      @Nullable TextView actionText, @Nullable TextView footerText, TextView noticeText,
      TextView counterText) {
    // Seventeen views, each stored once in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEditText = searchEditText;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.backIcon = backIcon;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.divider = divider;
    this.spacer = spacer;
    this.hintText = hintText;
    this.emptyText = emptyText;
    this.tipText = tipText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.noticeText = noticeText;
    this.counterText = counterText;
  }

}
