/*
 * Shows the push-notification settings screen: a list of categories from PushViewModel in a
 * RecyclerView, plus the flow for turning notifications on or off. The ViewModel's setStatusFlow
 * drives that flow: false opens a confirm dialog, true runs the prepared permission request or
 * falls back to system settings, and null goes straight to system settings. Before leaving for
 * system settings the code sets viewModel.initialized, so the next onResume rebuilds the list
 * once. A data-binding callback on pushState toggles the container and shows toasts, and a login
 * result listener refetches subscription info.
 */
package com.calvivel.app.ui.settings

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoadMoreBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.NotificationSettingsUtil
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.account.AccountMgr
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger
import kotlinx.coroutines.launch

class PushSettingFragment : TrackableFragment() {
    /**
     * The ViewModel is scoped to this fragment and built by
     * PushSettingFragmentViewModelFactoryProducer, so it outlives view recreation.
     */
    private val viewModel: PushViewModel by viewModels(factoryProducer = PushSettingFragmentViewModelFactoryProducer)
    private val adapter: PushCategoryAdapter by lazy { PushCategoryAdapter(viewModel) }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while a view exists.
     */
    private var binding: LoadMoreBinding? = null
    private val navArgs: PushSettingFragmentArgs by navArgs()
    /**
     * Non-null only between a successful registration and its result, and the true branch of
     * setStatusFlow depends on that.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    val title: String = "推送设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so arguments are handled once per fragment instance, not on each view
        // recreation.
        viewModel.handleArgs(navArgs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.push_settings_layout, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending login result stored under this key.
        clearFragmentResult("req_login_result")
        // Balances the registration in onViewCreated so each recreated view adds the callback only
        // once.
        viewModel.pushState.state.removeOnPropertyChangedCallback(propertyCallback)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A one-shot flag set just before opening system settings; coming back consumes it and
        // rebuilds items so changes made there show up.
        if (viewModel.initialized) {
            viewModel.initialized = false
            viewModel.rebuildItems()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lifecycleOwner = viewLifecycleOwner
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

        binding!!.iconView.setOnClickListener {
            onBackClicked(it)
        }

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { data ->
            if (data.isNullOrEmpty()) {
                return@observe
            }

            // The list is visible only when loadingStatus.isEmpty() is true; otherwise it is
            // hidden.
            if (viewModel.loadingState.loadingStatus.isEmpty()) {
                binding!!.recyclerView.visibility = View.VISIBLE
            } else {
                binding!!.recyclerView.visibility = View.GONE
            }
            adapter.submitList(data)
        }
        binding!!.loadingItem.setViewHolder(viewModel.loadingState)
        binding!!.loadingItem.setCallback(viewModel.loadingState.loadingStatus)
        viewModel.pushState.state.addOnPropertyChangedCallback(propertyCallback)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so it stops when the
            // view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.setStatusFlow.collect {
                    Logger.debug("clickNotifFlow:$it")
                    when (it) {
                        false -> {
                            showTurnOffNotifDialog()
                        }

                        true -> {
                            // The launcher is non-null only if registration in
                            // requestNotificationPermission succeeded and no result has arrived
                            // yet.
                            if (permissionLauncher != null) {
                                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                permissionLauncher = null
                                viewModel.initialized = true
                                context?.let { NotificationSettingsUtil.openNotificationSettings(it) }
                            }
                        }

                        null -> {
                            viewModel.initialized = true
                            context?.let { NotificationSettingsUtil.openNotificationSettings(it) }
                        }
                    }
                }
            }
        }

        val pushStatus = activity?.let { NotificationSettingsUtil.getNotificationStatus(it) }
        // Status 1 needs nothing; status 2, or status 3 on API 33+ (where POST_NOTIFICATIONS is a
        // runtime permission), prepares the launcher. Any other value, or a null activity, leaves
        // it null, so the true branch opens settings.
        if (pushStatus == 1) {
            // 状态为 1 时无需处理
        } else if (pushStatus == 2 || (Build.VERSION.SDK_INT >= 33 && pushStatus == 3)) {
            requestNotificationPermission()
        }

        // 登录成功回调 {
        setFragmentResultListener("req_login_result") { requestKey, bundle ->
            if (requestKey == "req_login_result") {
                // The subscription state is refetched only if the login actually succeeded.
                if (AccountMgr.isBloomLoggedIn) {
                    val url = bundle.getString("extra_login_req_from_page", "")
                    Logger.debug("EXTRA_LOGIN_REQ_FROM:$url")
                    viewModel.getSubscribeInfo()
                }
            }
        }
        // } 登录成功回调
    }

    private fun onBackClicked(view: View) {
        // Navigates up only when a nav controller is found, but the click is always reported to
        // Sensors tracking.
        findFragmentNavController(this)?.navigateUp()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 准备通知权限请求
     */
    private fun requestNotificationPermission() {
        // A registration failure is logged and leaves permissionLauncher null, so the true branch
        // of setStatusFlow falls back to system settings.
        kotlin.runCatching {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)
        }.onFailure {
            Logger.error(it, "preparePermissionLauncher Failed!")
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        Logger.info("preparePermissionLauncher isGranted:$isGranted!")
        // A denial is persisted through MmkvDef; the list is rebuilt either way.
        if (!isGranted) {
            // 标记为通知拒绝
            MmkvDef.markNotificationDenied()
        }
        viewModel.rebuildItems()
        // Clearing the launcher means later true emissions open system settings instead of
        // prompting again.
        permissionLauncher = null
    }

    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.pushState.let {
                // Ignores changes from any other observable.
                if (sender == it.state) {
                    // Error and empty both hide the container. Error toasts the state's message
                    // without the icon, empty toasts add_success, and content shows the container.
                    if (it.isError()) {
                        binding?.container?.visibility = View.GONE
                        IconToast(requireContext()).hideIcon().showText(it.getMessageText())
                    } else if (it.isEmpty()) {
                        binding?.container?.visibility = View.GONE
                        IconToast(requireContext()).showText(getString(R.string.add_success))
                    } else if (it.isContent()) {
                        binding?.container?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showTurnOffNotifDialog() {
        val suggestDialog = CommonTitleDialog.Builder()
            .setFunType("turn_off_notif")
            .setTitle(getString(R.string.turn_off_notif))
            .setSubTitle(getString(R.string.turn_off_notif_info))
            .setNegativeButton(getString(R.string.close_all1))
            .setPositiveButton(getString(R.string.retain_notice))
            .build()
        childFragmentManager.beginTransaction()
            .add(suggestDialog, suggestDialog.toString())
            .commit()
        // Registered non-recursively, so only direct children of childFragmentManager trigger it,
        // and it unregisters itself at the first detached CommonTitleDialog.
        childFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)
                if (f is CommonTitleDialog) {
                    childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    // The dialog's "is_user_exit" argument chooses the action: 1 inverts the push
                    // status, 2 opens system settings with the resume flag set, and 0, a missing
                    // value or no arguments do nothing.
                    when (f.arguments?.getInt("is_user_exit", 0)) {
                        1 -> {
                            viewModel.invertPushStatus()
                        }

                        2 -> {
                            viewModel.initialized = true
                            context?.let { NotificationSettingsUtil.openNotificationSettings(it) }
                        }
                    }
                }
            }
        }, false)
    }
}
