/*
 * Holds the views of one review comment row, which has an avatar, up to five photo thumbnails, a
 * video marker, rating, date and time texts, and action texts for like, reply, report, delete,
 * edit and helpful or unhelpful votes. It also keeps size, color and fit texts plus seller, tag
 * and purchased labels. The subclass passes the views through the protected constructor and
 * implements setComment, which keeps the Backend.CommentItem in mComment for getComment to return.
 * No logic lives here beyond storing these references.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.repository.vo.Backend;

public abstract class CommentItemBinding4 extends androidx.databinding.ViewDataBinding {

    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView avatarImage;
    public final android.widget.ImageView ivVideo;
    public final android.widget.TextView colorText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView deleteText;
    public final android.view.View divider;
    public final android.widget.TextView editText;
    public final android.widget.TextView fitText;
    public final android.widget.TextView tvPurchased;
    /**
     * A ConstraintLayout Guideline is not drawn; it only serves as an anchor for positioning other
     * views in the row.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.TextView helpfulText;
    public final android.widget.TextView likeText;
    public final android.widget.TextView tvBuyOption;
    /**
     * The five photo views are separate fields rather than a list, so code that fills them by
     * photo index must pick the field that matches each position.
     */
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageFive;
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageFour;
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageOne;
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageThree;
    public final com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageTwo;
    public final android.widget.TextView ratingText;
    public final android.widget.TextView replyText;
    public final android.widget.TextView reportText;
    public final android.widget.TextView sellerText;
    public final android.widget.TextView sizeText;
    public final android.widget.TextView tagText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView unhelpfulText;
    /**
     * Set through the subclass's setComment; it stays null until a comment is bound.
     */
    protected Backend.CommentItem mComment;

    /**
     * The parameters arrive in the order the subclass passes its casts, which differs from the
     * field order above. Many parameters share the TextView type, so a reordering is not caught by
     * the compiler and would silently show text in the wrong view.
     */
    protected CommentItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View divider
            , androidx.constraintlayout.widget.Guideline guideline
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView avatarImage
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageOne
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageTwo
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageThree
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageFour
            , com.calvivel.app.ui.widget.AspectRatioCornersImageView photoImageFive
            , android.widget.ImageView ivVideo
            , android.widget.TextView tvBuyOption
            , android.widget.TextView dateText
            , android.widget.TextView ratingText
            , android.widget.TextView contentText
            , android.widget.TextView likeText
            , android.widget.TextView replyText
            , android.widget.TextView reportText
            , android.widget.TextView deleteText
            , android.widget.TextView editText
            , android.widget.TextView sizeText
            , android.widget.TextView colorText
            , android.widget.TextView fitText
            , android.widget.TextView helpfulText
            , android.widget.TextView unhelpfulText
            , android.widget.TextView sellerText
            , android.widget.TextView timeText
            , android.widget.TextView tagText
            , android.widget.TextView tvPurchased
    ) {
        // Hands the local observable field count to the base class before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.guideline = guideline;
        this.avatarImage = avatarImage;
        this.photoImageOne = photoImageOne;
        this.photoImageTwo = photoImageTwo;
        this.photoImageThree = photoImageThree;
        this.photoImageFour = photoImageFour;
        this.photoImageFive = photoImageFive;
        this.ivVideo = ivVideo;
        this.tvBuyOption = tvBuyOption;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.contentText = contentText;
        this.likeText = likeText;
        this.replyText = replyText;
        this.reportText = reportText;
        this.deleteText = deleteText;
        this.editText = editText;
        this.sizeText = sizeText;
        this.colorText = colorText;
        this.fitText = fitText;
        this.helpfulText = helpfulText;
        this.unhelpfulText = unhelpfulText;
        this.sellerText = sellerText;
        this.timeText = timeText;
        this.tagText = tagText;
        this.tvPurchased = tvPurchased;
    }

    /**
     * Implementations keep the argument in mComment and mark their bindings dirty so the row
     * refreshes on the next pass.
     */
    public abstract void setComment(Backend.CommentItem comment);

    public Backend.CommentItem getComment() {
        return mComment;
    }
}
