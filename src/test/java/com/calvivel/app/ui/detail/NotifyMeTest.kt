/*
 * Drives the notify-me flow with the app's notifications switched off in the shadow notification
 * manager. Choosing a sold-out size changes the bag button's label, and the permission dialog asks
 * for the post-notifications permission. The test then answers that request itself through the
 * activity's result callback. Only after the grant does the store's feedback list hold the
 * registration, checked by product id, SKU and path.
 */
package com.calvivel.app.ui.detail

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.widget.TextView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.dialog.OutOfStockPermissionDialogFragment
import com.calvivel.app.ui.detail.dialog.OutOfStockSuccessDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A sold-out size, with the app's notifications off: Notify me asks for the permission, and once it is given the
 * backend is asked to tell when that size is back; the success dialog's shop button shows similar styles.
 */
@RunWith(RobolectricTestRunner::class)
class NotifyMeTest : RunningApp() {

    @Test
    fun aSoldOutSizeIsRegisteredOnceNotificationsAreAllowed() {
        // Switched off before the start, so the app sees notifications disabled and takes the
        // permission path instead of registering at once.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        start("https://dev.shop.example/products/shirt-dress")
        tap("Add to cart")
        tap("M")
        assertEquals("Notify me", view<TextView>(R.id.btn_add_to_cart).text)

        tap("Notify me")
        assertTrue(page is OutOfStockPermissionDialogFragment)
        assertTrue(texts().containsAll(listOf("Shirt Dress", "Color: Green", "Size: M")))
        tap(R.id.btn_bg)
        // Robolectric records the last permission request instead of showing a system prompt. Its
        // request code and permissions are fed back as granted.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()

        assertTrue(page is OutOfStockSuccessDialogFragment)
        assertEquals(listOf(mapOf("product_id" to "8005", "sku" to "SHIRT-DRES-GRE-M", "path" to "2024-01/out-of-stock")), servers.store.feedback)
        tap("Shop similar styles")
        assertNotNull(find("You May Also Like"))
    }
}
