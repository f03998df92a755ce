/*
 * Shows a delete-confirmation dialog for each CartInfo emitted and registers a
 * DeleteDialogListener that acts on that item when the dialog is destroyed.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.R
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.ui.settings.CommonTitleDialog
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteConfirmCollector(private val fragment: CartFragment) : FlowCollector<CartInfo> {
    override suspend fun emit(value: CartInfo) = showDeleteConfirmDialog(value)

    suspend fun showDeleteConfirmDialog(info: CartInfo) {
        val dialog = CommonTitleDialog.Builder().setFunType("delete_pro")
            .setTitle(fragment.getString(R.string.delete_pro_tips))
            .build()
        // The dialog's toString serves as its tag; the listener is registered non-recursively, so
        // only direct children of childFragmentManager reach it.
        fragment.childFragmentManager.beginTransaction().add(dialog, dialog.toString()).commitAllowingStateLoss()
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            DeleteDialogListener(fragment, info),
            false
        )
    }
}
