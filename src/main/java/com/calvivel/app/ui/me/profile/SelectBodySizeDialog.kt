/*
 * Shows a bottom-anchored picker dialog where the user chooses one body size from a wheel,
 * optionally above a guide image. `newInstance` packs the size config, a list type and the current
 * value into the arguments bundle. `onCreate` reads them and dismisses when there is no list.
 * `onViewCreated` fills the wheel with a leading "choose one" entry followed by the sizes for
 * `type`. Both buttons write `user_close` and `select_index` back into that same arguments bundle
 * before dismissing, so the outcome is read from the arguments rather than returned through a
 * callback.
 */
package com.calvivel.app.ui.me.profile

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.indexOfOrNull
import com.calvivel.app.repository.vo.Backend.BodySizeInfo
import com.calvivel.app.repository.vo.Backend.SizeValueIndex
import com.bumptech.glide.Glide
import com.wx.wheelview.widget.WheelView
import app.databinding.WheelPickerBinding
import logging.Logger

class SelectBodySizeDialog : DialogFragment() {
    private var binding: WheelPickerBinding? = null
    private var sizeInfo: BodySizeInfo? = null
    /**
     * Key handed to `getSizeListData` to pick which size list is shown; empty string when the
     * argument is absent.
     */
    private var type = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type", "") ?: ""
        sizeInfo = arguments?.getParcelable("size_info_config")
        // Nothing to choose from: close right away
        if (sizeInfo == null || sizeInfo?.list.isNullOrEmpty()) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.select_body_size_dialog, container, false)
        return binding!!.root
    }

    public override fun onResume() {
        super.onResume()
        // A `ColorDrawable` of 0 is fully transparent, so only the inflated layout's own
        // background is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
        // Full width, content height, pinned to the bottom; the modified attributes only take
        // effect once assigned back to the window.
        dialog!!.window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            dialog!!.window!!.attributes = this
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.lifecycleOwner = viewLifecycleOwner
        // With no config the view is left unpopulated, since `onCreate` has already asked for
        // dismissal.
        val info = sizeInfo ?: return
        val context = context ?: return
        binding!!.title.text = info.title
        binding!!.content.text = info.content
        binding!!.content.isVisible = info.content.isNotEmpty()
        val validImage = info.validImage
        binding!!.ivGuide.isGone = validImage == null
        try {
            validImage?.let {
                binding!!.ivGuide.apply {
                    // Scale the guide image to the screen width, keeping its aspect ratio
                    layoutParams = layoutParams?.apply {
                        // Multiplying before dividing keeps integer precision, e.g. a 600x300
                        // image on a 1080-wide screen gets 300*1080/600 = 540. A zero width
                        // throws, and the catch below logs it.
                        height = validImage.height * ScreenUtils.getScreenWidth() / validImage.width
                    }
                }
                Glide.with(this).load(validImage.url).dontAnimate().into(binding!!.ivGuide)
            }
        } catch (e: Throwable) {
            Logger.e(e, "failed to set layoutParams")
        }
        val selectContent = arguments?.getString("select_content", "") ?: ""
        val sizeListData = ArrayList<SizeValueIndex>()
        // The placeholder occupies wheel position 0, so real sizes start at position 1.
        sizeListData.add(SizeValueIndex(getString(R.string.choose_one)))
        sizeListData.addAll(info.getSizeListData(type))
        binding!!.wheelView.setWheelAdapter(SizeWheelAdapter(context))
        binding!!.wheelView.setSkin(WheelView.Skin.Holo)
        binding!!.wheelView.setStyle(WheelView.WheelViewStyle().also {
            it.backgroundColor = 0
            it.holoBorderColor = resources.getColor(R.color.gray_divider_color)
            it.textColor = resources.getColor(R.color.text_color_1)
            it.selectedTextColor = resources.getColor(R.color.text_color_black)
            it.textSize = 14
            it.selectedTextSize = 16
        })
        binding!!.wheelView.setWheelSize(5)
        binding!!.wheelView.setLoop(false)
        // When `select_content` matches no `sizeValue`, the wheel starts on the placeholder.
        binding!!.wheelView.setSelection(sizeListData.map { it.sizeValue }.indexOfOrNull(selectContent) ?: 0)
        binding!!.wheelView.setWheelData(sizeListData)
        binding!!.confirm.setOnClickListener {
            val currentPosition = binding!!.wheelView.currentPosition
            arguments?.putBoolean("user_close", true)
            // Stores the chosen entry's own `index` field, not the wheel position. For example,
            // position 3 stores `sizeListData[3].index`. Position 0 or a position outside the list
            // stores -1.
            arguments?.putInt(
                "select_index",
                if (currentPosition > 0) sizeListData.getOrNull(currentPosition)?.index ?: -1
                else -1
            )
            dismiss()
        }
        // Closing keeps the selection the dialog was opened with
        binding!!.close.setOnClickListener {
            arguments?.putBoolean("user_close", true)
            // Looks up the value the dialog was opened with. If nothing matches, -1 is stored, the
            // same as choosing the placeholder.
            val selectIndex =
                sizeListData.map { it.sizeValue }.indexOfOrNull(selectContent)
            arguments?.putInt(
                "select_index",
                if (selectIndex != null) sizeListData.getOrNull(selectIndex)?.index ?: -1
                else -1
            )
            dismiss()
        }
    }

    companion object {
        /**
         * The bundle keys written here must match those read in `onCreate` and `onViewCreated`.
         */
        fun newInstance(info: BodySizeInfo, type: String, select: String) =
            SelectBodySizeDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("size_info_config", info)
                    putString("type", type)
                    putString("select_content", select)
                }
            }
    }
}
