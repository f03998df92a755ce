/*
 * Drives a comment media viewer. It maps the layout's views, including an included helpful-item
 * layout, into the CommentMediaBinding2 fields and pushes two variables into them. setCommentMedia
 * and setIsLoading store a value, raise a dirty bit and request a rebind, and a change inside the
 * registered ObservableBoolean raises the same bit through onFieldChange. executeBindings then
 * takes and clears the bits and updates only what changed: the image and two texts for the comment
 * media, and the group's visibility for the loading flag. The included layout is invalidated,
 * checked for pending work and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.repository.vo.Backend;
import com.calvivel.app.ui.detail.review.CommentMediaBean;
import com.calvivel.app.ui.video.CustomControlPlayerView;

public class CommentViewerBinding extends CommentMediaBinding2 {
  /**
   * Describes the single include: the view in slot 3 holds the comment_viewer_helpful_item layout,
   * and mapBindings places that layout's binding in slot 6 of the 13-slot array.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(13);
    includedLayouts.setIncludes(3, 
            new String[] {"comment_viewer_helpful_item"},
            new int[] {6},
            new int[] {R.layout.comment_viewer_helpful_item});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.iv_video, 7);
    viewIds.put(R.id.media_shadow_bg, 8);
    viewIds.put(R.id.top_content, 9);
    viewIds.put(R.id.tv_buy_option, 10);
    viewIds.put(R.id.scroll_view, 11);
    viewIds.put(R.id.player_view, 12);
  }

  /**
   * Bit 0x1 marks the included media binding, 0x2 the loading flag, 0x4 the comment media and 0x8
   * a full refresh. Starting at -1 makes hasPendingBindings true before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1L;

  private final ConstraintLayout container;

  public CommentViewerBinding(DataBindingComponent bindingComponent,
      View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
  }

  /**
   * Slot numbers must line up with includedLayouts and viewIds. Slot 0 is the root container,
   * which this class keeps itself, and the local field count of 2 matches the two ids handled in
   * onFieldChange.
   */
  private CommentViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (MediaCommentBinding) bindings[6], (Group) bindings[5], (ConstraintLayout) bindings[3], (ImageView) bindings[1], (ImageView) bindings[7], (View) bindings[8], (CustomControlPlayerView) bindings[12], (ScrollView) bindings[11], (LinearLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[2]);
    setContainedBinding(this.includedLayout);
    this.group.setTag(null);
    this.rootLayout.setTag(null);
    this.imageFirst.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.textSecond.setTag(null);
    this.textThird.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setIsLoading(ObservableBoolean IsLoading) {
    // Registers the new observable as local field 1, so its later set calls reach
    // onHelpfulChanged; a null argument drops the old registration.
    updateRegistration(1, IsLoading);
    this.isLoading = IsLoading;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setCommentMedia(CommentMediaBean CommentMedia) {
    this.commentMedia = CommentMedia;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.commentMedia);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 on its own already satisfies every mask checked in
        // executeBindings.
        dirtyFlags = 0x8L;
    }
    includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout counts as pending here too, because executeBindings runs
    // it.
    if (includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onMediaChanged((MediaCommentBinding) object, fieldId);
        case 1 :
            return onHelpfulChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onMediaChanged(MediaCommentBinding Media, int fieldId) {
    // Only field id 0, the whole-object change, marks this binding dirty; any other property id
    // returns false.
    if (fieldId == 0) {
        synchronized(this) {
              dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onHelpfulChanged(ObservableBoolean mIsLoadingHelpful, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
              dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Flags are copied and reset under the lock, so a change that arrives while the views are
    // updating sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
        CommentMediaBean commentMedia = this.commentMedia;
        ObservableBoolean isLoading = this.isLoading;
        String commentMediaMediaUrl = null;
        String commentMediaReviewerName;
        String commentMediaBody;
        // Mask 0xc is the comment media bit or the full-refresh bit. Example: setCommentMedia
        // alone leaves 0x4, and 0x4 & 0xc is non-zero, so the reviewer name, body and media url
        // are read again.
        if ((dirtyFlags & 0xcL) != 0) {
                Backend.CommentMedia commentMediaGetMedia;
                if (commentMedia != null) {
                    commentMediaGetMedia = commentMedia.getMedia();
                    commentMediaReviewerName = commentMedia.getReviewerName();
                    commentMediaBody = commentMedia.getBody();
                }
                else {
                    commentMediaBody = null;
                    commentMediaGetMedia = null;
                    commentMediaReviewerName = null;
                }


                if (commentMediaGetMedia != null) {
                    commentMediaMediaUrl = commentMediaGetMedia.getUrl();
                }
        }
        else {
            commentMediaBody = null;
            commentMediaReviewerName = null;
        }
        long loadingDirtyFlags = dirtyFlags & 0xaL;
        int isLoadingGroupVisibility = View.VISIBLE;
        if (loadingDirtyFlags != 0) {
                boolean isLoadingHelpful;
                if (isLoading != null) {
                    isLoadingHelpful = isLoading.get();
                }
                else {
                    // A missing observable counts as not loading, so the group stays visible.
                    isLoadingHelpful = false;
                }
                if (loadingDirtyFlags != 0) {
                    if(isLoadingHelpful) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    if (isLoadingHelpful) {
                        isLoadingGroupVisibility = View.GONE;
                    }
        }
        // Visibility is touched only when its inputs changed: a media-only update gives 0x4 & 0xa
        // = 0 and leaves the group alone, while a true loading flag hides it with GONE.
        if ((dirtyFlags & 0xaL) != 0) {
            this.group.setVisibility(isLoadingGroupVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The body goes to textSecond and the reviewer name to textThird; with no comment
            // media, both are set to null and the url passed to the loader is null.
            ImageLoader.loadScene(this.imageFirst, commentMediaMediaUrl, 5, 2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSecond, commentMediaBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textThird, commentMediaReviewerName);
        }
        ViewDataBinding.executeBindingsOn(includedLayout);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any variable id this layout does not declare, leaving the value unused.
    boolean variableSet = true;
    if (BR.isLoading == variableId) {
      setIsLoading((ObservableBoolean) variable);
    }
    else if (BR.commentMedia == variableId) {
      setCommentMedia((CommentMediaBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
