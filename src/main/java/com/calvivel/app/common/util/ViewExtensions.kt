/*
 * Top-level view helpers, exposed to Java as ViewExtensions, that change views in place: layout
 * params, padding, text size and weight, compound drawables, keyboard and tooltips. Some keep
 * state on the view itself. The bottom-insets listener remembers the margin the view had when it
 * was enabled, and the fast-click check stores the last accepted click time in a keyed view tag.
 * The wishlist animations run as a chain: the shrink's end handler swaps the icon and starts the
 * grow, and the grow's end handler shows a toast. The size-guide helper builds a web URL from the
 * unit preference and A/B variants, navigates to it, then reports a click event.
 */
@file:JvmName("ViewExtensions")

package com.calvivel.app.common.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.toParamMap
import com.google.android.material.tabs.TabLayout
import logging.Logger

// View tag 中保存上次点击时间的 key
private const val LAST_CLICK_TIME_TAG = -2076695469

/**
 * 设置 View 的 activated 状态
 */
fun View.setViewActivated(activated: Boolean) {
    this.isActivated = activated
}

/**
 * 设置 View 的 selected 状态
 */
fun View.setViewSelected(selected: Boolean) {
    this.isSelected = selected
}

/**
 * 设置 View 的 layoutParams.height
 */
fun View.setLayoutHeight(layoutHeight: Int) {
    // The params are written back through the setter so the view is told its layout changed;
    // changing the field alone would not request a new layout.
    val layoutParams = this.layoutParams
    layoutParams.height = layoutHeight
    this.layoutParams = layoutParams
}

/**
 * 设置 View 的 layoutParams.width
 */
fun View.setLayoutWidth(layoutWidth: Float) {
    // The width is truncated toward zero, so 12.9f becomes 12.
    val layoutParams = this.layoutParams
    layoutParams.width = layoutWidth.toInt()
    this.layoutParams = layoutParams
}

/**
 * 使用 WindowInsets 对 View 动态 Margin 进行适配
 */
private fun applyNavBarInsets(bottomMargin: Int, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Only the bottom of the navigation-bar inset is used. Left and right bars, as in landscape,
    // leave the margin untouched.
    val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    val navBarHeight = inset.bottom
    // The margin is changed only while the inset is at most the system navigation_bar_height
    // dimension. With margin 16, inset 48 and a system height of 48, the margin becomes 64. With
    // inset 0 it goes back to 16. A larger inset leaves the last margin in place.
    if (navBarHeight <= v.context.getNavigationBarHeight()) {
        // This is a hard cast, so the view's layout params must be MarginLayoutParams whenever
        // insets arrive.
        val lp = (v.layoutParams as ViewGroup.MarginLayoutParams)
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, navBarHeight + bottomMargin)
        v.layoutParams = lp
    }
    // The insets are returned unconsumed, so child views still receive them.
    return insets
}

/**
 * 设置 View 对 WindowInsets 的底部高度敏感，从而对其 Margin 进行适配
 */
fun View.applyBottomInsetsMargin(enabled: Boolean) {
    if (enabled) {
        // The margin is read once, when the listener is enabled. Each later inset pass adds to
        // this original value, so margins do not pile up across repeated dispatches.
        val bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            applyNavBarInsets(bottomMargin, v, insets)
        }
    } else {
        // Removing the listener does not restore the margin; the last applied value stays.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

/**
 * 为 View 四边设置相同的 padding，数值先换算为 px
 */
fun View.setPaddingAll(padding: Int) {
    // The value goes through ScreenUtils.ptToPx before use, so callers pass the unconverted unit.
    val dp = ScreenUtils.ptToPx(padding)
    setPadding(dp, dp, dp, dp)
}

/**
 * 批量设置 View 的 Visibility 属性
 */
fun setVisibilityAll(visibility: Int, vararg views: View?) {
    // Null entries are skipped, so callers can pass optional views directly.
    views.forEach { view ->
        view?.visibility = visibility
    }
}

/**
 * 收藏动画：先缩小隐藏，切换为已收藏图标后再放大显示
 */
fun ImageView.animateRemoveFromWishlist() {
    // Scale and alpha run from full to zero together over 200 ms. The view is invisible when the
    // end handler swaps the drawable.
    val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.8f, 0.6f, 0.4f, 0.2f, 0f)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.8f, 0.6f, 0.4f, 0.2f, 0f)
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
    animatorSet.duration = 200

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        // The icon is swapped only in the end handler, then the grow animation starts from scale
        // 0. This gives the shrink, swap, grow sequence.
        override fun onAnimationEnd(animation: Animator) {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_wishlist_sel))
            showAddWishlistAnimation()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })

    animatorSet.start()
}

/**
 * 加入收藏，动画完成后弹出加入收藏成功的 Toast
 */
