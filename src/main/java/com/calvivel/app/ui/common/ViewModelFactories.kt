/*
 * Supplies one shared ViewModelProvider.Factory that builds the app's screen view models by class.
 * create walks a chain of isAssignableFrom checks and constructs the first type that matches. It
 * passes BloomApp.instance to the constructors that take it and no arguments to the rest. Any
 * class not listed throws IllegalArgumentException, so each new view model needs its own branch
 * here before a provider asks for it. The factory keeps no state, so every create call returns a
 * new instance, and reuse is left to the ViewModelProvider that calls it.
 */
package com.calvivel.app.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.calvivel.app.BloomApp
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.ui.HomeTabViewModel
import com.calvivel.app.ui.MainActivityViewModel
import com.calvivel.app.ui.activity.ActivityViewModel
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.cart.CheckoutViewModel
import com.calvivel.app.ui.cart.SummaryViewModel
import com.calvivel.app.ui.cart.buymore.CartBuyMoreProsViewModel
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.cart.giftcard.GiftCardListViewModel
import com.calvivel.app.ui.checkout.AppScoreViewModel
import com.calvivel.app.ui.collection.CollectionViewModel
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.dialog.MatchSaleViewModel
import com.calvivel.app.ui.detail.giftcard.GiftCardViewModel
import com.calvivel.app.ui.detail.review.CommentListViewModel
import com.calvivel.app.ui.detail.review.MyReviewsViewModel
import com.calvivel.app.ui.detail.review.ProCommentViewModel
import com.calvivel.app.ui.detail.review.write.BodySizeViewModel
import com.calvivel.app.ui.detail.review.write.WriteReviewViewModel
import com.calvivel.app.ui.filter.SearchFilterViewModel
import com.calvivel.app.ui.filter.TopSelectedFilterViewModel
import com.calvivel.app.ui.home.HomeViewModel
import com.calvivel.app.ui.home.AppUpgradeViewModel
import com.calvivel.app.ui.launcher.LauncherViewModel
import com.calvivel.app.ui.login.AccountViewModel
import com.calvivel.app.ui.login.MutlipassViewModel
import com.calvivel.app.ui.me.MeViewModel
import com.calvivel.app.ui.me.address.AddressViewModel
import com.calvivel.app.ui.me.feedback.FeedbackViewModel
import com.calvivel.app.ui.me.orders.OrdersViewModel
import com.calvivel.app.ui.me.profile.MyProfileViewModel
import com.calvivel.app.ui.me.reviews.MyPendingReviewViewModel
import com.calvivel.app.ui.me.reviews.MyReviewedViewModel
import com.calvivel.app.ui.me.wishlist.WishlistViewModel
import com.calvivel.app.ui.member.MemberNoticeViewModel
import com.calvivel.app.ui.member.MemberViewModel
import com.calvivel.app.ui.multiplecategory.MultipleCategoryViewModel
import com.calvivel.app.ui.pages.PagesViewModel
import com.calvivel.app.ui.privacy.CustomizeCookiesViewModel
import com.calvivel.app.ui.search.SearchResultViewModel
import com.calvivel.app.ui.search.SearchViewModel
import com.calvivel.app.ui.settings.DevSettingViewModel
import com.calvivel.app.ui.settings.NotifViewModel
import com.calvivel.app.ui.settings.PushViewModel
import com.calvivel.app.ui.settings.SettingsViewModel
import com.calvivel.app.ui.settings.SmsViewModel
import com.calvivel.app.ui.settings.SwitchSiteCountryViewModel
import com.calvivel.app.ui.web.WebViewModel

/**
 * As a Kotlin object, the factory below exists once per process.
 */
