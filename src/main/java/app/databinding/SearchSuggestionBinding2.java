/*
 * Concrete binding for a search suggestion row. setSuggestion stores a SearchSuggestionWords value
 * and marks bit 0 dirty, and executeBindings later writes its name into wordText and hides that
 * view when the name is empty. The iv_image ImageView is found by id but receives no data.
 * mDirtyFlags is shared by the setter, invalidateAll and executeBindings under the object's lock,
 * with bit 1 meaning a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.SearchSuggestionWords;

public class SearchSuggestionBinding2 extends SearchSuggestionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 2 is the id-matched image; slot 1, wordText, comes from a binding tag, and slot 0 is
    // the root.
    sViewsWithIds.put(R.id.iv_image, 2);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private SearchSuggestionBinding2(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.wordText.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSuggestion(SearchSuggestionWords suggestion) {
    this.suggestion = suggestion;
    synchronized(this) {
      // Bit 0 marks the suggestion as changed; OR-ing keeps a pending bit 1 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags in one locked step means a setSuggestion that arrives
    // mid-pass leaves bit 0 set for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvivel.app.repository.vo.SearchSuggestionWords suggestion = this.suggestion;
    java.lang.String suggestionName = null;
    boolean suggestionIsNameEmpty = false;
    int wordTextVisibilityAndroidViewViewGONEVIEWVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null suggestion the name stays null and suggestionIsNameEmpty stays false, so
        // wordText is cleared but remains VISIBLE.
        if (suggestion != null) {
          // read suggestion.name
          suggestionName = suggestion.getName();
          // read suggestion.isNameEmpty
          suggestionIsNameEmpty = suggestion.isNameEmpty();
        }
        if ((dirtyFlags & 0x3L) != 0) {
          // Bits 0x8 and 0x4 record which visibility branch applies; they are set on the local
          // copy only and never reach mDirtyFlags.
          if (suggestionIsNameEmpty) {
              dirtyFlags |= 0x8L;
          }
          else {
              dirtyFlags |= 0x4L;
          }
        }
      // read suggestion.isNameEmpty ? View.GONE : View.VISIBLE
      wordTextVisibilityAndroidViewViewGONEVIEWVISIBLE = ((suggestionIsNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordText, suggestionName);
      this.wordText.setVisibility(wordTextVisibilityAndroidViewViewGONEVIEWVISIBLE);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets bit 1 alone, which still passes the 0x3 mask, so the text and visibility are
      // re-applied from the current suggestion.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  
  public SearchSuggestionBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.suggestion is accepted; a value of another type fails the cast with
    // ClassCastException, and any other id returns false.
    if (BR.suggestion == variableId) {
      setSuggestion((SearchSuggestionWords) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