fun ImageView.showAddWishlistAnimation() {
    playAddWishlistAnimation()
}

private fun ImageView.playAddWishlistAnimation() {
    // This mirrors the shrink: scale and alpha go from zero back to full over 200 ms.
    val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)
    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
    animatorSet.duration = 200

    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // The toast appears only after the grow finishes, so it follows the icon change.
            IconToast(context).showResText(R.string.add_wishlist)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })

    animatorSet.start()
}

/**
 * 跳转到 PlayStore
 */
fun Context.openPlayStore() {
    try {
        val uri = Uri.parse("market://details?id=com.calvivel.app")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.android.vending")
            // NEW_TASK is needed because the receiver may be a non-Activity context, such as the
            // application.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    } catch (e: Exception) {
        // startActivity throws ActivityNotFoundException when no app handles the intent for that
        // package. It is logged, not rethrown.
        Logger.logThrowable(e)
    }
}

/**
 * 获取当前设备的虚拟按键高度
 */
private fun Context.getNavigationBarHeight(): Int {
    val resources = resources
    // The dimension is looked up by name in the framework package. Returns 0 when it is missing,
    // and then only a zero inset will pass the check in applyNavBarInsets.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * 设置 Toolbar 中第一个 TextView 标题的样式
 */
fun Toolbar.styleToolbarTitle(hideRightBtn: Boolean = true) {
    // 根据约定，第一个文字控件默认为标题 TextView
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // Only the first TextView child is styled; the loop stops after it.
        if (child is TextView) {
            child.apply {
                gravity = Gravity.CENTER
                setTextSizeSp(16f)
                setFontWeight(600)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // With centre gravity and full width, a 48 dp right padding moves the text centre
                // 24 dp to the left, within the space left of the padding.
                setPadding(0, 0, if (hideRightBtn) ScreenUtils.dpToPx(48f).toInt() else 0, 0)
            }
            break
        }
    }
}

/**
 * 将 TextView 的 sp 单位设置为 sp
 */
fun TextView.setTextSizeSp(textSize: Float) {
    // The size is given in sp, so it follows the user's font-scale setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

fun TextView.setBoldText(isBold: Boolean) {
    // true maps to weight 600 and false to 500. Below API 28 these become BOLD and NORMAL.
    val weight = if (isBold) 600 else 500
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        typeface = Typeface.create(typeface, weight, false)
    } else {
        typeface = Typeface.create(typeface, if (weight > 500) Typeface.BOLD else Typeface.NORMAL)
    }
}

/**
 * 设置粗体或非粗体
 * @param weight 字体粗细：0-1000，常用值：
 *               - 100 (Thin)
 *               - 200 (ExtraLight)
 *               - 300 (Light)
 *               - 400 (Regular)
 *               - 500 (Medium)
 *               - 600 (SemiBold)
 *               - 700 (Bold)
 *               - 800 (ExtraBold)
 *               - 900 (Black)
 */
fun TextView.setFontWeight(weight: Int) {
    // Typeface.create with a numeric weight exists only from API 28. Older versions fall back to
    // the bold or normal style, with 500 as the boundary.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        typeface = Typeface.create(typeface, weight, false)
    } else {
        // API 28 以下只能用旧的 setTypeface
        typeface = Typeface.create(typeface, if (weight > 500) Typeface.BOLD else Typeface.NORMAL)
    }
}

/**
 * 弹出键盘
 */
fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}

/**
 * 收起键盘
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // This uses the window token of the receiver, so any attached view in the window can close the
    // keyboard.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 禁用 TabLayout 的 Tooltip
 */
fun TabLayout.Tab.disableTabTooltip() {
    // 1️⃣ 禁用长按显示 Tooltip
    this.view.setLongClickable(false)

    // 2️⃣ 高于 Android 8.0 时，清空系统 Tooltip 文本
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        // This branch runs only on versions strictly above O.
        this.view.setTooltipText("")  // 设为空字符串，避免显示
    }
}

/**
 * 基于当前的 baseUrl 跳转 SizeGuide 页面
 */
