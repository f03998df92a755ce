package ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** Whether the activity behind a context or a view is finishing or gone, so nothing is loaded into it. */
object ActivityStateUtils {

    fun isContextDestroyed(context: Context?): Boolean {
        var current = context
        while (current is ContextWrapper && current !is Activity) current = current.baseContext
        return current is Activity && (current.isFinishing || current.isDestroyed)
    }

    fun isViewDestroyed(view: View?): Boolean = view == null || isContextDestroyed(view.context)
}
