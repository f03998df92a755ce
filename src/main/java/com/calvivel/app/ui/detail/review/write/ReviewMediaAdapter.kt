/*
 * Supplies the view holders for the review's media strip: view types 704 and 706 get an add
 * button, 705 gets a media tile, and any other type goes to ComponentAdapter's own factory. The
 * three callbacks given to the adapter are handed to the holders. The holders call them on click
 * unless isFastClick reports a repeated tap, and the tap is reported to SensorsData either way. A
 * media tile draws its thumbnail and tints its remove button by the media's upload status. While
 * attached, it listens to that status so both redraw when it changes.
 */
package com.calvivel.app.ui.detail.review.write

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ReviewMediaBinding
import app.databinding.TextViewBinding
import logging.Logger

class ReviewMediaAdapter(private val deleteMediaCb: (ReviewMediaComponent) -> Unit,
                         private val clickMediaCb: (ReviewMediaComponent) -> Unit,
                         private val clickAddMediaCb: (View) -> Unit
) : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Both add-button types share one holder; bind tells them apart by the item's type.
            704 -> AddMediaHolder(clickAddMediaCb, parent)
            706 -> AddMediaHolder(clickAddMediaCb, parent)
            705 -> MediaHolder(deleteMediaCb, clickMediaCb, parent)
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }

    class AddMediaHolder(private val clickAddMediaCb: (View) -> Unit, parent: ViewGroup)
        : BaseViewHolder(R.layout.review_add_media_item, parent) {
        init {
            binding.root.setOnClickListener { view ->
                onAddMediaClick(view)
            }
        }

        /**
         * 点击添加图片或视频
         */
        private fun onAddMediaClick(view: View?) {
            // A repeated tap is still tracked but never reaches the callback, so every tap is
            // reported exactly once.
            if (isFastClick(view!!)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            clickAddMediaCb.invoke(view)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        override fun bind(data: Any) {
            data as WriteReviewAddMediaComponent
            with(binding as TextViewBinding) {
                // Type 706 stretches the button to the full row width and keeps the layout's own
                // text; other types show how many items can still be added, taken from leftCount.
                if (data.type == 706) {
                    root.layoutParams = root.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                } else {
                    addMediaText.text = BloomApp.instance.getString(R.string.reviews_add_medias_more, data.leftCount)
                }
            }
        }
    }

    /**
     * The binding variables media and mediaState, set in bindComponent, are what the status
     * observer and both click handlers read later.
     */
    class MediaHolder(private val deleteMediaCb: (ReviewMediaComponent) -> Unit,
                      private val clickMediaCb: (ReviewMediaComponent) -> Unit, parent: ViewGroup,
    ) : BaseViewHolder(R.layout.review_media_item, parent) {

        init {
            with(binding as ReviewMediaBinding) {
                //删除
                deleteButton.setOnClickListener { view ->
                    onDeleteClick(view)
                }
                //编辑
                root.setOnClickListener { view ->
                    onMediaClick(view)
                }
            }
        }

        override fun bind(data: Any) {
            bindComponent(data as ReviewMediaComponent)
        }

        /**
         * Redraws the tint and thumbnail from the current binding.media; it does nothing until a
         * media is bound, or when that media's status is null.
         */
        private val mediaObserver: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                with(binding as ReviewMediaBinding) {
                    val media: ReviewMediaBean = media ?: return
                    //状态改变，删除按钮颜色要变
                    if (media.status != null) {
                        val context = root.context ?: return
                        // The drawable from the layout is recoloured in place rather than
                        // replaced.
                        removeButton.background = (removeButton.background as GradientDrawable).apply {
                            setColor(context.resources.getColor(statusColorRes(media.status!!.get())))
                        }
                        Glide.with(context)
                            .load(media.getDisplayPath())
                            .placeholder(R.color.image_placeholder)
                            .error(R.color.image_placeholder)
                            .into(thumbnail)
                    }
                }
            }
        }

        override fun onAttach() {
            super.onAttach()
            with(binding as ReviewMediaBinding) {
                // Registration depends on binding.media, so a tile starts listening only after
                // bindComponent has stored its media.
                media?.let { m ->
                    m.status?.let { status ->
                        status.addOnPropertyChangedCallback(mediaObserver)
                        // Called once by hand so that a status changed while the tile was detached
                        // shows up at once.
                        mediaObserver.onPropertyChanged(status, 0)
                    }
                }
            }
        }
        override fun onDetach() {
            super.onDetach()
            with(binding as ReviewMediaBinding) {
                // Removing the callback keeps a detached or recycled tile from redrawing for a
                // media it may no longer show.
                media?.status?.removeOnPropertyChangedCallback(mediaObserver)
            }
        }

        fun bindComponent(component: ReviewMediaComponent) {
            with(binding as ReviewMediaBinding) {
                val data = component.media
                val context = root.context
                removeButton.background = (removeButton.background as GradientDrawable).apply {
                    // Unlike the observer, this path requires a non-null status.
                    setColor(context.resources.getColor(statusColorRes(data.status!!.get())))
                }
                Glide.with(context)
                    .load(data.getDisplayPath())
                    .placeholder(R.color.image_placeholder)
                    .error(R.color.image_placeholder)
                    .into(thumbnail)
                this.media = data
                mediaState = component
            }
        }

        /**
         * Maps the status codes listed below to a tint: 2 and 3 get their own colours, and 0, 1 or
         * any other value get the default; for example, 3 gives status_fail_text_10.
         */
        private fun statusColorRes(uploadState: Int): Int {
            //0待上传 1已上传 2上传中 3上传失败
            return when (uploadState) {
                2 -> R.color.text_color_3_10
                3 -> R.color.status_fail_text_10
                else -> R.color.color_fbd1c4
            }
        }

        /**
         * 删除图片或视频
         */
        private fun onDeleteClick(view: View?) {
            if (isFastClick(view!!)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            (binding as ReviewMediaBinding).mediaState?.let {
                deleteMediaCb.invoke(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * 编辑图片或视频
         */
        private fun onMediaClick(view: View?) {
            if (isFastClick(view!!)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // The status is read only for logging and does not change what the click does.
            val imgStatus = (binding as ReviewMediaBinding).media?.status?.get()
            Logger.debug("img status:$imgStatus")// 0待上传 1已上传 2上传中 3上传失败
            (binding as ReviewMediaBinding).mediaState?.let {
                clickMediaCb.invoke(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
