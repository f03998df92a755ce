/*
 * Lottie font delegate that ignores the requested family and returns the bundled galyon_book font,
 * loaded through ResourcesCompat with the given context.
 */
package com.calvivel.app.ui.settings

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.calvivel.app.R

class DefaultFontProvider(private val context: Context) : FontAssetDelegate() {
    override fun fetchFont(fontFamily: String): Typeface? {
        return ResourcesCompat.getFont(context, R.font.galyon_book)
    }
}