object ViewModelFactories {
    /**
     * Anonymous factory that overrides the CreationExtras form of create. extras is never read, so
     * every branch builds its view model from constructor arguments alone.
     */
    private val factory = object : ViewModelProvider.Factory {
        // ViewModelProvider calls this when it holds no instance for the requested key; modelClass
        // is the class the caller asked for.
        override fun <T : ViewModel > create(modelClass: Class<T>, extras: CreationExtras): T {
            // The result is typed ViewModelBase, so every class listed must extend it.
            // isAssignableFrom(X) is true when modelClass is X or a supertype of X, and when tests
            // its branches in order. A request for CollectionViewModel::class.java matches only
            // the first branch, but a request for a supertype that several listed classes share
            // gets whichever of them is listed first.
            var viewModel: ViewModelBase = when{
                modelClass.isAssignableFrom(CollectionViewModel::class.java) -> CollectionViewModel()
                modelClass.isAssignableFrom(DetailViewModel::class.java) -> DetailViewModel()
                // Eight of these take BloomApp.instance in their constructors: cart, checkout,
                // wishlist, coupon list, summary, gift card list, buy-more and SMS. The rest take
                // no arguments.
                modelClass.isAssignableFrom(CartViewModel::class.java) -> CartViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(CheckoutViewModel::class.java) -> CheckoutViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(HomeViewModel::class.java) -> HomeViewModel()
                modelClass.isAssignableFrom(SearchFilterViewModel::class.java) -> SearchFilterViewModel()
                modelClass.isAssignableFrom(TopSelectedFilterViewModel::class.java) -> TopSelectedFilterViewModel()
                modelClass.isAssignableFrom(AccountViewModel::class.java) -> AccountViewModel()
                modelClass.isAssignableFrom(MeViewModel::class.java) -> MeViewModel()
                modelClass.isAssignableFrom(SettingsViewModel::class.java) -> SettingsViewModel()
                modelClass.isAssignableFrom(OrdersViewModel::class.java) -> OrdersViewModel()
                modelClass.isAssignableFrom(PagesViewModel::class.java) -> PagesViewModel()
                modelClass.isAssignableFrom(SearchViewModel::class.java) -> SearchViewModel()
                modelClass.isAssignableFrom(SearchResultViewModel::class.java) -> SearchResultViewModel()
                modelClass.isAssignableFrom(AddressViewModel::class.java) -> AddressViewModel()
                modelClass.isAssignableFrom(MainActivityViewModel::class.java) -> MainActivityViewModel()
                modelClass.isAssignableFrom(WishlistViewModel::class.java) -> WishlistViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(WebViewModel::class.java) -> WebViewModel()
                modelClass.isAssignableFrom(MutlipassViewModel::class.java) -> MutlipassViewModel()
                modelClass.isAssignableFrom(MatchSaleViewModel::class.java) -> MatchSaleViewModel()
                modelClass.isAssignableFrom(GiftCardViewModel::class.java) -> GiftCardViewModel()
                modelClass.isAssignableFrom(LauncherViewModel::class.java) -> LauncherViewModel()
                modelClass.isAssignableFrom(CommentListViewModel::class.java) -> CommentListViewModel()
                modelClass.isAssignableFrom(ProCommentViewModel::class.java) -> ProCommentViewModel()
                modelClass.isAssignableFrom(AppScoreViewModel::class.java) -> AppScoreViewModel()
                modelClass.isAssignableFrom(MyProfileViewModel::class.java) -> MyProfileViewModel()
                modelClass.isAssignableFrom(FeedbackViewModel::class.java) -> FeedbackViewModel()
                modelClass.isAssignableFrom(WriteReviewViewModel::class.java) -> WriteReviewViewModel()
                modelClass.isAssignableFrom(BodySizeViewModel::class.java) -> BodySizeViewModel()
                modelClass.isAssignableFrom(ActivityViewModel::class.java) -> ActivityViewModel()
                modelClass.isAssignableFrom(HomeTabViewModel::class.java) -> HomeTabViewModel()
                modelClass.isAssignableFrom(CouponListViewModel::class.java) -> CouponListViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(MultipleCategoryViewModel::class.java) -> MultipleCategoryViewModel()
                modelClass.isAssignableFrom(MyPendingReviewViewModel::class.java) -> MyPendingReviewViewModel()
                modelClass.isAssignableFrom(MyReviewedViewModel::class.java) -> MyReviewedViewModel()
                modelClass.isAssignableFrom(MyReviewsViewModel::class.java) -> MyReviewsViewModel()
                modelClass.isAssignableFrom(CustomizeCookiesViewModel::class.java) -> CustomizeCookiesViewModel()
                modelClass.isAssignableFrom(MemberViewModel::class.java) -> MemberViewModel()
                modelClass.isAssignableFrom(DevSettingViewModel::class.java) -> DevSettingViewModel()
                modelClass.isAssignableFrom(MemberNoticeViewModel::class.java) -> MemberNoticeViewModel()
                modelClass.isAssignableFrom(SummaryViewModel::class.java) -> SummaryViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(GiftCardListViewModel::class.java) -> GiftCardListViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(CartBuyMoreProsViewModel::class.java) -> CartBuyMoreProsViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(SmsViewModel::class.java) -> SmsViewModel(BloomApp.instance)
                modelClass.isAssignableFrom(PushViewModel::class.java) -> PushViewModel()
                modelClass.isAssignableFrom(NotifViewModel::class.java) -> NotifViewModel()
                modelClass.isAssignableFrom(AppUpgradeViewModel::class.java) -> AppUpgradeViewModel()
                // A new view model goes in as another branch before else. If it shares a supertype
                // with an earlier class, its position decides which one a request for that
                // supertype returns.
                modelClass.isAssignableFrom(SwitchSiteCountryViewModel::class.java) -> SwitchSiteCountryViewModel()
                else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
            // The unchecked cast to T holds because the matching branch built an instance of
            // modelClass itself or of one of its subtypes.
            return viewModel as T
        }
    }
    @JvmStatic
    fun getFactory(): ViewModelProvider.Factory{
        // Returns the same factory object on every call.
        return factory
    }
}
