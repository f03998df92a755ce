/*
 * Binds a search suggestion row, made of an icon and a word text, to one bindable
 * SearchSuggestionWords value. A concrete subclass implements setSuggestion. getSuggestion returns
 * the protected field, which only this class and its subclasses can write.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.SearchSuggestionWords;

public abstract class SearchSuggestionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView wordText;

  @Bindable
  protected SearchSuggestionWords suggestion;

  protected SearchSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView wordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.wordText = wordText;
  }

  /**
   * The annotation allows null.
   */
  public abstract void setSuggestion(@Nullable SearchSuggestionWords suggestion);

  @Nullable
  public SearchSuggestionWords getSuggestion() {
    // Returns whatever value is stored in the field, or null before any has been stored.
    return suggestion;
  }
}
