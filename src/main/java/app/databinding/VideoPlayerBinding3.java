/*
 * Holds the views of a video player layout: a cover image, a play image, a loading view, title,
 * position and duration texts, and two VideoProgressBar views. It also keeps a control parent
 * layout and two ConstraintLayout Groups. A subclass finds the views and passes them in; this
 * class declares no variables and has no binding logic.
 */
package app.databinding;

import android.view.View;

public abstract class VideoPlayerBinding3 extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView coverImage;
    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views together, so
     * showing or hiding the controls or the loading state can be done through these two fields.
     */
    public final androidx.constraintlayout.widget.Group controlsGroup;
    public final com.calvivel.app.ui.video.VideoControlViewParentLayout controlLayout;
    public final android.widget.TextView durationText;
    /**
     * Both bars share the VideoProgressBar type, so the progress bar and the buffer bar must be
     * passed in the right order; the compiler cannot tell them apart.
     */
    public final com.calvivel.app.ui.video.VideoProgressBar bufferBar;
    public final androidx.constraintlayout.widget.Group loadingGroup;
    public final com.calvivel.app.ui.widget.AVDLoadingView loadingView;
    public final android.widget.ImageView playImage;
    public final android.widget.TextView positionText;
    public final com.calvivel.app.ui.video.VideoProgressBar progressBar;
    public final android.view.View bottomSpace;
    public final android.widget.TextView titleText;

    /**
     * The parameter order differs from the field order above and must match the order of the
     * subclass's casts.
     */
    protected VideoPlayerBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View bottomSpace
            , android.widget.TextView titleText
            , androidx.constraintlayout.widget.Group controlsGroup
            , androidx.constraintlayout.widget.Group loadingGroup
            , android.widget.ImageView coverImage
            , com.calvivel.app.ui.widget.AVDLoadingView loadingView
            , android.widget.ImageView playImage
            , com.calvivel.app.ui.video.VideoControlViewParentLayout controlLayout
            , android.widget.TextView durationText
            , android.widget.TextView positionText
            , com.calvivel.app.ui.video.VideoProgressBar progressBar
            , com.calvivel.app.ui.video.VideoProgressBar bufferBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSpace = bottomSpace;
        this.titleText = titleText;
        this.controlsGroup = controlsGroup;
        this.loadingGroup = loadingGroup;
        this.coverImage = coverImage;
        this.loadingView = loadingView;
        this.playImage = playImage;
        this.controlLayout = controlLayout;
        this.durationText = durationText;
        this.positionText = positionText;
        this.progressBar = progressBar;
        this.bufferBar = bufferBar;
    }
}
