/*
 * Builds the Me page list: a header card that shows either a signed-in member summary or a sign-in
 * prompt, then configurable menu rows, then the product recommendations inherited from
 * ProductComponentAdapter. onCreateViewHolder sends view types 305 to 308 to the holders below and
 * passes every other type to the parent adapter. Config rows get 306, 307 or 308 from their style
 * through MeConfigItem.viewType. Each holder sets its click listeners once at construction, and
 * bind only swaps data and visibility. Every click handler reports to SensorsDataAutoTrackHelper
 * on each exit path, including the early return for a fast click.
 */
package com.calvivel.app.ui.me

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.ViewDataBinding
import androidx.navigation.Navigation
import banner.BannerViewHolder
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.isSameMonthAndDayAsToday
import com.calvivel.app.common.util.loadRoundedImage
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.ImageLoader.setPlaceholder
import com.calvivel.app.common.util.setVisibilityAll
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zhpan.bannerview.BaseBannerAdapter
import app.databinding.HomeHeaderBinding
import app.databinding.MeItemBinding2
import app.databinding.MeRewardTitleItemBinding
import app.databinding.ProfileBinding
import app.databinding.UserProfileBinding
import logging.Logger
import app.navigation.AppNavDirections
import com.calvivel.app.thirds.report.sensor.SensorTracker
import java.util.Date

/**
 * Reuses the product grid with four spans and a visible "You May Also Like" title.
 * MeSpanSizeLookup treats 4 as the full row width, so the two must stay in step if spanCount
 * changes.
 */
