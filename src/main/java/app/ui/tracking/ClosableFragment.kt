/*
 * Gives tracked fragments a closePage call: it finishes the host when that is a
 * SpecialFragmentHolderActivity, otherwise pops the navigation back stack, and logs any thrown
 * error.
 */
package app.ui.tracking

import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.ui.base.SpecialFragmentHolderActivity
import logging.Logger

/**
 * 做了Activity判定与关闭等处理的容器
 */
abstract class ClosableFragment : TrackableFragment() {

	//手动通知关闭
	fun closePage() {
		if (isDetached) {
			return
		}
		try {
			val activity = activity
			if (activity is SpecialFragmentHolderActivity) {
				activity.finish()
			} else {//用Nav
				findFragmentNavController(this)?.popBackStack()
			}
		} catch (t: Throwable) {
			Logger.e(t, "closePage Error!")
		}
	}
}