fun View.navigateToSizeGuide(product: Product) {
    try {
        // The size guide opens only from the two product-detail destinations; on any other
        // destination the call does nothing.
        val isOnLaunchState = Navigation.findNavController(this@navigateToSizeGuide).currentDestination?.id == R.id.productDetailFragment ||
                Navigation.findNavController(this@navigateToSizeGuide).currentDestination?.id == R.id.productDetailDialogFragment

        if (isOnLaunchState) {
            // 获取当前单位状态（metric 或 imperial）
            val unit = if (MmkvDef.isUseMetricUnit) {
                "cm"
            } else {
                "in"
            }
            // 基础 URL
            val productModelImagesVariant = SensorsAbTest.ProductModelImagesAbTest.getVariantOrNull()
            // The model-images variant is added only when a variant exists and the product has
            // model info. For example, with imperial units and no variants, the URL ends in
            // view=sizeguide&unit=in.
            val baseUrl = if (productModelImagesVariant != null && product.hasModelInfoHit) {
                "https://${ShopifyConfig.websiteHost}/products/${product.handle}?view=sizeguide&unit=$unit&product_images_test=$productModelImagesVariant"
            } else {
                "https://${ShopifyConfig.websiteHost}/products/${product.handle}?view=sizeguide&unit=$unit"
            }

            // 添加 SensorABTest 参数到 URL
            val sensorABTestValue = SensorsAbTest.ProductRecommendSize.getVariantOrNull()

            // The size-recommend variant is appended last. For example, a variant of B adds
            // &product_size_recommend=B.
            val url = if (sensorABTestValue != null) {
                "$baseUrl&product_size_recommend=$sensorABTestValue"
            } else {
                // 如果没有 SensorABTest 参数，使用基础 URL
                baseUrl
            }
            Logger.d("navToSizeGuide url:$url")
            findViewNavController()?.navigate(
                AppNavDirections.actionToWeb(
                    webUrl = url,
                    title = context.getString(R.string.detail_size_guide)
                )
            )

            val properties = product.toParamMap()
            // The click is reported only after navigate returns. If navigation throws, the catch
            // below skips the report.
            ECommerceReporterFacade.sensorReporter.reportEvent("ProductSizeGuideClick", properties)
        }
    } catch (e: Throwable) {
        Logger.e(e, "navToSizeGuide failed")
    }
}

/**
 * 向上查找第一个属于指定类型的父 View
 */
fun ViewParent.findParentOfType(clazz: Class<*>): ViewParent? {
    // The search starts at the receiver's parent, so the receiver itself is never returned.
    // Returns null when no ancestor matches.
    var current = parent
    while (current != null && !clazz.isInstance(current)) {
        current = current.parent
    }
    return current
}

/**
 * 获取 ViewPager2 指定位置的 ViewHolder
 */
fun ViewPager2.findViewHolderAt(position: Int): RecyclerView.ViewHolder? {
    // This relies on the pager's first child being its inner RecyclerView. Returns null otherwise,
    // or when that position has no bound holder, for example because it is off-screen.
    val child = getChildAt(0)
    if (child is RecyclerView) {
        return child.findViewHolderForAdapterPosition(position)
    }
    return null
}

/**
 * 判断是否为快速点击，默认间隔 500ms
 */
fun View.isFastClick(): Boolean {
    return isFastClickWithin(500L)
}

/**
 * Without a separate JVM name this would clash with the extension above, which also compiles to a
 * static isFastClick(View).
 */
@JvmName("isFastClickOf")
fun isFastClick(view: View): Boolean = view.isFastClick()

/**
 * 判断距上次点击是否小于给定间隔，间隔为 0 时按 500ms 处理
 */
fun View.isFastClickWithin(interval: Long): Boolean {
    // An interval of 0 means the default of 500 ms.
    var minInterval = interval
    if (minInterval == 0L) {
        minInterval = 500L
    }
    val now = System.currentTimeMillis()
    val lastClickTime = if (getTag(LAST_CLICK_TIME_TAG) != null) {
        // The tag is only ever written as a Long here, so the cast holds as long as nothing else
        // uses this key.
        getTag(LAST_CLICK_TIME_TAG) as Long
    } else {
        0L
    }
    // 系统时间被回调时重置记录
    if (lastClickTime > now) {
        // If the clock moved backwards, the record is cleared and the click is allowed.
        setTag(LAST_CLICK_TIME_TAG, 0L)
        return false
    }
    if (now - lastClickTime < minInterval) {
        // A blocked click does not update the stored time, so the window runs from the last
        // accepted click. For example, with last 1000 and now 1300 against 500 ms, the click is
        // blocked. At 1600 it is allowed, and 1600 is stored.
        return true
    }
    // A first click reads 0 as the last time, so it always passes and starts the record.
    setTag(LAST_CLICK_TIME_TAG, now)
    return false
}

/**
 * 设置 TextView 左侧的 Drawable，保留其它方向的 Drawable
 */
fun TextView.setLeftDrawable(resId: Int) {
    val drawable = ContextCompat.getDrawable(context, resId)
    // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size is
    // set first.
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val drawables = compoundDrawables
    // compoundDrawables is ordered left, top, right, bottom. Indexes 1 to 3 keep the top, right
    // and bottom drawables.
    setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3])
}

/**
 * A price shown in the sale colour while it differs from the compare-at price, else in the text colour.
 */
fun TextView.setDiscountStyle(discounted: Boolean) {
    // Only the colour changes; text and other styling are left as they are.
    setTextColor(ContextCompat.getColor(context, if (discounted) R.color.band_red else R.color.text_color_black))
}