class MeAdapter(
    viewModel_: MeViewModel
) : ProductComponentAdapter(
    ProductItemDisplayConfig(
        pageCode = "个人页",
        moduleName = "You May Also Like"
    ),
    viewModel_
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Types 306, 307 and 308 must match the values in MeConfigItem.viewType: "icon" gives 306,
        // "half-line" gives 307, and any other style gives 308. Each custom holder casts viewModel
        // to MeViewModel, which matches the type the constructor accepts. The result is then cast
        // without a check to the base holder type that the parent adapter's signature requires.
        return when (viewType) {
            305 -> LoginStatusHolder(viewModel!! as MeViewModel, parent)
            306 -> IconTextItemHolder(viewModel!! as MeViewModel, parent)
            307 -> HalfLineItemHolder(viewModel!! as MeViewModel, parent)
            308 -> TextItemHolder(viewModel!! as MeViewModel, parent)
            else -> super.onCreateViewHolder(parent, viewType)
        } as BaseViewHolder
    }

    /**
     * Header card with two states in one binding. bind shows one group of views and hides the
     * other, while the click listeners from init stay attached in both states. Views set to GONE
     * take no clicks, so only the listeners on visible views can fire.
     */
    class LoginStatusHolder(
        private val viewModel: MeViewModel,
        private val parent: ViewGroup
    ) : DataBoundViewHolder<LoginStatusComponent, HomeHeaderBinding>(R.layout.me_login_status_item, parent) {

        /**
         * A non-null block means the user is signed in. In that case the greeting, level name,
         * birthday badge, card image, points and reward tips are filled from it. When block is
         * null, the sign-in tips and the signed-out background are shown instead.
         */
        override fun bind(data: LoginStatusComponent) {
            val context = binding.root.context ?: return

            if (data.block != null) {
                setVisibilityAll(
                    View.GONE,
                    binding.dateText,
                    binding.oldPriceText,
                    binding.loginTipView,
                    binding.priceText
                )
                setVisibilityAll(
                    View.VISIBLE,
                    binding.subtitleText,
                    binding.infoText,
                    binding.ratingText,
                    binding.bannerBackground,
                    binding.mainText,
                    binding.overlay,
                    binding.countText,
                    binding.closeButton
                )
                data.block ?: return
                binding.tagText.text = context.getString(R.string.me_hi, data.userName)
                binding.subtitleText.text = data.block.level_name

                // birthday is in seconds and is scaled to milliseconds for Date. For example,
                // 1700000000 becomes 1700000000000. A null birthday is never a birthday.
                val isBirthday = data.block.birthday
                    ?.let { Date(it * 1000L).isSameMonthAndDayAsToday() } ?: false
                binding.tvBirthday.visibility = if (isBirthday) View.VISIBLE else View.GONE
                if (isBirthday) {
                    // Lighting waits for the first layout pass after tvBirthday becomes visible,
                    // so the light view has its final size when it starts.
                    binding.tvBirthday.viewTreeObserver
                        .addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.lightView.restartAnimation()
                                    // The listener removes itself, so the lighting starts once for
                                    // each registration and not on every later layout pass.
                                    binding.tvBirthday.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                }
                            }
                        )
                }
                // An empty card URL falls back to the error-card placeholder, with no image
                // request made.
                if (data.block.card.isNotEmpty()) {
                    binding.bgPicture.loadRoundedImage(data.block.card, 6)
                } else {
                    binding.bgPicture.setPlaceholder(R.drawable.bg_logged_error_card)
                }
                binding.ratingText.text = data.block.pointsText()
                // A positive point balance selects the user_point label. Zero or a negative
                // balance selects the generic point label.
                binding.infoText.text = if (data.block.point > 0) {
                    context.getString(R.string.user_point)
                } else {
                    context.getString(R.string.point)
                }
                // Rewards count as present only when the list is non-null and non-empty. In that
                // case the pager, its footer and its title are shown together; otherwise all three
                // are hidden.
                if (data.rewards.isNullOrEmpty() == false) {
                    binding.footerView.visibility = View.VISIBLE
                    binding.bannerPager.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.bannerPager.refreshData(data.rewards)
                } else {
                    binding.footerView.visibility = View.GONE
                    binding.bannerPager.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                }
            } else {
                // Signed-out state: it shows the sign-in group and hides every member-only view,
                // including tvBirthday and the reward pager.
                binding.tagText.text = context.getString(R.string.me_sign_in_tips)
                setVisibilityAll(
                    View.VISIBLE,
                    binding.dateText,
                    binding.oldPriceText,
                    binding.loginTipView,
                    binding.priceText
                )
                binding.bgPicture.setPlaceholder(R.drawable.bg_me_card_unlogin)
                setVisibilityAll(
                    View.GONE,
                    binding.tvBirthday,
                    binding.titleText,
                    binding.subtitleText,
                    binding.infoText,
                    binding.ratingText,
                    binding.bannerPager,
                    binding.bannerBackground,
                    binding.mainText,
                    binding.overlay,
                    binding.countText,
                    binding.closeButton
                )
            }
        }

        /**
         * Declared before init, so it is already initialized when init passes it to the pager.
         * Kotlin runs property initializers and init blocks in source order.
         */
        private val bannerAdapter = object :
            BaseBannerAdapter<Backend.RewardTipInfo>() {
            override fun bindData(
                holder: BannerViewHolder,
                data: Backend.RewardTipInfo,
                position: Int,
                pageSize: Int
            ) {
                // The cast holds because createViewHolder below only ever returns
                // RewardTitleHolder.
                val bannerHolder = holder as RewardTitleHolder
                bannerHolder.bindData(data)
            }

            override fun createViewHolder(
                parent: ViewGroup,
                itemView: View,
                viewType: Int
            ): BannerViewHolder {
                return RewardTitleHolder(
                    MeRewardTitleItemBinding.bind(
                        itemView
                    )
                )
            }

            // Every banner page uses the same layout, whatever its view type.
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.me_reward_title_item
            }

            // Inner class, so handleClick can reach the enclosing LoginStatusHolder's viewModel to
            // update the reward count.
            inner class RewardTitleHolder(
                viewBinding: MeRewardTitleItemBinding
            ) : BannerViewHolder(viewBinding.root) {

                private var binding: MeRewardTitleItemBinding = viewBinding

                fun bindData(data: Backend.RewardTipInfo) {
                    binding.rewardTipInfo = data
                    // Setting the listener on each bind replaces the previous one on the reused
                    // container.
                    binding.container.setOnClickListener {
                        handleClick(it)
                    }
                }

                private fun handleClick(view: View) {
                    if (isFastClick(view)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    // The tip is read back from the binding, so the click acts on the tip bound
                    // most recently. If none is bound, only tracking runs.
                    val model = binding.rewardTipInfo
                    model?.let {
                        // Records the tip under the MD5 of its content followed by its link.
                        // viewModel.isCountLoaded = true is then called before navigating to
                        // the link as a URI.
                        MmkvDef.recordPendingRewardTime(
                            Md5Utils.md5(it.content + it.link)
                        )
                        viewModel.isCountLoaded = true
                        Logger.log("rewardlink:${model.link}")
                        view.findViewNavController()?.navigateToUrl(
                            Uri.parse(model.link)
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }

        /**
         * Navigation.findNavController throws IllegalStateException when the view has no
         * NavController. The report and the navigation to the member-centre tab happen only while
         * the current destination is homeTabFragment.
         */
        private fun onMemberCenterClick(v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (Navigation.findNavController(v).currentDestination?.id == R.id.homeTabFragment) {
                SensorTracker.trackEvent("MemberCenterClick")
                v.findViewNavController()?.navigate(
                    AppNavDirections.actionToMemberCenter(
                        srcPage = "个人页",
                        tabName = "会员中心"
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * When signed in, opens vip_benefits_url from the member config. Nothing happens if the
         * config or the URL is null. When signed out, it reports and opens the member centre, the
         * same as onMemberCenterClick but without the destination check.
         */
        private fun onVipBenefitsClick(v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (AccountMgr.isBloomLoggedIn) {
                GlobalConfigMgr.getMemberConfig()?.vip_benefits_url?.let {
                    v.findViewNavController()?.navigateToUrl(
                        Uri.parse(it)
                    )
                }
            } else {
                SensorTracker.trackEvent("MemberCenterClick")
                v.findViewNavController()?.navigate(
                    AppNavDirections.actionToMemberCenter(
                        srcPage = "个人页",
                        tabName = "会员中心"
                    )
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Picks vip_benefits_url when signed in and vip_level_rule_url when signed out. A null
         * config or URL leaves only the tracking call.
         */
        private fun onVipLevelClick(v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val url = if (AccountMgr.isBloomLoggedIn) {
                GlobalConfigMgr.getMemberConfig()?.vip_benefits_url
            } else {
                GlobalConfigMgr.getMemberConfig()?.vip_level_rule_url
            }
            if (url != null) {
                v.findViewNavController()?.navigateToUrl(
                    Uri.parse(url)
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * context is the root view's context captured in init. A null or empty earn-points URL
         * shows a load_data_failed error toast instead of navigating.
         */
        private fun onEarnPointsClick(context: Context?, v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val url = GlobalConfigMgr.getMemberConfig()?.vip_benefits_to_earn_points_url
            if (url.isNullOrEmpty()) {
                IconToast(context!!).hideIcon().showText(
                    context.getString(R.string.load_data_failed)
                )
            } else {
                v.findViewNavController()?.navigateToUrl(
                    Uri.parse(url)
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Same flow as onEarnPointsClick, using vip_benefits_to_redeem_rewards_url.
         */
        private fun onRedeemRewardsClick(context: Context?, v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val url = GlobalConfigMgr.getMemberConfig()?.vip_benefits_to_redeem_rewards_url
            if (url.isNullOrEmpty()) {
                IconToast(context!!).hideIcon().showText(
                    context.getString(R.string.load_data_failed)
                )
            } else {
                v.findViewNavController()?.navigateToUrl(
                    Uri.parse(url)
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Sends a MyProfileClick event with no properties, then opens
         * the profile destination.
         */
        private fun onProfileClick(v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            ECommerceReporterFacade
                .sensorReporter
                .reportEvent("MyProfileClick", emptyMap<String, Any>())
            v.findViewNavController()?.navigate(
                AppNavDirections.actionToProfile()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Navigates to the settings destination.
         */
        private fun onOrdersClick(v: View) {
            if (isFastClick(v)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            v.findViewNavController()?.navigate(
                AppNavDirections.actionToSettings()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /**
         * Listeners are attached once here, so bind never adds duplicates. Mapping: priceText goes
         * to the member centre, bgPicture to VIP benefits, oldPriceText to VIP level,
         * bannerBackground to earn points, overlay to redeem rewards, closeButton to profile, and
         * shareButton to settings.
         */
        init {
            val context = binding.root.context
            binding.bannerPager.setAdapter(bannerAdapter)
                .setAutoPlay(true)
                .setCanLoop(true)
                .setOrientation(1)
                .setIndicatorSlideMode(2)
                .setIndicatorGravity(2)
                .setIndicatorVisibility(8)
                .setInterval(5000)
                .setScrollDuration(300)
                .create()
            binding.priceText.setOnClickListener {
                onMemberCenterClick(it)
            }
            binding.bgPicture.setOnClickListener {
                onVipBenefitsClick(it)
            }
            binding.oldPriceText.setOnClickListener {
                onVipLevelClick(it)
            }
            binding.bannerBackground.setOnClickListener {
                onEarnPointsClick(context, it)
            }
            binding.overlay.setOnClickListener {
                onRedeemRewardsClick(context, it)
            }
            binding.closeButton.setOnClickListener {
                onProfileClick(it)
            }
            binding.shareButton.setOnClickListener {
                onOrdersClick(it)
            }
        }
    }

    /**
     * Plain text config row. bind stores the item in the binding, and the single click listener
     * from init reads it back. This way a recycled holder always acts on its current item.
     */
    class TextItemHolder(
        private val viewModel: MeViewModel,
        private val parent: ViewGroup
    ) : DataBoundViewHolder<ConfigItemComponent, UserProfileBinding>(
        R.layout.me_config_text_item,
        parent
    ) {
        override fun bind(data: ConfigItemComponent) {
            binding.userInfo = data
        }

        /**
         * Returns early with tracking on a fast click, or when the view has no NavController.
         * Otherwise the bound item does the navigation through its own navigate method.
         */
        private fun handleClick(holder: TextItemHolder, view: View) {
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val model = holder.binding.userInfo
            model?.let {
                val navController = view.findViewNavController()
                if (navController == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                it.navigate(navController)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            binding.root.setOnClickListener {
                handleClick(this@TextItemHolder, it)
            }
        }
    }

    /**
     * Icon config row (view type 306). It uses the same bind-and-read-back click flow as
     * TextItemHolder, with the binding's profile variable.
     */
    class IconTextItemHolder(
        private val viewModel: MeViewModel,
        private val parent: ViewGroup
    ) : DataBoundViewHolder<ConfigItemComponent, ProfileBinding>(
        R.layout.me_config_icon_text_item,
        parent
    ) {
        override fun bind(data: ConfigItemComponent) {
            binding.profile = data
        }

        private fun handleClick(holder: IconTextItemHolder, view: View) {
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val model = holder.binding.profile
            model?.let {
                val navController = view.findViewNavController()
                if (navController == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                it.navigate(navController)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            binding.root.setOnClickListener {
                handleClick(this@IconTextItemHolder, it)
            }
        }
    }

    /**
     * Half-line config row (view type 307). It uses the same click flow as TextItemHolder, with
     * the binding's viewModel variable, which holds the config item and not MeViewModel.
     */
    class HalfLineItemHolder(
        private val viewModel: MeViewModel,
        private val parent: ViewGroup
    ) : DataBoundViewHolder<ConfigItemComponent, MeItemBinding2>(
        R.layout.me_config_text_half_line_item,
        parent
    ) {
        override fun bind(data: ConfigItemComponent) {
            binding.viewModel = data
        }

        private fun handleClick(holder: HalfLineItemHolder, view: View) {
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val model = holder.binding.viewModel
            model?.let {
                val navController = view.findViewNavController()
                if (navController == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                it.navigate(navController)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        init {
            binding.root.setOnClickListener {
                handleClick(this@HalfLineItemHolder, it)
            }
        }
    }
}
