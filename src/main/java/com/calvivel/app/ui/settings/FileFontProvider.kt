/*
 * Lottie font delegate that loads a Typeface from the given file only when both the requested
 * family and the file path contain "Bold". Every other request gets the bundled galyon_book
 * resource.
 */
package com.calvivel.app.ui.settings

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.calvivel.app.R
import logging.Logger
import java.io.File

class FileFontProvider(private val file:File,private val context: Context) : FontAssetDelegate() {


    override fun fetchFont(fontFamily: String): Typeface? {
        Logger.log("lottie fontFamily:$fontFamily")
        // Both checks are case-sensitive substring tests: family "Galyon-Bold" with path
        // ".../Galyon-Bold.otf" loads the file, but "galyon-bold" falls back.
        if(fontFamily.contains("Bold") && file.absolutePath.contains("Bold")){
           return  Typeface.createFromFile(file)
        }
        return ResourcesCompat.getFont(context, R.font.galyon_book)
    }
}
