/*
 * Shows a full-width bottom sheet that lists clothing sizes from either the US or the UK chart and
 * stores the chosen entry back in its own arguments Bundle. onCreate turns the "type" argument
 * into a localized title. onViewCreated then picks the matching list by comparing against that
 * title and preselects any "set_content" value. Both a row tap and the back icon write
 * "user_close" and "select_content" into the arguments before dismissing, so the result stays in
 * the Bundle the dialog was given.
 */
package com.calvivel.app.ui.me.profile

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.calvivel.app.R
import com.calvivel.app.ui.me.address.RegionAdapter
import app.databinding.RecyclerToolbarBinding
import logging.Logger

class SelectUserSizeDialog : DialogFragment() {
  private val bodyAdapter : RegionAdapter by lazy { RegionAdapter() }
  private var binding: RecyclerToolbarBinding?=null
  private var sizeTitle: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sizeTitle = arguments?.getString("type", "")?:""
    // With no type, sizeTitle stays empty, so later comparisons with the US title fail and the UK
    // list is shown.
    if (sizeTitle.isEmpty()) return
    Logger.trackEvent("mKey:$sizeTitle")
    // Any type other than "uk_size" maps to the US title.
    sizeTitle =
      getString(
        when (sizeTitle) {
          "uk_size" -> R.string.uk_size
          else -> R.string.us_size
        }
      )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val be = DataBindingUtil.inflate<RecyclerToolbarBinding>(inflater, R.layout.layout_user_size_dialog, container, false)
    binding = be
    return be.root
  }

  override fun onResume() {
    super.onResume()
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
    dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
    // full-width sheet anchored to the bottom of the screen
    val window = dialog!!.window!!
    val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.height = WindowManager.LayoutParams.WRAP_CONTENT
    params.gravity = Gravity.BOTTOM
    window.attributes = params
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.lifecycleOwner = this.viewLifecycleOwner
    binding!!.actionText.text = sizeTitle
    // Index 0 of each list is that chart's title, so adapter positions map straight onto these
    // lists, and tapping position 0 returns the title text itself.
    val usList = arrayListOf(
      getString(R.string.us_size), "10/M", "12/L",
      "14-16/1X", "18-20/2X", "22-24/3X", "26/4X", "28/5X", "30/6X"
    )
    val ukList = arrayListOf(
      getString(R.string.uk_size), "14/M", "16/L",
      "18-20/1X", "22-24/2X", "26-28/3X", "30/4X", "32/5X", "34/6X"
    )
    val selectContent = arguments?.getString("set_content", "") ?: ""
    // A saved value equal to the title is not treated as a selection.
    if (selectContent.isNotEmpty() && (selectContent != sizeTitle)) {
      bodyAdapter.selectedName = selectContent
    }
    bodyAdapter.onItemClick = { pos ->
      if (pos >= 0) {
        arguments?.putBoolean("user_close",true)
        // The list is chosen by the same title comparison used for submitList, so pos indexes the
        // list the user saw.
        arguments?.putString("select_content",if (sizeTitle == getString(R.string.us_size))usList[pos] else ukList[pos])
        dismiss()
        Unit
      }

    }
    binding!!.recyclerView.adapter=bodyAdapter
    bodyAdapter.submitList(if (sizeTitle == getString(R.string.us_size)) usList else ukList)
    binding!!.backIcon.setOnClickListener{
      arguments?.putBoolean("user_close",true)
      // Back writes the incoming value unchanged, so closing without a tap keeps the earlier
      // choice.
      arguments?.putString("select_content",selectContent)
      dismiss()
    }
  }

  companion object
}
