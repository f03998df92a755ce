/*
 * Each emitted save outcome goes down one of two paths chosen by the empty-string check; only the
 * success path reloads body size data and navigates.
 */
package com.calvivel.app.ui.me.profile

import android.view.View
import androidx.navigation.fragment.findNavController
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.navigation.AppNavDirections

/**
 * 收集保存结果：空字符串表示保存成功，否则表示保存失败。
 *
 * 当保存失败时，显示一个 Toast，表明保存失败。
 *
 * 当保存成功时，显示一个 Toast，表明保存成功，并跳回到上一个界面。
 */
internal class SaveResultCollector(private val fragment: MyProfileFragment) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        onSaveResult(value)
    }

    private suspend fun onSaveResult(result: String) {
        // The container is hidden on both outcomes, and a null binding is skipped without error.
        fragment.binding?.containerLayout?.visibility = View.GONE
        val success = if (result.isEmpty()) {
            IconToast(fragment.requireContext()).showResText(R.string.save_success)
            fragment.bodySizeViewModel.loadBodySizeData()
            // Popping first means that for fromScene "member" the mine screen is pushed in place
            // of this screen.
            fragment.findNavController().popBackStack()
            // 来源为会员中心时，再跳转到我的页面
            if (fragment.navArgs.fromScene == "member") {
                fragment.findNavController()
                    .navigate(AppNavDirections.toMine(null, "member"))
            }
            // The values 1 and 0 are only written to the log line below.
            1
        } else {
            IconToast(fragment.requireContext()).hideIcon().showResText(R.string.save_failed)
            0
        }
        Logger.info("showProfileSaved $success $result")
    }

}
