/*
 * Shows a confirmation dialog with an optional title, an optional subtitle and two buttons, all
 * read from the arguments Bundle that Builder fills. onCreateView inflates the binding,
 * onViewCreated fills the texts and wires the clicks, and onResume sizes the window. Each button
 * writes an is_user_exit code into the same arguments before dismissing: 1 for positive and 2 for
 * negative. The page name used for tracking is a fixed prefix followed by the fun type.
 */
package com.calvivel.app.ui.settings

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.ui.tracking.SensorsBaseFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.FourTextBinding2

class CommonTitleDialog : SensorsBaseFragment() {

    private lateinit var binding: FourTextBinding2
    /**
     * Set from the arguments in onViewCreated and empty until then, so getPageName returns only
     * the prefix if it is called earlier.
     */
    private var funType = ""
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View {
        val root: FourTextBinding2 = DataBindingUtil.inflate(
            inflater, R.layout.layout_user_exit, parent, false
        )
        binding = root
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requires the fragment to be showing as a dialog, since dialog and window are forced
        // non-null; ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window!!.statusBarColor = 0
        val window = dialog!!.window
        val attr = window!!.attributes

        attr.apply {
            // For example, a screen 1080 pixels wide gives an 864-pixel window, while the height
            // follows the content.
            width = (ScreenUtils.getWidth() * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window.attributes = attr
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached context the view keeps its inflated defaults.
        val context = context ?: return

        val title = arguments?.getString(PARAM_TITLE)
        val subTitle = arguments?.getString(PARAM_SUB_TITLE)
        // Builder always stores these keys, so an unset label arrives as null and falls back to
        // the string resource.
        val positiveButton = arguments?.getString(PARAM_POSITIVE_BTN) ?: context.getString(R.string.dialog_yes)
        val negativeButton = arguments?.getString(PARAM_NEGATIVE_BTN) ?: context.getString(R.string.dialog_no)

        // The outer elvis covers a fragment that has no arguments at all.
        funType = arguments?.getString(PARAM_FUN_TYPE, "") ?: ""

        binding.apply {
            // An empty or absent title or subtitle is hidden with GONE, so it takes no space.
            textThree.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            textThree.text = title ?: ""
            textTwo.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            textTwo.text = subTitle ?: ""
            // textOne is the negative button and textFour the positive one.
            textOne.text = negativeButton
            textFour.text = positiveButton

            textOne.setOnClickListener {
                onNegativeClick(it)
            }
            textFour.setOnClickListener {
                onPositiveClick(it)
            }
        }

    }

    private fun onNegativeClick(v: View) {
        // The code goes into this fragment's own arguments, so whoever holds the instance can read
        // is_user_exit after dismissal; without arguments nothing is recorded.
        arguments?.putInt("is_user_exit", 2)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onPositiveClick(v: View) {
        arguments?.putInt("is_user_exit", 1)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getPageName(): String {
        // For example, fun type "logout" gives "CommonTitleDialog_logout".
        return "$PAGE_NAME$funType"
    }


    /**
     * Collects the optional texts; any setter may be skipped, and the dialog then uses its
     * defaults or hides that line.
     */
    class Builder {

        private var negativeButton: String? = null
        private var positiveButton: String? = null
        private var subTitle: String? = null
        private var title: String? = null
        private var funType: String? = null
        fun setNegativeButton(text: String?): Builder {
            this.negativeButton = text
            return this
        }

        fun setPositiveButton(text: String?): Builder {
            this.positiveButton = text
            return this
        }

        fun setSubTitle(subTitle: String?): Builder {
            this.subTitle = subTitle
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setFunType(funType: String?): Builder {
            this.funType = funType
            return this
        }

        fun build(): CommonTitleDialog {
            return CommonTitleDialog().apply {
                val bundle = Bundle()

                bundle.putString(PARAM_NEGATIVE_BTN, negativeButton)
                bundle.putString(PARAM_POSITIVE_BTN, positiveButton)
                bundle.putString(PARAM_TITLE, title)
                bundle.putString(PARAM_SUB_TITLE, subTitle)
                // Inside apply, a bare funType would resolve to the dialog's own field, so the
                // builder's value must be named explicitly.
                bundle.putString(PARAM_FUN_TYPE, this@Builder.funType)

                // Arguments are attached before the fragment is added, so they are kept when the
                // fragment is recreated.
                arguments = bundle
            }

        }

    }


    companion object {
        /**
         * Keys written by Builder and read back in onViewCreated.
         */
        private const val PARAM_TITLE = "param_title"
        private const val PARAM_SUB_TITLE = "param_sub_title"
        private const val PARAM_POSITIVE_BTN = "param_positive_button"
        private const val PARAM_NEGATIVE_BTN = "param_negative_button"

        private const val PARAM_FUN_TYPE = "param_fun_type"
        private const val PAGE_NAME = "CommonTitleDialog_"
    }

}
