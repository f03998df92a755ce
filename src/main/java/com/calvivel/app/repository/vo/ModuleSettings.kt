package com.calvivel.app.repository.vo

data class ModuleSettings(
    val align_text: String?,  // 文本对齐
    val app_enabled: Boolean?, // 是否启用
    val app_scroll_more: Boolean?, // 是否应用滚动更多
    val autoplay: Boolean?, // 是否自动播放
    val autoplay_speed: Int?, // 自动播放速度
    val bottom_text_size: String?, // 底部文本大小
    val bottom_text_style: Boolean?, // 底部文本样式
    val color: String?, // 颜色
    val desktop_bottom_gutter: Int?, // 桌面底部间隔
    val desktop_top: String?, // 桌面顶部
    val divider: Boolean?, // 是否显示分割线
    val enable_gutter: Boolean?, // 是否启用间隔
    val enable_sliding: Boolean?, // 是否启用滑动
    val enable_title: Boolean?, // 是否启用标题
    val font_weight: Int?, // 字体粗细
    val gutter_size: Int?, // 间隔大小
    val heading: String?, // 标题
    val hidden_mobile: Boolean?, // 移动设备隐藏
    val hide_color: Boolean?, // 隐藏颜色
    val hide_reviews: Boolean?, // 隐藏评论
    val home_featured_products: String?, // 首页精选产品
    val line_height: Double?, // 行高
    val mobile_bottom_gutter: Int?, // 移动底部间隔
    val mobile_column_size: Int?, // 移动列大小
    val mobile_fullscreen: Boolean?, // 移动全屏
    val mobile_gutter_size: Int?, // 移动间隔大小
    val mobile_height: String?, // 移动高度
    val mobile_padding: String?, // 移动填充
    val mobile_scrollable: Boolean?, // 移动滚动
    val mobile_size: Int?, // 移动大小
    val mobile_top: String?, // 移动顶部
    val more_color: String?, // 更多颜色
    val more_enable: Boolean?, // 是否启用更多
    val more_right_enable: Boolean?, // 是否启用右侧更多
    val more_font_weight: Int?, // 更多字体粗细
    val more_link: String?, // 更多链接
    val more_mobile_size: Int?, // 更多移动大小
    val more_pc_size: Int?, // 更多桌面大小
    val more_text: String?, // 更多文本
    val parallax: Boolean?, // 是否视差
    val pc_cropimg_enable: Boolean?, // 桌面裁剪图片
    val pc_padding: String?, // 桌面填充
    val pc_size: Int?, // 桌面大小
    val per_row: Int?, // 每行数量
    val rows: Int?, // 行数
    val section_fullscreen: String?, // 段落全屏
    val section_height: String?, // 段落高度
    val sensor_ab_default: String?,
    val sensor_ab_enabled: Boolean?,
    val sensor_ab_id: String?,
    val sensor_title: String?,
    val margin: String?,
    val text_include: Boolean?,
    val section_name: String?,
    val show_bottom_text: Boolean?, // 是否显示底部文本
    val style: String?, // 样式
    val title: String?, // 标题
    val view_all: Boolean?, // 是否查看全部
    val bottom_text_sizes: String?, // 底部文本尺寸
    val time_bg: String?, // 时间背景
    val time_color: String?, // 时间颜色
    val time_end: Int?, // 时间结束
    val time_endtext: String?, // 时间结束文本
    val time_link: String?, // 时间链接
    val time_mbg: String?, // 时间移动背景
    val time_pcbg: String?, // 时间桌面背景
    val time_split_color: String?, // 时间分隔颜色
    val time_text_bg: String?, // 时间文本背景
    val time_text_color: String?, // 时间文本颜色
    val radius: Int?, // 半径
    val media_item_wh_ratio: String?, // 媒体项目宽高比
    val sensor_value: String?, // 命中的用户分组值
    val background_color: String?, // 背景颜色
    val subtitle: String?, // 副标题
    val subtitle_color: String?, // 副标题颜色
    val subtitle_mobile_size: Int?, // 副标题移动大小
    val subtitle_font_weight: Int?, // 副标题字体粗细
    val link: String?, // 链接
    val is_new_title: Boolean?,
) {
    private var marginsCache: List<Int>? = null
    // 将 margin 按空格拆成整数，数量不为 4 时全部取 0
    var margins: List<Int>?
        get() {
            if (marginsCache == null) {
                marginsCache = (this.margin ?: "").split(" ").map {
                    it.trim().toIntOrNull() ?: 0
                }
                if (marginsCache?.size != 4) marginsCache = listOf(0, 0, 0, 0)
            }
            return marginsCache
        }
        set(value) {
            marginsCache = value
        }

    fun canHorSwipe(): Boolean {
        return enable_sliding ?: true
    }
    fun canLoadMore(): Boolean {
        return app_scroll_more ?: false
    }
    fun isHit(userCurGroup: String): Boolean {
        return (sensor_value == null || sensor_value == "default" || sensor_value == ""
                || sensor_value == userCurGroup)
    }
}
