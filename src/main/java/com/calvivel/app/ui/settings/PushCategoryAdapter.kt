/*
 * Creates and binds the rows of a push-notification settings list, with view type 2201 for
 * first-level category rows and 2202 for second-level switch rows; every other type goes to the
 * base ComponentAdapter. Both row types send their taps to PushViewModel: either a request to
 * change notification state through clickSetNotif, or a one-entry map through
 * modifyServerPushStatus. A logged-out user who taps a switch is sent to the login screen instead.
 */
package com.calvivel.app.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.setFontWeight
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.repository.account.AccountMgr
import app.databinding.SettingItemBinding
import app.databinding.SettingsSwitchBinding
import app.navigation.AppNavDirections

class PushCategoryAdapter(private val viewModel: PushViewModel): ComponentAdapter() {

    /**
     * Routes through createComponentViewHolder so the two push row types are created here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createComponentViewHolder(parent, viewType)
    }

    override fun createComponentViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            2201 -> {
                PushFirstCategoryViewHolder(viewModel, parent)
            }
            2202 -> {
                PushSedCategoryViewHolder(viewModel, parent)
            }
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }


    class PushFirstCategoryViewHolder(private val viewModel: PushViewModel, private val parent: ViewGroup) :
        BaseViewHolder(R.layout.push_first_category_item, parent) {

        private val clickListener = View.OnClickListener {
            if (it.isFastClick()) return@OnClickListener
            // Current on/off state read from the bound component's `visible` field; it is taken as
            // on when nothing is bound.
            val switch = binding<SettingItemBinding>().settings?.visible?.get() ?: true
            // When logged out, an off row asks for true and an on row passes null; when logged in,
            // the request is simply the opposite of the current state.
            if (!AccountMgr.isBloomLoggedIn()) {
                if (!switch) {
                    viewModel.clickSetNotif(true)
                } else {
                    viewModel.clickSetNotif(null)
                }
            } else {
                viewModel.clickSetNotif(!switch)
            }
        }

        /**
         * Login comes first; then, if push is off as a whole, the tap only asks to enable it, and
         * otherwise the row's subTitle is sent with the value bound at the time of the tap.
         */
        private val switchClickListener = View.OnClickListener {
            if (it.isFastClick()) return@OnClickListener

            val isAllPushSwitch = viewModel.isAllPushEnabled()

            if (!AccountMgr.isBloomLoggedIn()) {//跳转到登录页
                it.findViewNavController()?.navigate(AppNavDirections.actionToLogin(fromPage = "推送设置"))
            } else {
                if (!isAllPushSwitch) {
                    viewModel.clickSetNotif(true)
                } else {
                    //修改服务器推送状态
                    binding<SettingItemBinding>().settings?.let {
                        val pushMap = HashMap<String, Boolean>()
                        pushMap[it.subTitle] = it.visible.get()
                        viewModel.modifyServerPushStatus(pushMap)
                    }
                }
            }
        }

        /**
         * The check box and icon share the state-toggle listener, while the switch uses the
         * login/server listener.
         */
        init {
            binding<SettingItemBinding>().apply {
                checkBox.setOnClickListener(clickListener)
                iconView.setOnClickListener(clickListener)
                switchView.setOnClickListener(switchClickListener)
            }
        }

        override fun bind(data: Any?) {
            bindCategory(data as FirstCategoryComponent)
        }

        fun bindCategory(data: FirstCategoryComponent) {
            binding<SettingItemBinding>().apply {
                settings = data
                // Title text size and weight come from the component, so different first-level
                // rows can be styled differently.
                titleView.apply {
                    setTextSize(data.textSize.toFloat())
                    setFontWeight(data.textWeight)
                }
            }
        }
    }

    class PushSedCategoryViewHolder(private val viewModel: PushViewModel, private val parent: ViewGroup) :
        BaseViewHolder(R.layout.push_sed_category_item, parent) {

        private val clickListener = View.OnClickListener {
            if (it.isFastClick()) return@OnClickListener
        }

        /**
         * Same decision order as the first-level switch, but it reads its component through
         * SettingsSwitchBinding.
         */
        private val switchClickListener = View.OnClickListener {
            if (it.isFastClick()) return@OnClickListener

            val isAllPushSwitch = viewModel.isAllPushEnabled()

            if (!AccountMgr.isBloomLoggedIn()) {//跳转到登录页
                it.findViewNavController()?.navigate(AppNavDirections.actionToLogin(fromPage = "推送设置"))
            } else {
                if (!isAllPushSwitch) {
                    viewModel.clickSetNotif(true)
                } else {
                    //修改服务器推送状态
                    binding<SettingsSwitchBinding>().settings?.let {
                        val pushMap = HashMap<String, Boolean>()
                        pushMap[it.subTitle] = it.visible.get()
                        viewModel.modifyServerPushStatus(pushMap)
                    }
                }
            }
        }

        init {
            binding<SettingsSwitchBinding>().apply {
                root.setOnClickListener(clickListener)
                switchToggle.setOnClickListener(switchClickListener)
            }
        }

        override fun bind(data: Any?) {
            bindSedCategory(data as SedCategoryComponent)
        }

        fun bindSedCategory(data: SedCategoryComponent) {
            binding<SettingsSwitchBinding>().apply {
                settings = data
            }
        }
    }

}
