/*
 * Edits the user's body measurements in a `BodySizeViewModel` shared with the host activity. The
 * view model's `bodySizeLiveData` goes to `bindBodyParam`, which keeps a working copy in
 * `bodyParam` and fills the six size rows. Tapping a row opens `SelectBodySizeDialog` in
 * `childFragmentManager`, and the chosen index comes back through a one-shot fragment lifecycle
 * callback. Save checks the sizes each scene requires, calls `saveBodySize`, and
 * `propertyCallback` follows `saveStatus.state` to show loading, toast errors or publish the
 * result and close. `navArgs.fromScene` decides the visible sections, the required sizes and what
 * back does, while leaving either returns the stored value as a fragment result or asks first
 * through a quit dialog.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.util.setVisibilityAll
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import com.calvivel.app.ui.detail.ImageViewerFragment
import com.calvivel.app.ui.me.profile.SelectBodySizeDialog
import com.calvivel.app.ui.me.profile.labelFor
import com.calvivel.app.ui.me.profile.sizesFor
import com.calvivel.app.ui.settings.CommonTitleDialog
import app.databinding.SizeGuideBinding
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.ClosableFragment

class EditMySizeFragment : ClosableFragment() {
    override fun getPageName(): String = "BodySize编辑页"

    /**
     * Owned by the activity rather than this fragment, so its live data and save status outlive
     * this view, and any fragment asking the same way gets the same instance.
     */
    internal val viewModel: BodySizeViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = EditMySizeFragmentViewModelFactoryProducer
    )

    /**
     * Non-null only from `onCreateView` until `onDestroyView`, which is why the listeners and
     * callbacks reach views through `?.`.
     */
    internal var binding: SizeGuideBinding? = null

    /**
     * Working copy shown in the rows. `bindBodyParam` replaces it as a whole, and `navigateBack`
     * compares it to the live data value with `==`, so the unsaved-changes check follows
     * `BodyParamResp`'s equality.
     */
    internal var bodyParam: BodyParamResp = BodyParamResp()

    private val navArgs: EditMySizeFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When not logged in, pops this destination and then opens login with this page's link and
        // name; the remaining lifecycle calls still run.
        if (!AccountMgr.isBloomLoggedIn) {
            // 未登录时关闭当前页并跳转登录页
            findNavController().navigateUp()
            findFragmentNavController(this)?.navigate(
                AppNavDirections.actionToLogin(
                    "calvivel://app/editBodySize",
                    getPageName()
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_edit_my_size, container, false)
        // Safe to force-unwrap because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The save status lives in the activity-scoped view model, so the callback must be
        // detached here or it would keep this fragment and touch views that are gone.
        viewModel.saveStatus.state.removeOnPropertyChangedCallback(propertyCallback)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lifecycleOwner = viewLifecycleOwner

        viewModel.bodySizeLiveData.observe(viewLifecycleOwner) { resp ->
            val resp = resp ?: BodyParamResp()
            bindBodyParam(resp)
        }

        viewModel.mySizeConfigLiveData.observe(viewLifecycleOwner) {
            // Nothing changes until a config arrives; the video ratio is applied then.
            if (it == null) return@observe
            applyVideoRatio(it.validSizeGuideVideo)
        }

        // 定义回退键的回调
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateBack()
        }

        binding?.backView?.setOnClickListener {
            navigateBack()
        }

        binding?.saveView?.setOnClickListener {
            // Saving is asynchronous; this click only starts it, and `propertyCallback` reacts
            // when `saveStatus` changes.
            if (it.isFastClick()) return@setOnClickListener
            if (!validateRequiredSizes()) return@setOnClickListener
            viewModel.saveBodySize(bodyParam)
        }

        // Each key string must match the keys `getBodySizeInfo` and `getValueOfUnit` understand.
        binding?.shoulderView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("shoulder")
        }
        binding?.heightView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("height")
        }

        binding?.weightView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("weight")
        }

        binding?.waistView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("waist")
        }

        binding?.hipsView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("hips")
        }

        binding?.bustView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            clickModifyBodySize("bust")
        }

        binding?.memberView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Pops this page first, so the profile page opens in its place rather than on top of
            // it.
            findFragmentNavController(this)?.navigateUp()
            findFragmentNavController(this)?.navigate(
                AppNavDirections.actionToProfile("member")
            )
        }

        // Registered here and removed in `onDestroyView`, keeping exactly one registration per
        // view.
        viewModel.saveStatus.state.addOnPropertyChangedCallback(propertyCallback)

        binding?.videoView?.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            // Does nothing without a size guide video. The elvis falls back to `openImageViewer`
            // when the binding or the view's nav controller is missing.
            binding?.sizeGuideVideo?.toImageVideoUrlBean()?.let { bean ->
                val entrances = ArrayList<ImageVideoUrlBean>().apply { add(bean) }
                binding?.root?.findViewNavController()?.navigate(
                    AppNavDirections.actionToImageViewer(entrances.toTypedArray(), true)
                ) ?: openImageViewer(entrances)
            }
        }

        // The listener is set before `check`, so the initial `check` also fires it when the
        // group's checked id differs, storing the unit and redrawing the rows from `bodyParam`.
        binding!!.unitGroup.setOnCheckedChangeListener { _, checkedId ->
            MmkvDef.setUseMetricUnit(checkedId == R.id.rb_unit_metric)
            bindBodyParam(bodyParam)
        }
        binding!!.unitGroup.check(
            if (MmkvDef.isUseMetricUnit) R.id.rb_unit_metric else R.id.rb_unit_imperial
        )

        // Must run after the binding exists, since it only switches views through it.
        updateVisibility()

        ECommerceReporterFacade.sensorReporter.reportEvent("MySizeShow", mapOf("scene" to navArgs.fromScene))
    }

    /**
     * 检查从“write_review”/“member”场景发送过来，必须存在的数据是否已填写
     */
    private fun validateRequiredSizes(): Boolean {
        // Only the "member" and "write_review" scenes have required sizes; any other scene saves
        // without a check.
        if (navArgs.fromScene != "member" && navArgs.fromScene != "write_review") return true
        // Types are checked in the order `sizesFor` returns. The first unedited one shows a
        // `content_required` toast with its label and blocks the save, so only one missing size is
        // reported per tap.
        val sizeTypes = sizesFor(navArgs.fromScene)
        for (sizeType in sizeTypes) {
            if (bodyParam.hadEditBodySize(sizeType)) continue
            IconToast(requireContext()).hideIcon().showText(
                String.format(getString(R.string.content_required), sizeType.labelFor()))
            return false
        }
        return true
    }

    private val propertyCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val status = viewModel.saveStatus
            // Content is read as "saving in progress" and shows the loading view. Error and empty
            // both hide it. The order of the checks picks the first state that matches.
            when {
                status.isContent() -> binding?.loadingView?.visibility = View.VISIBLE
                status.isError() -> {
                    binding?.loadingView?.visibility = View.GONE
                    if (status.getMessageText().isNotEmpty()) {
                        // With no context, `return` leaves `onPropertyChanged` without a toast; an
                        // empty message also shows nothing.
                        IconToast(context ?: return).hideIcon().showText(status.getMessageText())
                    }
                }
                status.isEmpty() -> {
                    binding?.loadingView?.visibility = View.GONE
                    // 保存完成，回传结果并关闭页面
                    dispatchBodySizeResult()
                    closePage()
                }
            }
        }
    }

    internal fun navigateBack() {
        // From "member" the page is swapped back to the profile with no unsaved-changes check.
        if (navArgs.fromScene == "member") {
            // 从member场景进入：关闭当前页并重新打开member页面
            findFragmentNavController(this)?.navigateUp()
            findFragmentNavController(this)?.navigate(
                AppNavDirections.actionToProfile("member")
            )
        } else {
            // If the working copy still equals the stored value, nothing was edited; any
            // difference goes through the quit dialog.
            if (bodyParam == viewModel.bodySizeLiveData.value) {
                dispatchBodySizeResult() // 数据没有任何修改，直接把原始BodySize返回
                closePage()
            } else {
                showQuitDialog()
            }
        }
    }

    /**
     * Stores the video for the binding, then sizes `videoView` by the video's aspect ratio.
     */
    internal fun applyVideoRatio(video: Backend.SizeGuideVideo?) {
        binding?.sizeGuideVideo = video
        runCatching {
            binding?.videoView?.let {
                it.layoutParams = it.layoutParams?.apply {
                    // 没有视频信息时按16:9计算
                    height = (video?.height ?: 9) * width / (video?.width ?: 16)
                }
            }
        }.onFailure {
            Logger.instance.error(it, "failed to set layoutParams")
        }
    }

    private fun clickModifyBodySize(key: String) {
        // Keys without size info open nothing. The row's current value in the chosen unit is
        // passed so the dialog can preselect it.
        val info = viewModel.getBodySizeInfo(key) ?: return
        showBodySizeEditor(info, key, bodyParam.getValueOfUnit(key), EditMySizeFragmentClickModifyBodySizeClosure(key, this, info))
    }

    internal fun bindBodyParam(resp: BodyParamResp) {
        bodyParam = resp
        binding?.shoulderView?.run {
            // `nullIfEmpty` makes an empty value fall back to the choose placeholder; the same
            // pattern repeats for each row below.
            val value = resp.getValueOfUnit("shoulder").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
        binding?.heightView?.run {
            val value = resp.getValueOfUnit("height").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
        binding?.weightView?.run {
            val value = resp.getValueOfUnit("weight").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
        binding?.waistView?.run {
            val value = resp.getValueOfUnit("waist").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
        binding?.bustView?.run {
            val value = resp.getValueOfUnit("bust").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
        binding?.hipsView?.run {
            val value = resp.getValueOfUnit("hips").nullIfEmpty() ?: getString(R.string.choose_text)
            bindSizeText(this, value)
        }
    }

    private fun bindSizeText(textView: TextView, v: String) {
        // Styling depends on text equality with the placeholder: the placeholder gets
        // `text_color_4` at weight 500, and a real value gets `text_color_1` at weight 600.
        val textColorId = when(v) {
            getString(R.string.choose_text) -> R.color.text_color_4
            else -> R.color.text_color_1
        }

        val fontWeight = when(v) {
            getString(R.string.choose_text) -> 500
            else -> 600
        }
        textView.setFontWeight(fontWeight)
        textView.setTextColor(ContextCompat.getColor(textView.context, textColorId))
        textView.text = v
    }

    internal fun dispatchBodySizeResult() {
        // Sends the view model's stored value, not the edited copy, and sends nothing when it is
        // null; listeners read it under `key_update_body_size` / `key_body_size`.
        val data = viewModel.bodySizeLiveData.value ?: return
        setFragmentResult("key_update_body_size", bundleOf("key_body_size" to data))
    }

    private fun updateVisibility() {
        Logger.instance.debug("fromScene:${navArgs.fromScene}")
        // "member" shows every section, the member row and the `more_about_you` title.
        // "write_review" shows only the unit and tip sections. Any other scene hides all six
        // sections.
        val allShow = navArgs.fromScene == "member"
        binding?.titleView?.text = getString(if (allShow) R.string.more_about_you else R.string.edit_my_size1)
        binding?.memberView?.visibility = if (allShow) View.VISIBLE else View.GONE
        if (allShow) {
            setVisibilityAll(View.VISIBLE,
                binding?.unitSection, binding?.tipSection, binding?.fitSection, binding?.bodyTypeSection, binding?.sizeSection, binding?.videoSection)
        } else if (navArgs.fromScene == "write_review") {
            setVisibilityAll(
                View.VISIBLE, binding?.unitSection, binding?.tipSection
            )
            setVisibilityAll(
                View.GONE, binding?.fitSection, binding?.bodyTypeSection, binding?.sizeSection, binding?.videoSection
            )
        } else {
            setVisibilityAll(View.GONE,
                binding?.unitSection, binding?.tipSection, binding?.fitSection, binding?.bodyTypeSection, binding?.sizeSection, binding?.videoSection)
        }
    }

    private fun showBodySizeEditor(info: Backend.BodySizeInfo, key: String, value: String, callback: (Int) -> Unit) {
        val dialog: Fragment = SelectBodySizeDialog.newInstance(info, key, value)
        // The dialog's `toString` serves as its tag. Because `commit` is asynchronous, the
        // callback below is registered before the dialog can be destroyed.
        childFragmentManager.beginTransaction()
            .add(dialog, dialog.toString())
            .commit()

        val lifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f !is SelectBodySizeDialog) return
                childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // The callback unregisters itself on the first destroyed `SelectBodySizeDialog`.
                // It passes on `select_index` (-1 when absent) only when `user_close` is true, so
                // other dismissals change nothing.
                if (f.arguments?.getBoolean("user_close", false) == true) {
                    f.arguments?.getInt("select_index",-1)?.let(callback)
                }
            }
        }
        // `false` limits the callback to direct children of `childFragmentManager`.
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallback, false)
    }


    private fun showQuitDialog() {
        // The negative button is "quit" and the positive button is "stay".
        val dialog = CommonTitleDialog.Builder()
            .setFunType("my_profile")
            .setTitle(getString(R.string.quit_review_title))
            .setSubTitle(getString(R.string.quit_my_profile_tips))
            .setNegativeButton(getString(R.string.quit))
            .setPositiveButton(getString(R.string.stay))
            .build()

        childFragmentManager.beginTransaction()
            .add(dialog, dialog.toString())
            .commit()
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                // This one-shot callback reacts to the first `CommonTitleDialog` destroyed. Any
                // `is_user_exit` value other than 2 leaves the page open with its edits.
                if (f !is CommonTitleDialog) return
                childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // 退出
                if (f.arguments?.getInt("is_user_exit", 0) == 2) {
                    dispatchBodySizeResult()
                    closePage()
                }
            }
        }, false)
    }

    private fun openImageViewer(data: List<ImageVideoUrlBean>) {
        val currentActivity = activity
        // Only a `SpecialFragmentHolderActivity` host can show the viewer; under any other host
        // the tap does nothing.
        if (currentActivity != null && currentActivity is SpecialFragmentHolderActivity) {
            val bundle = Bundle().apply {
                putParcelableArray("urls", data.toTypedArray())
                putBoolean("autoPlay", true)
            }
            val f = ImageViewerFragment()
            f.arguments = bundle
            currentActivity.showFragment(f)
        }
    }

    companion object

}

/** The size guide video as the image viewer's video entry. */
private fun Backend.SizeGuideVideo.toImageVideoUrlBean() = ImageVideoUrlBean(cover_image_url, url, 2)
