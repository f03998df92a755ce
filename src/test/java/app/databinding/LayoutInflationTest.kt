package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inflates each mapped layout through DataBindingUtil, as the screens do, and checks that it gets its
 * binding class with a view behind each of its fields: a missing id or tag, or a view of the wrong
 * type, fails it.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    private val layouts = mapOf(
        R.layout.cart_buy_more_tips_item to DiscountTipsBindingImpl::class.java,
        R.layout.cart_coupon_divider_item to ViewOnlyBinding::class.java,
        R.layout.cart_coupon_fold_item to CouponFoldBinding::class.java,
        R.layout.cart_coupon_footer_tips_item to ShippingBinding::class.java,
        R.layout.cart_coupon_title_item to IconTitleBinding::class.java,
        R.layout.category_fragment to HomeToolbarRefreshBinding::class.java,
        R.layout.category_menu_fragment to LevelListBinding::class.java,
        R.layout.category_top_level_item to CollapsibleItemBindingImpl::class.java,
        R.layout.collection_filter_tab_item to TwoRecyclerTabBinding::class.java,
        R.layout.collection_single_tab_layout to SingleTabBindingImpl::class.java,
        R.layout.component_simple_title_item to TitleTextBindingImpl::class.java,
        R.layout.country_list_fragment to ListScreenBinding::class.java,
        R.layout.customize_cookies_dialog_layout to ContainerFrameBinding::class.java,
        R.layout.customize_cookies_fragment_layout to CookieConsentBinding::class.java,
        R.layout.detail_comment_fit_info_tips to TipsBinding::class.java,
        R.layout.detail_dialog_fragment to CartUpdateBinding::class.java,
        R.layout.detail_divider_item to DividerBindingImpl::class.java,
        R.layout.detail_images_horizontal_item to RecyclerListBinding3::class.java,
        R.layout.detail_images_viewpager2_item to ViewPagerImageBindingImpl::class.java,
        R.layout.detail_media_fold_item to ExpandToggleBinding::class.java,
        R.layout.detail_product_image_item to ProductMediaItemBinding::class.java,
        R.layout.detail_simple_title_item to SingleTextBinding8::class.java,
        R.layout.detail_sku_arrive_info_item to TitleItemBindingImpl::class.java,
        R.layout.detail_tag_item to SingleTextBinding::class.java,
        R.layout.details_match_pro_item to ItemImageBinding::class.java,
        R.layout.details_select_model_dialog to ToolbarRecyclerBinding::class.java,
        R.layout.dev_setting_fragment to DebugSettingsBinding::class.java,
        R.layout.dialog_delete_account_confirm to DialogConfirmBinding::class.java,
        R.layout.dialog_member_notice_layout to LottieDialogBinding::class.java,
        R.layout.emoji_title_item to SingleTextBindingImpl::class.java,
        R.layout.feedback_email_item to CheckedEmailBindingImpl::class.java,
        R.layout.fragment_calendar to CalendarGridBinding::class.java,
        R.layout.home_banner_item to BannerBinding2::class.java,
        R.layout.home_tab_fragment to ViewPagerTabBinding::class.java,
        R.layout.home_topbar_layout to TopTitlePagerBinding::class.java,
        R.layout.images_viewer_fragment to ViewPagerImageBinding::class.java,
        R.layout.item_goods_image to ImageItemBindingImpl::class.java,
        R.layout.item_goods_key_value_text to TitleBarBinding3::class.java,
        R.layout.item_goods_title_layout to SingleTextBinding6::class.java,
        R.layout.lauout_cart_num to CartIconBinding::class.java,
        R.layout.layout_activity_coupon_list_desc_tips_item to TextTitleBinding::class.java,
        R.layout.layout_activity_coupon_list_item to TitleDescBinding::class.java,
        R.layout.layout_add_adress_item to AddressEditBinding::class.java,
        R.layout.layout_body_param_item to CheckedTextBinding::class.java,
        R.layout.layout_coupon_dialog to CouponCodeBinding::class.java,
        R.layout.layout_date_picker_dialog to DatePickerDialogBinding::class.java,
        R.layout.layout_detail_size_guide to BannerBinding5::class.java,
        R.layout.layout_discount_tips_dialog to ContentSheetBinding::class.java,
        R.layout.layout_feedback_result to ContactItemBinding::class.java,
        R.layout.layout_final_sale_pop to ImageTitleBinding::class.java,
        R.layout.layout_fragment_product_write_review to TitleBarBinding::class.java,
        R.layout.layout_fragment_sale_pros to RecyclerRefreshBinding::class.java,
        R.layout.layout_fragment_write_review to TitleBarBinding2::class.java,
        R.layout.layout_fragment_write_review_new to WriteReviewBindingImpl::class.java,
        R.layout.layout_gift_card_dialog to BottomSheetListBinding::class.java,
        R.layout.layout_hand_guide to ImageBgBinding::class.java,
        R.layout.layout_innter_webview_dialog to WebViewChatBinding::class.java,
        R.layout.layout_launch_image to SplashBinding::class.java,
        R.layout.layout_launch_push_guide to BottomGuideBinding::class.java,
        R.layout.layout_launch_splash_animation to SplashBindingImpl::class.java,
        R.layout.layout_launch_video to PlayerBinding::class.java,
        R.layout.layout_match_sale_dialog to TabbedPagerBinding::class.java,
        R.layout.layout_me_act_tips to SingleTextBinding12::class.java,
        R.layout.layout_notif_des to OrderTrackingBinding::class.java,
        R.layout.layout_notif_guide to ExpandableTitleBinding::class.java,
        R.layout.layout_pref_title_item to PlainTextBinding::class.java,
        R.layout.layout_region_item to CheckableItemBindingImpl::class.java,
        R.layout.layout_review_content_module_option to ReviewTipBinding::class.java,
        R.layout.layout_user_exit to ConfirmDialogBindingImpl::class.java,
        R.layout.layout_user_perf_option_item to RecyclerBinding4::class.java,
        R.layout.layout_user_size_dialog to ToolbarRecyclerBinding2::class.java,
        R.layout.layout_write_review_content to FeedbackActivityBinding::class.java,
        R.layout.layout_write_review_one to CommentFormBinding::class.java,
        R.layout.layout_write_review_two to SizeFormBinding::class.java,
        R.layout.make_gift_card_fragment to GreetingFormBinding::class.java,
        R.layout.me_fragment to RecyclerPageBindingImpl::class.java,
        R.layout.my_address_fragment to AddressListBinding::class.java,
        R.layout.my_pending_review_fragment to RefreshRecyclerBinding2::class.java,
        R.layout.my_reviewed_fragment to RefreshListBinding3::class.java,
        R.layout.my_reviews_fragment to TabPagerBinding5::class.java,
        R.layout.orders_variant_item to CartProductBindingImpl::class.java,
        R.layout.popup_menu_item to SingleTextBinding2::class.java,
        R.layout.privacy_dialog_layout to AcceptDialogBinding::class.java,
        R.layout.product_goods_info_layout to DialogListBinding::class.java,
        R.layout.product_share_layout to ShareDialogBinding::class.java,
        R.layout.product_shipping_to_country_layout to ClosedListBinding::class.java,
        R.layout.register_out_of_stock_layout to ShopTitleBinding::class.java,
        R.layout.review_add_media_item to PhoneItemBinding::class.java,
        R.layout.review_option_item to TitleBinding3::class.java,
        R.layout.search_flow_data_item to TagListBindingImpl::class.java,
        R.layout.search_flow_tag_item to SearchSuggestionBinding2::class.java,
        R.layout.search_suggest_text_item to SuggestItemBinding::class.java,
        R.layout.search_suggest_title_item to ItemTextBinding::class.java,
        R.layout.select_body_param_dialog to ToolbarListBinding2::class.java,
        R.layout.select_region_dialog to ToolbarListBinding4::class.java,
        R.layout.settings_account_mgr_fragment to AccountManageBinding::class.java,
        R.layout.settings_fragment to SettingsBinding3::class.java,
        R.layout.share_icon_item to TextLineBinding::class.java,
        R.layout.sort_item to CheckedItemBindingImpl::class.java,
        R.layout.switch_site_dialog_layout to PopupBinding::class.java,
        R.layout.tab_item_sale to ProductItemBindingImpl::class.java,
        R.layout.tab_review_item_view to TabReviewItemViewBinding::class.java,
        R.layout.view_calendar to PagerBinding2::class.java,
        R.layout.webview_checkout_fragment to WebViewTitleBinding::class.java,
        R.layout.webview_fragment_impl to LoadingListBinding2::class.java,
    )

    /** Layouts whose root is a merge: they bind the views they add to a parent. */
    private val mergeLayouts = mapOf(
        R.layout.filter_item_view to ItemHeaderBinding::class.java,
    )

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        for ((layout, bindingClass) in layouts) {
            check(failures, layout, bindingClass) { DataBindingUtil.inflate(inflater, layout, null, false) }
        }
        for ((layout, bindingClass) in mergeLayouts) {
            check(failures, layout, bindingClass) { DataBindingUtil.inflate(inflater, layout, FrameLayout(context), true) }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    private fun check(failures: MutableList<String>, layout: Int, bindingClass: Class<*>, inflate: () -> ViewDataBinding?) {
        val name = RuntimeEnvironment.getApplication().resources.getResourceEntryName(layout)
        try {
            val binding = inflate()
            if (binding?.javaClass != bindingClass) {
                failures += "$name: got ${binding?.javaClass?.simpleName}, expected ${bindingClass.simpleName}"
                return
            }
            for (field in bindingClass.fields) {
                val isView = View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)
                if (isView && field.get(binding) == null) failures += "$name: nothing bound to ${field.name}"
            }
        } catch (e: Exception) {
            failures += "$name: $e"
        }
    }
}
