/*
 * Shows a member notice as a full-screen, bottom-anchored Lottie animation. Its composition,
 * texts, fonts, images and frame segments come from a view model shared with the parent fragment.
 * The notice observer installs the text, font and image delegates and starts playback, while the
 * frame observer sets the loop count and the frame window of the current segment. Tapping the
 * animation advances to the next segment or, at the last frame, opens the notice link; tapping the
 * background closes the dialog. When playback ends on the last frame, the close controls appear
 * and the notice is marked read.
 */
package com.calvivel.app.ui.member

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.TextDelegate
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.common.ViewModelFactories
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import com.airbnb.lottie.model.LottieCompositionCache
import app.databinding.LottieLoadingBinding
import app.ui.tracking.SensorsBaseFragment
import java.io.File

/**
 * binding is non-null only between onCreateView and onDestroyView, and every !! access here relies
 * on being called inside that window.
 */
class MemberNoticeDialogFragment : SensorsBaseFragment() {

    // binding
    private var binding: LottieLoadingBinding? = null

    /**
     * Resolves through the delegate at the end of the class, so the parent fragment and this
     * dialog read and reset the same notice state.
     */
    private fun getNoticeViewModel() = viewModelDelegate

    /**
     * Installs the delegates that Lottie consults while drawing. Images are decoded from
     * extend.image_path, each lottie_text_config key replaces the matching text string, and fonts
     * go through LocalFontDelegate.
     */
    private fun setupLottie(extend: Backend.LottieExtend) {
        // When the fragment is detached it returns before installing any delegate.
        val context = context ?: return
        binding!!.loadingAnimation.apply {
            setImageAssetDelegate { loadLottieImage(extend, it) }
            //text
            TextDelegate(this).also { textDelegate ->
                extend.lottie_text_config?.forEach {
                    textDelegate.setText(it.key, it.value)
                }
                setTextDelegate(textDelegate)
            }

            //font
            val font1 = ResourcesCompat.getFont(context, R.font.galyon_book) ?: return@apply
            setDefaultFontFileExtension(".otf")
            setFontAssetDelegate(LocalFontDelegate(extend, font1))
        }
    }

    /**
     * Resolves Lottie font families against the downloaded font files keyed by file name, falling
     * back to the bundled typeface for any family without an existing file.
     */
    class LocalFontDelegate(extend: Backend.LottieExtend, private val typeface: Typeface) :
        FontAssetDelegate() {
        private val fonts: Map<String, File>? = extend.fonts

        override fun fetchFont(fontFamily: String): Typeface {
            if (!fonts.isNullOrEmpty()) {
                // The key gets the same ".otf" extension set in setupLottie, so a family "Title"
                // is looked up as "Title.otf".
                val name = "$fontFamily.otf"
                Logger.tree.info("lottie fontFamily:$name")
                val file = fonts?.get(name)
                if (file != null && file.exists()) {
                    return Typeface.createFromFile(file)
                }
            }
            return typeface
        }
    }

    /**
     * repeatCount counts extra plays, so loops = 3 becomes 2 repeats, which is three plays in
     * total. Any value of zero or less loops forever.
     */
    private fun applyLoops(loops: Int) {
        Logger.tree.info("Lottie loops:$loops")
        if (loops <= 0) {
            binding!!.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        } else {
            binding!!.loadingAnimation.repeatCount = loops - 1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_member_notice_layout, container, false)
        return binding!!.root
    }

