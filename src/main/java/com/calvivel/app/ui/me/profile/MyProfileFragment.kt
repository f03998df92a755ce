/*
 * Shows and edits the signed-in user's profile: first and last name, birthday and a set of body
 * measurements, taken from MyProfileViewModel.userProfileData. onCreate either leaves for login or
 * starts the view model. onViewCreated then runs updateUi, initListeners and initData in that
 * order: updateUi fills static texts, initListeners wires result listeners, text watchers and
 * clicks, and initData observes the profile. Results from the date picker and body size screens
 * arrive through fragment result keys and are written into the view model. Saving checks the
 * names, and the birthday for the member scene, before calling setUserProfile; leaving by the back
 * icon or back press may first ask through a CommonTitleDialog.
 */
package com.calvivel.app.ui.me.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.getParcelableCompat
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.showKeyboard
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.ui.detail.review.write.BodySizeViewModel
import com.calvivel.app.ui.settings.CommonTitleDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ProductDetailBinding2
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment
import kotlinx.coroutines.launch

class MyProfileFragment : TrackableFragment() {
    /**
     * Set in onCreateView and set back to null in onDestroyView. The ?. calls do nothing once the
     * view is gone, while the !! uses rely on running only between those two calls.
     */
    internal var binding: ProductDetailBinding2? = null
    internal val navArgs: MyProfileFragmentArgs by navArgs()
    /**
     * Scoped to the activity through ownerProducer, so this instance outlives the fragment and is
     * shared with other fragments that use the same owner.
     */
    internal val bodySizeViewModel: BodySizeViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = MyProfileFragmentBodySizeViewModelFactoryProducer,
    )
    internal val viewModel: MyProfileViewModel by viewModels(
        factoryProducer = MyProfileFragmentViewModelFactoryProducer,
    )

    override fun getPageName(): String {
        return "My Profile页面"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AccountMgr.isBloomLoggedIn().not()) {
            // With no signed-in account, this screen is popped and the login route is pushed with
            // the profile deep link as its target; start is then not called for this instance.
            findNavController().navigateUp()
            findFragmentNavController()?.navigate(
                AppNavDirections.Factory.actionToLogin(
                    "calvivel://app/profile",
                    getPageName(),
                ),
            )
        } else {
            // Runs once per fragment instance, not once per view, so it is not repeated when only
            // the view is recreated.
            viewModel.start()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle? ,
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.my_profile_fragment,
                container,
                false,
            )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the date picker key is removed here; initListeners registers it again when a new
        // view is created.
        clearFragmentResultListener("req_date_picker_result")
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // updateUi fills the name fields before initListeners attaches the text watchers, so that
        // first fill does not recolor the labels. Names filled later by the observer in initData
        // do trigger the watchers.
        updateUi()
        initListeners()
        initData()
    }

    private fun initData() {
        viewModel.userProfileData.observe(viewLifecycleOwner){ origin ->
            fillNameFields(origin.first_name.orEmpty(), origin.last_name.orEmpty())
            // A null formatted birthday becomes an empty string, so the isNotEmpty test below
            // treats it as unset.
            val birthday: CharSequence = viewModel.formatBirthday(false) ?: ""
            binding?.titleView?.text = birthday
            // When body_metrics is null, the six measurement texts keep what they showed before.
            // Otherwise, each unit value that nullIfEmpty turns to null shows the
            // body_size_default text.
            origin.body_metrics?.run {
                binding?.discountText?.text = getValueOfUnit("height").nullIfEmpty() ?: getString(R.string.body_size_default)
                binding?.reviewCountText?.text = getValueOfUnit("weight").nullIfEmpty() ?: getString(R.string.body_size_default)
                binding?.priceText?.text = getValueOfUnit("bust").nullIfEmpty() ?: getString(R.string.body_size_default)
                binding?.sellerText?.text = getValueOfUnit("waist").nullIfEmpty() ?: getString(R.string.body_size_default)
                binding?.totalText?.text = getValueOfUnit("hips").nullIfEmpty() ?: getString(R.string.body_size_default)
                binding?.colorText?.text = getValueOfUnit("shoulder").nullIfEmpty() ?: getString(R.string.body_size_default)
            }

            // The birthday stays editable unless an update time exists and a formatted birthday is
            // present. For example, last_update_birthday_at set with a non-empty birthday gives
            // false, which hides the edit icon and disables taps on the title.
            val changeBirthday =
                if (origin.last_update_birthday_at != null && birthday.isNotEmpty()) {
                    false
                } else {
                    true
                }
            binding?.birthdayEditView?.isVisible = changeBirthday
            binding?.titleView?.isEnabled = changeBirthday
        }
        // Before userProfileData has a value, the tap is only tracked. This button and returnText
        // both open the body size editor with the current body_metrics and differ only in the
        // scene string they pass.
        binding?.closeButton?.setOnClickListener { view ->
            val origin = viewModel.userProfileData.value ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            findFragmentNavController()?.navigate(
                AppNavDirections.Factory.actionToEditBodySize(
                    origin.body_metrics, "",
                ),
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.returnText?.setOnClickListener { view ->
            val origin = viewModel.userProfileData.value ?: run {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            findFragmentNavController()?.navigate(
                AppNavDirections.Factory.actionToEditBodySize(
                    origin.body_metrics, "my_profile",
                ),
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The block runs each time the view lifecycle reaches RESUMED and is cancelled when it
        // drops below that state, restarting on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                MyProfileFragmentInitDataClosure4x1(this@MyProfileFragment),
            )
        }

        // Same pattern with CREATED, so this block stays active from view creation until the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                MyProfileFragmentInitDataClosure5x1(this@MyProfileFragment),
            )
        }
    }


    private fun initListeners() {
        // The three ints, with fallbacks for missing keys, go into the view model, and the title
        // then shows the reformatted birthday. If formatting yields null, the previous text stays.
        setFragmentResultListener("req_date_picker_result") { _, bundle ->
            viewModel.setBirthday(
                bundle.getInt("extra_year", 2023),
                bundle.getInt("extra_month", 1),
                bundle.getInt("extra_day", 1),
            )
            viewModel.formatBirthday(false)?.let { binding?.titleView?.text = it }
        }

        setFragmentResultListener("key_update_body_size") { key, bundle ->
            bundle.getParcelableCompat("key_body_size", BodyParamResp::class.java)?.let{
                viewModel.setBodySize(it)
            }
        }
        binding?.editFirst?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // length is true only for a non-empty field. An empty first name marks the field
                // selected and turns its label band_red; typing one character clears the selection
                // and restores text_color_black.
                val length = editable?.let { it.length > 0 } ?: false
                binding?.editFirst?.isSelected = !length
                binding?.wishlistText?.setTextColor(if(length) resources.getColor(R.color.text_color_black) else resources.getColor(R.color.band_red))

            }
        })
        // Same as the first-name watcher, applied to the last name and its couponText label.
        binding?.editSecond?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val length = editable?.let { it.length > 0 } ?: false
                binding?.editSecond?.isSelected = !length
                binding?.couponText?.setTextColor(if(length) resources.getColor(R.color.text_color_black) else resources.getColor(R.color.band_red))
            }
        })
        // Save checks the first name, then the last name, then the birthday (member scene only).
        // The first failure shows a content_required toast and stops. Each exit path calls
        // trackViewOnClick once, so every tap is reported.
        binding?.deliveryText?.setOnClickListener { view ->
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // The text is trimmed before the check, so a name made only of spaces counts as empty.
            val first = binding?.editFirst?.text?.trim()?.toString()
            if (first.isNullOrEmpty()) {
                IconToast(requireContext()).hideIcon().showText(
                    String.format(
                        getString(R.string.content_required),
                        getString(R.string.first_name),
                    ),
                )
                binding?.editFirst?.isSelected = true
                binding?.editFirst?.requestFocus()
                binding?.editFirst?.showKeyboard()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            val last = binding?.editSecond?.text?.trim()?.toString()
            if (last.isNullOrEmpty()) {
                IconToast(requireContext()).hideIcon().showText(
                    String.format(
                        getString(R.string.content_required),
                        getString(R.string.last_name),
                    ),
                )
                binding?.editSecond?.requestFocus()
                binding?.editSecond?.isSelected = true
                binding?.editSecond?.showKeyboard()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // 点击保存时立即清除focus
            clearNameFocus()
            // fromScene is compared here without trimming.
            if(navArgs.fromScene == "member"){
                // The birthday counts as missing if either the shown title text is blank or the
                // view model has no formatted birthday.
                val isBirthdayEmpty = binding?.titleView?.text?.trim()?.toString()?.isEmpty() == true ||  viewModel.formatBirthday(false).isNullOrEmpty()
                if(isBirthdayEmpty)  {
                    IconToast(requireContext()).hideIcon().showText(
                        String.format(
                            getString(R.string.content_required),
                            getString(R.string.birthday),
                        ),
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }
            }

            // true 表示资料未修改
            if (viewModel.isProfileChanged(first, last)) {
                // When isProfileChanged returns true, nothing is sent: a success toast shows and
                // this screen is popped. For the member scene, the body size editor is then opened
                // from the view's own nav controller.
                Logger.e("user not edit")
                IconToast(requireContext()).showResText(R.string.save_success)
                findNavController().navigateUp()
                if(navArgs.fromScene == "member"){
                    val currentNavController = view.findViewNavController()
                    currentNavController?.navigate(
                        AppNavDirections.Factory.actionToEditBodySize(null, "member"),
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // Otherwise, the trimmed names go to the view model and containerLayout is shown.
            viewModel.setUserProfile(first, last)
            binding?.containerLayout?.visibility = View.VISIBLE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The back icon and the system back press share navigateBackOrConfirm; taps that
        // isFastClick flags are dropped.
        binding!!.imageIcon.setOnClickListener { view ->
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            navigateBackOrConfirm()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and a new one is
        // added for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            navigateBackOrConfirm()
        }
        binding?.titleView?.setOnClickListener { view ->
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            // 打开生日弹窗时先清除focus
            clearNameFocus()
            // Navigates only while this fragment is the current destination. Once the date picker
            // is on top, further taps do nothing, so a double tap cannot push two pickers.
            val currentDestination = Navigation.findNavController(view).currentDestination
            if (currentDestination?.id != R.id.myProfileFragment) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            val controller = findFragmentNavController()
            // Missing birthdayParams entries fall back to 2023, 1 and 1 as the picker's starting
            // values.
            controller?.navigate(
                ProfileNavDirections.actionDatePickerDialog(
                    viewModel.birthdayParams["key_year"] ?: 2023,
                    viewModel.birthdayParams["key_month"] ?: 1,
                    viewModel.birthdayParams["key_day"] ?: 1,
                ),
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun updateUi() {
        // Returns early when the fragment has no context.
        context ?: return
        binding?.buyNowText?.text = AccountMgr.getEmailOrEmpty()
        // Called with no names, so each field takes AccountMgr's stored name when that is
        // non-empty.
        fillNameFields()
        binding!!.includedBar.apply {
            setCallback(viewModel.pageState)
            setViewHolder(viewModel.retryHandler)
        }
        // fromScene is trimmed here. "member" switches the title and save label, hides the body
        // parameter group and shows the required-birthday marker.
        var isFromMemberCenter = navArgs.fromScene.trim() == "member"
        binding!!.helpText.text = if(isFromMemberCenter) getString(R.string.more_about_you) else  getString(R.string.my_profile)
        binding!!.deliveryText.text = if(isFromMemberCenter) getString(R.string.save_and_next) else  getString(R.string.save)
        binding!!.groupBodyParameter.visibility = if(isFromMemberCenter) View.GONE else View.VISIBLE
        binding!!.tvBirthdayNessary.visibility =  if(isFromMemberCenter) View.VISIBLE else View.GONE
    }

    internal fun navigateBackOrConfirm() {
        //error或者loading状态时退出页面
        if(viewModel.pageState.isError() || viewModel.pageState.isLoading() ){
            // In error or loading state, the screen closes without comparing names or asking.
            findFragmentNavController()?.navigateUp()
            return
        }
        //退出页面，弹窗询问
        if (viewModel.isProfileChanged(
                binding?.editFirst?.text?.trim()?.toString().orEmpty(),
                binding?.editSecond?.text?.trim()?.toString().orEmpty(),
            )
        ) {
            // Same reading of isProfileChanged as on save: true closes directly and false asks
            // through showQuitDialog. Null field text is compared as an empty string.
            findFragmentNavController()?.navigateUp()
        } else {
            showQuitDialog()
        }
    }

    /**
     * Each field takes the given name when non-empty, else AccountMgr's stored name when that is
     * non-empty, else is left untouched. For example, firstName "" with a stored first name "A"
     * sets "A", while both empty keeps the current text.
     */
    internal fun fillNameFields(
        firstName:String = "",
        lastName:String = ""
    ){
        if(!TextUtils.isEmpty(firstName)){
            binding?.editFirst?.setText(firstName)
        }else if(AccountMgr.getFirstNameOrEmpty().isNotEmpty()){
            binding?.editFirst?.setText(AccountMgr.getFirstNameOrEmpty())
        }
        if(!TextUtils.isEmpty(lastName)){
            binding?.editSecond?.setText(lastName)
        }else if(AccountMgr.getLastNameOrEmpty().isNotEmpty()){
            binding?.editSecond?.setText(AccountMgr.getLastNameOrEmpty())
        }
    }

    /**
     * Clears focus from both name fields; called before saving and before opening the date picker.
     */
    internal fun clearNameFocus() {
        binding?.editFirst?.clearFocus()
        binding?.editSecond?.clearFocus()
    }

    private fun showQuitDialog() {
        //退出询问弹窗
        val commonTitleDialog =
            CommonTitleDialog.Builder().setFunType("my_profile")
                .setTitle(getString(R.string.quit_review_title))
                .setSubTitle(getString(R.string.quit_my_profile_tips))
                .setNegativeButton(getString(R.string.quit))
                .setPositiveButton(getString(R.string.stay)).build()
        // The dialog is added to childFragmentManager with its toString as tag. A non-recursive
        // callback then waits for a CommonTitleDialog child to be destroyed.
        childFragmentManager.beginTransaction()
            .add(commonTitleDialog, commonTitleDialog.toString())
            .commit()
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                // On destruction of any CommonTitleDialog child, the callback unregisters itself,
                // so it fires once. It then reads is_user_exit from the dialog's arguments,
                // defaulting to 0, and closes this screen only when the value is 2.
                if (f is CommonTitleDialog) {
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    val isExit =
                        f.arguments?.getInt("is_user_exit", 0)
                            ?: 0
                    if (isExit == 2) {
                        findFragmentNavController()?.navigateUp()
                    }
                }
            }
        }, false)
    }
}
