/*
 * Binds a comment media viewer layout: a photo, two text views, a group whose visibility follows a
 * loading flag, and an included helpful-item layout. Setters store the media bean or the loading
 * observable, set a dirty bit and request a rebind, and observable changes arrive through
 * onFieldChange and set bits too. executeBindings swaps the bits out under the lock, writes only
 * the views whose bits are set, then runs the included binding's pending work. Bit 0x1 marks a
 * change reported by the include, 0x2 the loading flag, 0x4 the media bean and 0x8 a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.review.CommentMediaBean;
import com.github.chrisbanes.photoview.PhotoView;

public class CommentMediaViewerBinding extends CommentMediaBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven binding slots in all: slot 4 holds the include's container, and the included layout
    // lands in slot 6, which the constructor casts to the include's binding type.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(
        4,
        new String[]{"comment_viewer_helpful_item"},
        new int[]{6},
        new int[]{R.layout.comment_viewer_helpful_item});
    // Views looked up only by id take slots 7 to 10, after the slots of views the binding tags
    // itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.media_shadow_bg, 7);
    sViewsWithIds.put(R.id.top_content, 8);
    sViewsWithIds.put(R.id.tv_buy_option, 9);
    sViewsWithIds.put(R.id.scroll_view, 10);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll call then narrows it to the
   * full-refresh bit 0x8.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  public CommentMediaViewerBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private CommentMediaViewerBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        2,
        (MediaCommentBinding) bindings[6],
        (Group) bindings[5],
        (ConstraintLayout) bindings[4],
        (PhotoView) bindings[1],
        (View) bindings[7],
        (ScrollView) bindings[10],
        (LinearLayout) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    // Ties the include's binding to this one so both share the parent's lifecycle and rebind
    // scheduling.
    setContainedBinding(mediaInclude);
    // Clears the binding tags that mapBindings read so they are not left on the views.
    this.group.setTag(null);
    this.container.setTag(null);
    this.photoView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeView.setTag(null);
    this.contentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeMedia((MediaCommentBinding) object, fieldId);
      case 1:
        return onChangeHelpful((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  /**
   * Only a whole-object notification (field id 0) marks the include dirty; any other property id
   * returns false and triggers no rebind.
   */
  private boolean onChangeMedia(MediaCommentBinding Media, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Receives changes from slot 1, which setLoading registers with the loading observable.
   * ObservableBoolean.set notifies with id 0, so each change sets 0x2 and the next pass shows or
   * hides the group.
   */
  private boolean onChangeHelpful(ObservableBoolean Helpful, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLoading(ObservableBoolean Loading) {
    // Moves the slot 1 listener onto the new observable before storing it, so later set calls on
    // it reach onChangeHelpful.
    updateRegistration(1, Loading);
    this.mLoading = Loading;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  public void setMedia(CommentMediaBean Media) {
    this.mMedia = Media;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.media);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a change that arrives during the pass sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int viewVisibilityGroup = 0;
    java.lang.String mediaFormatUrl = null;
    com.calvivel.app.repository.vo.Backend.CommentMedia mediaMedia = null;
    java.lang.String mediaBody = null;
    java.lang.String mediaReviewerName = null;
    boolean loadingBoolean = false;
    com.calvivel.app.ui.detail.review.CommentMediaBean media = this.mMedia;
    androidx.databinding.ObservableBoolean loading = this.mLoading;

    // 0xc means a new media bean (0x4) or a full refresh (0x8); either one reads the bean again.
    if ((dirtyFlags & 0xcL) != 0) {



      // A null bean leaves url, body and reviewer name null, so the photo loader gets a null url
      // and both text views are cleared.
      if (media != null) {
        // read media.media
        mediaMedia = media.getMedia();
        // read media.reviewerName
        mediaReviewerName = media.getReviewerName();
        // read media.body
        mediaBody = media.getBody();
      }


      if (mediaMedia != null) {
        // read media.media.url
        mediaFormatUrl = mediaMedia.getUrl();
      }
    }
    // 0xa means the loading flag changed (0x2) or a full refresh (0x8).
    if ((dirtyFlags & 0xaL) != 0) {



        if (loading != null) {
            // read loading.get()
            loadingBoolean = loading.get();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (loadingBoolean) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


        // read loading.get() ? 8 : 0
        viewVisibilityGroup = ((loadingBoolean) ? (8) : (0));
    }
    if ((dirtyFlags & 0xaL) != 0) {

        this.group.setVisibility(viewVisibilityGroup);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // The photo and both texts are written together, so any bean change also reloads the
        // image.
        com.calvivel.app.common.util.ImageLoader.loadScene(this.photoView, mediaFormatUrl, 5, 2);
        TextViewBindingAdapter.setText(this.timeView, mediaBody);
        TextViewBindingAdapter.setText(this.contentView, mediaReviewerName);
    }
    // Runs on every pass, whatever bits were set, so the include's own pending changes are flushed
    // along with the parent's.
    ViewDataBinding.executeBindingsOn(this.mediaInclude);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts too, so the parent reports pending while either binding
    // has unflushed changes.
    if (mediaInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x8L;
    }
    // Invalidating the include as well makes a full refresh cover both layouts.
    mediaInclude.invalidateAll();
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.loading == variableId) {
      setLoading((ObservableBoolean) variable);
    }
    else if (BR.media == variableId) {
      setMedia((CommentMediaBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
