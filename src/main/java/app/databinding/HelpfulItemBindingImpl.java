/*
 * Shows a comment's helpful state in a small item: the title shows the helpful count text, and the
 * icon background and title color switch on whether the comment is marked helpful. setComment and
 * the two observable callbacks only set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings later snapshots and clears those bits, re-registers listeners on the comment's
 * two observables, and writes only the views whose bits were set. Because registration is redone
 * on each pass that reads a field, swapping comments detaches the previous comment's observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.Backend;

public class HelpfulItemBindingImpl extends CommentItemBinding6 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // bit 0: helpfulCount, bit 1: helpful, bit 2: comment, bit 3: invalidate all
  private long dirtyFlags;

  private final FrameLayout rootLayout;

  static {
    sIncludes = null;
    // Ids of views without binding expressions go in slots 3 and 4. Slots 0 to 2 hold the root,
    // icon and title, which are found through their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_root, 3);
    sViewsWithIds.put(R.id.animation_view, 4);
  }

  public HelpfulItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots in all: index 0 is the root, 1 is the icon, 2 is the title, and 3 and 4 are the
    // id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HelpfulItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observable slots, matching the two updateRegistration slots used in
    // executeBindings. The views are passed in the base constructor's parameter order, not array
    // order.
    super(bindingComponent, root, 2
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.dirtyFlags = -1L;
    // Clears the binding tags the layout put on these views, now that they are resolved.
    this.iconView.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 3 is set, but it is in both the 0xd and 0xe masks, so the next pass refreshes
        // the text, icon and color.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match the updateRegistration calls: 0 for the count field and 1 for the helpful
    // flag. Any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeHelpfulCount((ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeHelpful((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  // field id 0 means the whole observable changed
  private boolean onChangeHelpfulCount(ObservableField<java.lang.String> HelpfulCount,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      // Returning true makes the base class schedule a rebind; any other field id is treated as no
      // change.
      return true;
    }
    return false;
  }
  private boolean onChangeHelpful(ObservableBoolean Helpful, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setComment(Backend.CommentItem comment) {
    // Marking bit 2 reruns both update blocks, because 0x4 is in both 0xd and 0xe.
    this.comment = comment;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change marked during this pass sets fresh bits and
    // is handled on the next rebind rather than lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Backend.CommentItem comment = this.comment;
    java.lang.String commentHelpfulCountGet = null;
    int titleViewAndroidColorRgbWhite1TitleViewAndroidColorRgbDarkGrey3 = 0;
    androidx.databinding.ObservableField<java.lang.String> commentHelpfulCount = null;
    java.lang.Boolean commentHelpfulGet = null;
    androidx.databinding.ObservableBoolean commentHelpful = null;
    android.graphics.drawable.Drawable iconViewAndroidDrawableIconHasHelpfulIconViewAndroidDrawableIconNoHelpful = null;
    android.content.Context iconViewAndroidDrawableIconHasHelpfulIconViewAndroidDrawableIconNoHelpful1 = null;
    boolean commentHelpfulGet1 = false;

    // 0xd covers bits 0, 2 and 3: a new count value, a new comment or a full invalidate. For
    // example, a count change alone leaves 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so
    // only the text is redone.
    if ((dirtyFlags & 0xdL) != 0) {



        if (comment != null) {
          // read comment.helpfulCount
          commentHelpfulCount = comment.getHelpfulCountObservable();
        }
        // Runs even when the field is null, which drops any listener left in slot 0 by a previous
        // comment.
        updateRegistration(0, commentHelpfulCount);


        if (commentHelpfulCount != null) {
          // read comment.helpfulCount.get()
          commentHelpfulCountGet = commentHelpfulCount.get();
        }
    }
    // 0xe covers bits 1, 2 and 3: a helpful flag change, a new comment or a full invalidate.
    if ((dirtyFlags & 0xeL) != 0) {



        if (comment != null) {
          // read comment.helpful
          commentHelpful = comment.isHelpfulObservable();
        }
        // Slot 1 now follows this comment's helpful flag, or nothing if it is null.
        updateRegistration(1, commentHelpful);


        if (commentHelpful != null) {
          // read comment.helpful.get()
          commentHelpfulGet = commentHelpful.get();
        }


        // read safeUnbox(comment.helpful.get())
        commentHelpfulGet1 = ViewDataBinding.safeUnbox(commentHelpfulGet);
      if((dirtyFlags & 0xeL) != 0) {
        if(commentHelpfulGet1) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
        }
      }
        // read safeUnbox(comment.helpful.get()) ? @color/text_band_skin_color : @color/text_color_2
        titleViewAndroidColorRgbWhite1TitleViewAndroidColorRgbDarkGrey3 = ViewDataBinding.getColorFromResource(titleView, commentHelpfulGet1 ? R.color.text_band_skin_color
            : R.color.text_color_2);
        // read safeUnbox(comment.helpful.get()) ? @drawable/icon_has_helpful : @drawable/icon_no_helpful
        iconViewAndroidDrawableIconHasHelpfulIconViewAndroidDrawableIconNoHelpful = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconViewAndroidDrawableIconHasHelpfulIconViewAndroidDrawableIconNoHelpful1 = iconView.getContext(), commentHelpfulGet1 ? R.drawable.icon_has_helpful
            : R.drawable.icon_no_helpful);
    }
    // Views are written only when the same mask matched above. Otherwise the locals keep their
    // defaults, and writing them would clear the icon and zero the color.
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconView, iconViewAndroidDrawableIconHasHelpfulIconViewAndroidDrawableIconNoHelpful);
        this.titleView.setTextColor(titleViewAndroidColorRgbWhite1TitleViewAndroidColorRgbDarkGrey3);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Uses the value read under the 0xd mask, which is null when there is no comment or count
        // field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, commentHelpfulCountGet);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true only for BR.comment, and the cast throws if the value is not a CommentItem. Any
    // other id returns false.
    if (BR.comment == variableId) {
      setComment((Backend.CommentItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