    /**
     * Drops listeners and stops playback before releasing the binding. It also clears the
     * process-wide Lottie composition cache and resets the shared view model, so the parent does
     * not see this notice's state again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.loadingAnimation.apply {
            removeAllAnimatorListeners()
            removeAllUpdateListeners()
            cancelAnimation()
            removeAllLottieOnCompositionLoadedListener()
        }
        LottieCompositionCache.getInstance().clear()
        binding = null
        getNoticeViewModel().reset()
    }

    override fun onStart() {
        super.onStart()
        // A width and height of -1 mean MATCH_PARENT, filling the screen behind a transparent
        // background. The changed attributes are written back so the window applies them.
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.apply {
                width = -1
                height = -1
                gravity = Gravity.BOTTOM
                setAttributes(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each frame config limits playback to start_frame through end_frame, so one composition
        // plays as a series of segments.
        getNoticeViewModel().lottieLiveData.observe(viewLifecycleOwner) { config ->
            config ?: return@observe
            Logger.tree.info("lottie FramesLiveData:$config")
            applyLoops(config.loops)
            binding!!.loadingAnimation.setMinAndMaxFrame(config.start_frame, config.end_frame)
        }
        // The delegates are installed before the composition is set and played, so the first frame
        // already uses the downloaded texts, fonts and images.
        getNoticeViewModel().noticeLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            setupLottie(it.extend)
            binding!!.loadingAnimation.setComposition(it.composition)
            binding!!.loadingAnimation.playAnimation()
        }
        binding!!.loadingAnimation.apply {
            setFailureListener {
                Logger.tree.error(it, "Lottie load failed")
            }
            // The show event is reported each time this listener sees a composition load.
            addLottieOnCompositionLoadedListener {
                Logger.tree.info("Lottie CompositionLoaded startFrame:${it.startFrame} endFrame:${it.endFrame}")
                getNoticeViewModel().reportNoticeEvent("MemberNotifDialogShow")
            }
            setOnClickListener {
                // Fast repeated taps are only tracked for analytics and otherwise ignored.
                if (it.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val curFrame = frame
                Logger.tree.info("Lottie cur frame:$frame ")
                // At the last frame a click opens the notice link, before that it plays on
                if (curFrame >= getNoticeViewModel().noticeLiveData.value?.composition?.endFrame?.toInt() ?: 0) {
                    val data = getNoticeViewModel().noticeLiveData.value
                    val link = data?.extend?.link
                    if (link != null) {
                        getNoticeViewModel().reportNoticeEvent("MemberNotifDialogClick")
                        this@MemberNoticeDialogFragment.dismiss()
                        findFragmentNavController()?.navigateToUrl(Uri.parse(link))
                    }
                } else {
                    // Playback restarts only when the view model reports another segment to play.
                    if (getNoticeViewModel().playNextFrame(true)) {
                        playAnimation()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // A tap on the background reports a close event and dismisses, whatever frame is showing.
        binding!!.loadingBackground.setOnClickListener {
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            getNoticeViewModel().reportNoticeEvent("MemberNotifDialogClose")
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding!!.loadingAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Ending a segment first lets the view model move to the next one. The controls appear
            // only if the current frame has reached the composition's end frame.
            override fun onAnimationEnd(animation: Animator) {
                Logger.tree.info("Lottie End")
                if (getNoticeViewModel().playNextFrame()) {
                    binding!!.loadingAnimation.playAnimation()
                }
                getNoticeViewModel().noticeLiveData.value?.also {
                    // Reached the last frame: show the close controls and mark the notice as read
                    if (binding!!.loadingAnimation.frame >= it.composition.endFrame.toInt()) {
                        binding!!.loadingBackground.visibility = View.VISIBLE
                        binding!!.loadingIcon.visibility = View.VISIBLE
                        // The single notice_id is wrapped in a list for readNotice.
                        getNoticeViewModel().readNotice(arrayListOf(it.extend.notice_id))
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.tree.info("Lottie Cancel")
            }

            override fun onAnimationStart(animation: Animator) {
                Logger.tree.info("Lottie Start")
            }
        })
    }

    /**
     * Reads each image asset from image_path joined with the asset's fileName. A failed decode
     * yields null, and an exception is logged, with null returned.
     */
    private fun loadLottieImage(extend: Backend.LottieExtend, asset: LottieImageAsset): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            var path = extend.image_path + File.separator + asset.fileName
            bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
        } catch (e: Exception) {
            Logger.tree.error(
                e,
                "load local lottie images failed! "
            )
        }
        return bitmap
    }

    override fun getPageName(): String {
        return "会员通知弹窗"
    }


    /**
     * The owner is the parent fragment, so requireParentFragment throws if this dialog is shown
     * without one.
     */
    private val viewModelDelegate by viewModels<MemberNoticeViewModel>(
        ownerProducer = { this.requireParentFragment() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )

    companion object {
        // The arguments bundle stays empty, and all notice data arrives through the shared view
        // model.
        fun newInstance(): MemberNoticeDialogFragment {
            val fragment = MemberNoticeDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
