/*
 * Builds a list of media actions and passes their labels, with the given view, to MenuPopupHelper.
 * When an entry is picked, it launches the fragment's image picker with a MediaMethod for that
 * action. Each launch carries how many images are still allowed out of nine, and whether a video
 * may still be chosen.
 */
package com.calvivel.app.ui.detail.review.write

import android.view.View
import com.calvivel.app.R

internal class WriteReviewFragmentFileAdapterClosure2x3(
    private val fragment: WriteReviewFragment,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val hasVideo = WriteReviewFragment.getWriteReviewViewModel(fragment).isHasVideo
        // The resource ids also serve as action keys, so the picked index maps back to its action
        // through this same list. With a video attached, the take-video entry is left out, giving
        // two options instead of three.
        val actions =
            if (hasVideo) {
                listOf(
                    R.string.write_review_take_photo,
                    R.string.write_review_select_from_album,
                )
            } else {
                listOf(
                    R.string.write_review_take_photo,
                    R.string.write_review_take_video,
                    R.string.write_review_select_from_album,
                )
            }
        val options = actions.map { fragment.getString(it) }
        // Video may only be added while no video has been attached yet
        MenuPopupHelper.showPopupMenu(view, options) { index ->
            when (actions[index]) {
                R.string.write_review_take_photo -> {
                    // The second argument is nine minus the images already selected, so 3 selected
                    // leaves 6. The third argument is false once a video is attached.
                    WriteReviewFragment.getImagePickerLauncher(fragment).launch(
                        MediaMethod(
                            1,
                            9 - WriteReviewFragment.getWriteReviewViewModel(fragment).selectedImages,
                            !hasVideo,
                        ),
                    )
                }

                R.string.write_review_select_from_album -> {
                    WriteReviewFragment.getImagePickerLauncher(fragment).launch(
                        MediaMethod(
                            3,
                            9 - WriteReviewFragment.getWriteReviewViewModel(fragment).selectedImages,
                            !hasVideo,
                        ),
                    )
                }

                R.string.write_review_take_video -> {
                    WriteReviewFragment.getImagePickerLauncher(fragment).launch(
                        MediaMethod(
                            2,
                            9 - WriteReviewFragment.getWriteReviewViewModel(fragment).selectedImages,
                            !hasVideo,
                        ),
                    )
                }
            }
        }
    }
}
