/*
 * Decides from three settings whether the recommendation feature is on: isEnable needs enable
 * true, plus either enable_recommend true or a non-empty fallback_handle.
 */
package com.calvivel.app.repository.vo

data class YMALRecommendConfig(
    val enable: Boolean = true,             //ymal功能是否开启
    val enable_recommend: Boolean? = true,  //是否走推荐系统
    val fallback_handle: String = ""
) {

    fun isEnable(): Boolean {
        //嵌入位置功能不开启
        if (!enable) return false;
        //YMAL推荐系统功能开启，则开启推荐功能
        if (enable_recommend == true) {
            return true
        }
        //非YMAL推荐系统功能但是存在fallback_handle则开启推荐功能
        if (enable_recommend == false && fallback_handle.isNotEmpty()) {
            return true
        }
        // A null enable_recommend ends here even when fallback_handle is set, so (true, null, "x")
        // gives false.
        return false
    }
}
