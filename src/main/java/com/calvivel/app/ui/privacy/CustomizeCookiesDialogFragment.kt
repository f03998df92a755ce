/*
 * Shows a bottom-anchored dialog that hosts a CustomizeCookiesFragment child in its frame layout
 * and reacts to that child's close callback. onCreateView inflates the binding, onViewCreated
 * either reuses a child already registered under the tag or adds a new one, and onResume sizes the
 * window. The binding is valid only between onCreateView and onDestroyView. The callback dismisses
 * the dialog and, when the page is closing, clears consent through a view model shared with the
 * activity.
 */
package com.calvivel.app.ui.privacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.ui.common.ViewModelFactories
import app.databinding.FrameBinding2
import logging.Logger

class CustomizeCookiesDialogFragment: DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<FrameBinding2>(
                inflater,
                R.layout.customize_cookies_dialog_layout,
                container,
                false
            )
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }


    /**
     * Kept nullable so it can be released in onDestroyView while the fragment instance outlives
     * its view.
     */
    private var binding: FrameBinding2? = null

    companion object

    // The view model is shared with the hosting activity
    private val viewModel: CustomizeCookiesViewModel by viewModels({ requireActivity() }) { ViewModelFactories.getFactory() }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references; any binding!! access after this point throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A transparent window background leaves only the inflated layout visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
        // Full width, 63% of the screen height, anchored to the bottom
        dialog!!.window!!.attributes = dialog!!.window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // If getScreenHeight returns 2000, the height becomes 1260 (2000 * 0.63, truncated).
            height = ((ScreenUtils.getScreenHeight()) * 0.63).toInt()
            gravity = Gravity.BOTTOM
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before touching the binding or child fragments when the fragment has no context.
        if (context == null) {
            return
        }
        binding!!.lifecycleOwner = viewLifecycleOwner // 观察者视图在碎片的ViewLifecycleOwner的生命周期
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        // A restored child keeps its state but not its lambda listener, so the listener is set
        // again here.
        childFragmentManager.findFragmentByTag("customize_cookies_tag")?.apply {
            (this as? CustomizeCookiesFragment)?.setListener { isClosePage ->
                Logger.d("isClosePage:${isClosePage}")
                // Dismissal comes first; the activity-scoped view model is still usable
                // afterwards.
                this@CustomizeCookiesDialogFragment.dismiss()
                if (isClosePage)
                {
                    this@CustomizeCookiesDialogFragment.viewModel.clearConsent()
                }
            }
        } ?: run {
            val childFragment = CustomizeCookiesFragment().apply {
                // 设置参数arguments
                arguments = bundleOf("from" to "首页")
                setListener { isClosePage ->
                    Logger.d("isClosePage:${isClosePage}")
                    this@CustomizeCookiesDialogFragment.dismiss()
                    if (isClosePage)
                    {
                        this@CustomizeCookiesDialogFragment.viewModel.clearConsent()
                    }
                }
            }

            childFragmentManager.beginTransaction().apply {
                // 添加子碎片
                add(binding!!.frameLayout.id, childFragment, "customize_cookies_tag")
                commit()
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
