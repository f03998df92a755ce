/*
 * Drives the visibility and message of several views from a PageState handler that exposes two
 * observables, an Integer state and a String text. setHandler and the observable callbacks mark
 * dirty bits. executeBindings, run later by the base, reads the state and text and re-registers
 * both observables so that their next changes come back through onFieldChange. It shows the
 * loading indicator only for state 1, hides the root for state 2, shows messageText for states 3
 * and 4 when text is present, and shows rootLayout for state 4 with empty text. setHolder only
 * stores its value.
 */
package app.databinding;

import com.calvivel.app.BR;


import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.LoadingComponent;
import com.calvivel.app.ui.common.PageState;

public class FooterStatusBinding extends LoadingListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 to 6 are found by id; the bound views in slots 0 to 3 have their tags cleared in the
   * constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.left_line, 4);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_footer, 5);
    sViewsWithIds.put(com.calvivel.app.R.id.right_line, 6);
  }

  private final ConstraintLayout mRootView;

  /**
   * Bits: 0x1 state changed, 0x2 text changed, 0x4 handler replaced, 0x10 full rebind. The masks
   * combine them: 0x17 is any of these, 0x15 is anything but text, and 0x16 is anything but state.
   * Higher bits are set only on the local copy in executeBindings, to record which branch a
   * condition took.
   */
  private long mDirtyFlags = -1;

  private FooterStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 gives two observable slots, 0 for handler.state and 1 for handler.text, which match
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    this.loadingIndicator.setTag(null);
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    this.messageText.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers come from the updateRegistration calls in executeBindings. Returning true makes
    // the base schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeHandlerState((ObservableField) object, fieldId);
      case 1 :
        return onChangeHandlerText((ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHandlerState(ObservableField handlerState, int fieldId) {
    switch (fieldId) {
      // field id 0 reports a change of the whole observable
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHandlerText(ObservableField handlerText, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Stores the holder without setting a dirty bit or requesting a rebind; executeBindings never
   * reads it.
   */
  @Override
  public void setHolder(@Nullable LoadingComponent holder) {
    this.holder = holder;
  }

  @Override
  public void setHandler(@Nullable PageState state) {
    this.handler = state;
    synchronized(this) {
      // Bit 0x4 falls inside every mask, so a new handler recomputes all four visibilities and the
      // text.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once after the flags are taken. A handler set during this pass marks 0x4 again and
    // brings another rebind.
    com.calvivel.app.ui.common.PageState handler = this.handler;
    java.lang.String handlerTextValue = null;
    ObservableField handlerText = null;
    boolean stateIs3 = false;
    boolean stateIs4 = false;
    int loadingVisibility = 0;
    int rootVisibility = 0;

    if ((dirtyFlags & 0x17L) != 0) {
        ObservableField handlerState = null;
        if (handler != null) {
          // read handler.state
          handlerState = handler.getState();
        }
        // Registering even a null observable drops the watch on the previous handler's state, so
        // changes in an old handler stop reaching this binding.
        updateRegistration(0, handlerState);

        // read handler.state.get()
        int handlerStateValue = ViewDataBinding.safeUnbox(handlerState != null ? (java.lang.Integer) handlerState.get() : null);
        // handlerStateValue is 0 when the handler, its state or the stored value is null. Zero
        // matches no case below, which leaves loading, rootLayout and message hidden and the root
        // visible.
        stateIs3 = handlerStateValue == 3;
        stateIs4 = handlerStateValue == 4;
      // The branch bits recorded here let the later blocks test the local flags instead of the
      // state. 0x40 marks state 4 and gates the text-length read further down.
      if((dirtyFlags & 0x17L) != 0) {
        if(stateIs3) {
            dirtyFlags |= 0x40000L;
        }
        else {
            dirtyFlags |= 0x20000L;
        }
      }
      if((dirtyFlags & 0x17L) != 0) {
        if(stateIs4) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      // Loading and root visibility depend only on the state, so a text-only change (0x2) skips
      // this block.
      if ((dirtyFlags & 0x15L) != 0) {
          boolean stateIs1 = handlerStateValue == 1;
          boolean stateIs2 = handlerStateValue == 2;
        if((dirtyFlags & 0x15L) != 0) {
          if(stateIs1) {
              dirtyFlags |= 0x4000L;
          }
          else {
              dirtyFlags |= 0x2000L;
          }
        }
        if((dirtyFlags & 0x15L) != 0) {
          if(stateIs2) {
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x80L;
          }
        }
          // read handler.state.get() == 1 ? View.VISIBLE : View.GONE
          loadingVisibility = stateIs1 ? android.view.View.VISIBLE : android.view.View.GONE;
          // read handler.state.get() == 2 ? View.GONE : View.VISIBLE
          rootVisibility = stateIs2 ? android.view.View.GONE : android.view.View.VISIBLE;
      }
      // Only a text change, a new handler or a full rebind reads the text for setText. A
      // state-only change leaves handlerTextValue null at this point.
      if ((dirtyFlags & 0x16L) != 0) {
          if (handler != null) {
            // read handler.text
            handlerText = handler.getText();
          }
          updateRegistration(1, handlerText);

          if (handlerText != null) {
            // read handler.text.get()
            handlerTextValue = (java.lang.String) handlerText.get();
          }
      }
    }

    int handlerTextLength = 0;
    boolean handlerTextEmpty = false;
    // For state 4, rootLayout needs the text length even when only the state changed, so the text
    // is read again here. Re-registering the same observable keeps the watch in place. Example:
    // state 4 with text "" gives length 0, so handlerTextEmpty is true.
    if ((dirtyFlags & 0x40L) != 0) {
        if (handler != null) {
          handlerText = handler.getText();
        }
        updateRegistration(1, handlerText);

        if (handlerText != null) {
          handlerTextValue = (java.lang.String) handlerText.get();
        }
        // read handler.text.get().length() == 0
        handlerTextLength = handlerTextValue != null ? handlerTextValue.length() : 0;
        handlerTextEmpty = handlerTextLength == 0;
    }

    boolean stateIs3Or4 = false;
    if ((dirtyFlags & 0x17L) != 0) {
        // Example: state 3 gives true and state 4 also gives true. State 1 gives false, which sets
        // bit 0x800 and skips the text check below.
        stateIs3Or4 = stateIs3 ? true : stateIs4;
      if((dirtyFlags & 0x17L) != 0) {
        if(stateIs3Or4) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
    }

    int footerVisibility = 0;
    if ((dirtyFlags & 0x17L) != 0) {
        // Example: state 4 with empty or null text shows rootLayout; state 4 with "No more" hides
        // it, and messageText is shown instead.
        boolean showFooter = stateIs4 ? handlerTextEmpty : false;
      if((dirtyFlags & 0x17L) != 0) {
        if(showFooter) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
        // read handler.state.get() == 4 && handler.text.get() is empty ? View.VISIBLE : View.GONE
        footerVisibility = showFooter ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    boolean handlerTextNotEmpty = false;
    // Only bit 0x1000 (state 3 or 4) needs to know whether text is present. A null text falls back
    // to handlerTextLength, which is 0 or was itself computed from null, so null counts as empty.
    if ((dirtyFlags & 0x1000L) != 0) {
        if (handler != null) {
          handlerText = handler.getText();
        }
        updateRegistration(1, handlerText);

        if (handlerText != null) {
          handlerTextValue = (java.lang.String) handlerText.get();
        }
        // read handler.text.get().length() > 0
        handlerTextNotEmpty = (handlerTextValue != null ? handlerTextValue.length() : handlerTextLength) > 0;
    }

    int messageVisibility = 0;
    if ((dirtyFlags & 0x17L) != 0) {
        // Example: state 3 with "Load failed" shows the message; state 3 with empty text hides
        // both messageText and rootLayout.
        boolean showMessage = stateIs3Or4 ? handlerTextNotEmpty : false;
      if((dirtyFlags & 0x17L) != 0) {
        if(showMessage) {
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x8000L;
        }
      }
        // read (handler.state.get() == 3 || handler.state.get() == 4) && handler.text.get() is not empty ? View.VISIBLE : View.GONE
        messageVisibility = showMessage ? android.view.View.VISIBLE : android.view.View.GONE;
    }

    // Both visibilities depend on state and text, so they update for any dirty bit.
    if ((dirtyFlags & 0x17L) != 0) {
        this.rootLayout.setVisibility(footerVisibility);
        this.messageText.setVisibility(messageVisibility);
    }
    // Example: state 1 shows the loading indicator with the root visible, while state 2 hides the
    // whole root.
    if ((dirtyFlags & 0x15L) != 0) {
        this.loadingIndicator.setVisibility(loadingVisibility);
        this.mRootView.setVisibility(rootVisibility);
    }
    // setText runs only when the text or handler changed or on a full rebind, not for a state
    // change alone.
    if ((dirtyFlags & 0x16L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, handlerTextValue);
    }
  }

  public FooterStatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 slots are the root, three bound views and the three ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.holder == variableId) {
      setHolder((LoadingComponent) variable);
    }
    else if (BR.handler == variableId) {
      setHandler((PageState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
