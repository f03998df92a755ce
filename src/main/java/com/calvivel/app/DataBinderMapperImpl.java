/*
 * Turns the root view of an inflated layout into its data-binding object. A resource layout id is
 * looked up in a static table that gives a local number from 1 to 266. That number picks one of
 * six bind methods in groups of fifty, and the chosen method checks the root view's tag against
 * the expected "layout/<name>_0" string before building that layout's binding. getLayoutId maps
 * such a tag back to a resource id, but only for layouts in the table, which is filled once at
 * class load and only read afterwards. A second getDataBinder handles three layouts whose bindings
 * take several root views.
 */
package com.calvivel.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.CartFooterBindingImpl;
import app.databinding.ToggleItemBindingImpl;
import app.databinding.ReviewHelpfulBinding;
import app.databinding.ProductVideoBinding;
import app.databinding.ExpandToggleBinding;
import app.databinding.SingleTextBinding;
import app.databinding.FeedbackOptionBinding;
import app.databinding.FilterCheckBinding;
import app.databinding.ImagesLinearBinding2;
import app.databinding.ViewPagerImageBinding;
import app.databinding.ResetPasswordBinding;
import app.databinding.CartDiscountTipsBinding;
import app.databinding.TitleBarBinding;
import app.databinding.OrderTrackingBinding;
import app.databinding.ReviewFormBinding2;
import app.databinding.CategoryItemBinding2;
import app.databinding.OrderReviewItemBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.LoginBinding;
import app.databinding.ItemTextBinding;
import app.databinding.ItemVideoBinding;
import app.databinding.HomeToolbarRefreshBinding;
import app.databinding.TwoRecyclerTabBinding;
import app.databinding.CommentMediaViewerBinding;
import app.databinding.CoverTagBinding;
import app.databinding.DetailInfoBinding;
import app.databinding.ProductInfoBinding2;
import app.databinding.FeedbackItemBinding2;
import app.databinding.ItemHeaderBinding;
import app.databinding.ProductsLoadingBinding;
import app.databinding.RecyclerBinding;
import app.databinding.InputAddressBinding;
import app.databinding.CheckedTextBinding;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.ExpandableTitleBinding;
import app.databinding.CommentFormBinding;
import app.databinding.TabPagerBinding2;
import app.databinding.RefreshRecyclerBinding2;
import app.databinding.AcceptDialogBinding;
import app.databinding.ShopTitleBinding;
import app.databinding.ViewMoreBinding;
import app.databinding.PagerBinding2;
import app.databinding.LevelListBinding;
import app.databinding.TabBinding;
import app.databinding.CommentViewerBinding;
import app.databinding.TipsBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemImageBinding;
import app.databinding.FeedbackBinding2;
import app.databinding.CalendarGridBinding;
import app.databinding.ImageCardBinding;
import app.databinding.DetailTextBinding2;
import app.databinding.CartItemBinding2;
import app.databinding.CalendarBinding;
import app.databinding.TitleBarBinding2;
import app.databinding.PlainTextBinding;
import app.databinding.SizeFormBinding;
import app.databinding.CategoryItemBinding3;
import app.databinding.PendingCommentProBinding;
import app.databinding.CommentItemBinding2;
import app.databinding.ProductSkuItemBinding;
import app.databinding.SearchBarBinding;
import app.databinding.WebViewTitleBinding;
import app.databinding.CollapsibleItemBindingImpl;
import app.databinding.CartCollectionBindingImpl;
import app.databinding.TitleTextBindingImpl;
import app.databinding.CommentSectionBinding;
import app.databinding.ProductMediaItemBinding;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.FilterPanelBinding;
import app.databinding.ImageItemBinding2;
import app.databinding.HomeSwiperBinding2;
import app.databinding.ImageItemBindingImpl;
import app.databinding.DiscountTipsBindingImpl;
import app.databinding.CartSummaryBindingImpl;
import app.databinding.WriteReviewBindingImpl;
import app.databinding.CheckableItemBindingImpl;
import app.databinding.FooterStatusBinding;
import app.databinding.CategoryTitleBinding;
import app.databinding.ProfileEditBinding;
import app.databinding.ImageUrlBinding;
import app.databinding.ResetPasswordBinding2;
import app.databinding.ToolbarListBinding2;
import app.databinding.CartWebviewBinding;
import app.databinding.ActivityWebBindingImpl;
import app.databinding.FilterListBindingImpl;
import app.databinding.CountdownSettingsBinding;
import app.databinding.CountdownActBinding2;
import app.databinding.ModelInfoBinding;
import app.databinding.DebugSettingsBinding;
import app.databinding.FilterCheckBinding3;
import app.databinding.BannerBlockBinding2;
import app.databinding.BannerViewPagerBinding;
import app.databinding.RecyclerBinding2;
import app.databinding.ViewOnlyBinding;
import app.databinding.CouponCodeBinding;
import app.databinding.BottomSheetListBinding;
import app.databinding.ProductLabelBinding;
import app.databinding.LoginFragmentBinding;
import app.databinding.CategoryMoreBinding;
import app.databinding.RefreshListBinding3;
import app.databinding.VideoPlayerBinding2;
import app.databinding.PhoneItemBinding;
import app.databinding.WheelPickerBinding2;
import app.databinding.LoadingListBinding2;
import app.databinding.TitleItemBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.ListScreenBinding;
import app.databinding.CartUpdateBinding;
import app.databinding.SizeDetailBinding;
import app.databinding.PopupDialogBinding;
import app.databinding.FilterItemBinding;
import app.databinding.BannerBinding2;
import app.databinding.ViewPagerTabBinding;
import app.databinding.TitleBarBinding3;
import app.databinding.CouponFoldBinding;
import app.databinding.RefreshListBinding5;
import app.databinding.ImageBgBinding;
import app.databinding.ReviewTipBinding;
import app.databinding.GreetingFormBinding;
import app.databinding.CategoryItemBinding5;
import app.databinding.ReviewDetailBinding;
import app.databinding.DialogListBinding;
import app.databinding.ToggleBinding2;
import app.databinding.ToolbarListBinding4;
import app.databinding.WishlistItemBinding2;
import app.databinding.CountdownActBindingImpl;
import app.databinding.SingleTabBindingImpl;
import app.databinding.SwitchSiteCountryItemBindingImpl;
import app.databinding.DividerBindingImpl;
import app.databinding.TitleLayoutBinding;
import app.databinding.DialogConfirmBinding;
import app.databinding.BottomSheetClearBinding;
import app.databinding.VideoBannerBinding;
import app.databinding.TitleFooterBinding2;
import app.databinding.SingleTextBinding6;
import app.databinding.ShippingBinding;
import app.databinding.DatePickerDialogBinding;
import app.databinding.WebViewChatBinding;
import app.databinding.ReviewWriteBinding2;
import app.databinding.MeItemBinding;
import app.databinding.AddressListBinding;
import app.databinding.TabPagerBinding5;
import app.databinding.ShareDialogBinding;
import app.databinding.ReviewMediaItemBinding;
import app.databinding.AccountManageBinding;
import app.databinding.SelectableImageBinding;
import app.databinding.CommentItemBinding5;
import app.databinding.VideoControlBinding;
import app.databinding.ProductDetailBinding3;
import app.databinding.MediaItemBinding2;
import app.databinding.BannerBinding4;
import app.databinding.FilterPanelBinding2;
import app.databinding.CollectionCardBinding2;
import app.databinding.TitleComponentBinding;
import app.databinding.CartIconBinding;
import app.databinding.CouponItemBinding;
import app.databinding.BannerBinding5;
import app.databinding.SplashBinding;
import app.databinding.ProductItemBinding3;
import app.databinding.MeItemBinding3;
import app.databinding.AddressItemBinding2;
import app.databinding.CartEditBinding;
import app.databinding.ClosedListBinding;
import app.databinding.TitleBinding3;
import app.databinding.SettingsBinding3;
import app.databinding.FilterLayoutBindingImpl;
import app.databinding.HelpfulItemBindingImpl;
import app.databinding.ProductItemBinding5;
import app.databinding.ItemTipBinding;
import app.databinding.ArrowItemBinding;
import app.databinding.FeedbackDialogBinding;
import app.databinding.FilterGroupBinding;
import app.databinding.CollectionInfoBinding;
import app.databinding.TitleComponentBinding3;
import app.databinding.CountdownCardBinding;
import app.databinding.IconTitleBinding;
import app.databinding.ContentSheetBinding;
import app.databinding.BottomGuideBinding;
import app.databinding.HotSearchBinding;
import app.databinding.MeItemBinding4;
import app.databinding.CommentedProBinding;
import app.databinding.SettingsBinding4;
import app.databinding.SwitchItemBinding;
import app.databinding.CollectionSearchBinding;
import app.databinding.TextLineBinding;
import app.databinding.CollectionFilterLayoutBinding2;
import app.databinding.CommentSectionBinding2;
import app.databinding.ContainerFrameBinding;
import app.databinding.ProductMediaItemBinding2;
import app.databinding.ModelSelectedBinding2;
import app.databinding.LottieDialogBinding;
import app.databinding.FilterOutOfStockBinding;
import app.databinding.CollectionSwiperBinding2;
import app.databinding.TopTitleBlockBinding;
import app.databinding.TextTitleBinding;
import app.databinding.CouponBindingImpl;
import app.databinding.SizeGuideBindingImpl;
import app.databinding.SplashBindingImpl;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.RecyclerPageBindingImpl;
import app.databinding.FeedbackBindingImpl;
import app.databinding.CartProductBindingImpl;
import app.databinding.SwitchSettingBindingImpl;
import app.databinding.TagListBindingImpl;
import app.databinding.CheckedItemBindingImpl;
import app.databinding.FilterItemBinding2;
import app.databinding.CommentPageBinding;
import app.databinding.CookieConsentBinding;
import app.databinding.RecyclerListBinding3;
import app.databinding.SingleTextBinding8;
import app.databinding.PhoneInputBinding;
import app.databinding.RangeSliderBinding;
import app.databinding.ProductCardBinding2;
import app.databinding.TopBarBinding2;
import app.databinding.TitleDescBinding;
import app.databinding.CouponItemBinding4;
import app.databinding.ContactItemBinding;
import app.databinding.PlayerBinding;
import app.databinding.RecyclerBinding4;
import app.databinding.ProfileBinding2;
import app.databinding.GiftCardItemBinding2;
import app.databinding.WebViewBinding;
import app.databinding.RefreshListBinding6;
import app.databinding.SearchSuggestionBinding2;
import app.databinding.PopupBinding;
import app.databinding.CheckableItemBindingImpl2;
import app.databinding.HorizontalBannerBindingImpl;
import app.databinding.DeleteAccountSuccessBindingImpl;
import app.databinding.ViewPagerImageBindingImpl;
import app.databinding.SelectableItemBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.FilterPriceBinding;
import app.databinding.FilterListBinding4;
import app.databinding.TopTitlePagerBinding;
import app.databinding.CountdownBinding2;
import app.databinding.CartBinding2;
import app.databinding.ImageTitleBinding;
import app.databinding.TabbedPagerBinding;
import app.databinding.ToolbarRecyclerBinding2;
import app.databinding.LoadingListBinding4;
import app.databinding.GiftCardItemBindingImpl;
import app.databinding.FilterPriceBindingImpl;
import app.databinding.ToolbarRefreshBindingImpl;
import app.databinding.SearchLayoutBindingImpl;
import app.databinding.ProductItemBindingImpl;
import app.databinding.CollectionSingleTabBindingImpl;
import app.databinding.ReviewSummaryBindingImpl;
import app.databinding.ImageItemBindingImpl2;
import app.databinding.BannerListBindingImpl;
import app.databinding.TitleItemBindingImpl;
import app.databinding.CheckedEmailBindingImpl;
import app.databinding.PriceFilterBindingImpl;
import app.databinding.ImageBlockBinding2;
import app.databinding.ImageVideoPreviewBinding;
import app.databinding.AddressEditBinding;
import app.databinding.CartItemBinding4;
import app.databinding.ReviewEditBinding2;
import app.databinding.SingleTextBinding12;
import app.databinding.FeedbackActivityBinding;
import app.databinding.RewardTipBinding;
import app.databinding.CartActivityBinding;
import app.databinding.CountryCodeBinding;
import app.databinding.ItemLoadingBinding;
import app.databinding.SuggestItemBinding;
import app.databinding.TabReviewItemViewBinding;

/**
 * Code outside this class can reach the layouts only through its five public overrides: the two
 * getDataBinder overloads, getLayoutId, convertBrIdToString and collectDependencies. The table,
 * the constants and the six bind methods are all private. Adding a layout takes coordinated edits:
 * a constant, a put in the static block, and a case in the bind method chosen by (id - 1) / 50. If
 * the new binding is built from several root views, it also needs a case in the array overload of
 * getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers for the layouts run from 1 to 266 without gaps, in the sorted order of the
     * layout names. Zero is never used as a number, because SparseIntArray.get returns 0 for a key
     * it does not hold. The checks that a lookup is greater than 0, in getLayoutId and
     * getDataBinder, therefore treat any positive value as a known layout. The value also picks
     * the bind method through (id - 1) / 50, so renumbering a layout means moving its case to the
     * matching method.
     */
    private static final int LAYOUT_ACTIVATEACCOUNTFRAGMENT = 1;
    private static final int LAYOUT_ADDMYADDRESS = 2;
    private static final int LAYOUT_CARTAPPLIEDCOUPONITEM = 3;
    private static final int LAYOUT_CARTBUYMORETIPSITEM = 4;
    private static final int LAYOUT_CARTCOUPONDIVIDERITEM = 5;
    private static final int LAYOUT_CARTCOUPONFOLDITEM = 6;
    private static final int LAYOUT_CARTCOUPONFOOTERTIPSITEM = 7;
    private static final int LAYOUT_CARTCOUPONITEM = 8;
    private static final int LAYOUT_CARTCOUPONTITLEITEM = 9;
    private static final int LAYOUT_CARTDISCOUNTITEM = 10;
    private static final int LAYOUT_CARTDISCOUNTTIPSITEM = 11;
    private static final int LAYOUT_CARTFRAGMENT = 12;
    private static final int LAYOUT_CARTITEM = 13;
    private static final int LAYOUT_CARTTITLEITEM = 14;
    private static final int LAYOUT_CATEGORYFRAGMENT = 15;
    private static final int LAYOUT_CATEGORYMENUFRAGMENT = 16;
    private static final int LAYOUT_CATEGORYTOPLEVELITEM = 17;
    private static final int LAYOUT_CHECKOUTFRAGMENT = 18;
    private static final int LAYOUT_COLLECTIONBTMGUIDEITEM = 19;
    private static final int LAYOUT_COLLECTIONCOUNTDOWNACTITEM = 20;
    private static final int LAYOUT_COLLECTIONFILTERIMAGEITEM = 21;
    /**
     * 22 is one of three layouts whose binding is built from a View array. Besides its case in
     * bindLayouts1To50, it is the first case in the array overload of getDataBinder.
     */
    private static final int LAYOUT_COLLECTIONFILTERLAYOUT = 22;
    private static final int LAYOUT_COLLECTIONFILTERLAYOUTITEM = 23;
    private static final int LAYOUT_COLLECTIONFILTERSCROLLIMAGEITEM = 24;
    private static final int LAYOUT_COLLECTIONFILTERSINGLETABITEM = 25;
    private static final int LAYOUT_COLLECTIONFILTERSINGLETABLAYOUT = 26;
    private static final int LAYOUT_COLLECTIONFILTERTABCHILDITEM = 27;
    private static final int LAYOUT_COLLECTIONFILTERTABITEM = 28;
    private static final int LAYOUT_COLLECTIONFILTERTABTOPITEM = 29;
    private static final int LAYOUT_COLLECTIONFRAGMENT = 30;
    private static final int LAYOUT_COLLECTIONGROUPIMAGELISTITEM = 31;
    private static final int LAYOUT_COLLECTIONSCROLLIMAGELISTITEM = 32;
    private static final int LAYOUT_COLLECTIONSINGLETABLAYOUT = 33;
    private static final int LAYOUT_COMMENTBODYITEM = 34;
    private static final int LAYOUT_COMMENTHELPFULITEM = 35;
    private static final int LAYOUT_COMMENTITEMLAYOUT = 36;
    private static final int LAYOUT_COMMENTLISTFRAGMENT = 37;
    private static final int LAYOUT_COMMENTMEDIAVIEWERFRAGMENT = 38;
    private static final int LAYOUT_COMMENTSUMMARY = 39;
    private static final int LAYOUT_COMMENTVIEWERHELPFULITEM = 40;
    private static final int LAYOUT_COMMENTVIEWERIMAGEITEM = 41;
    private static final int LAYOUT_COMMENTVIEWERVIDEOITEM = 42;
    private static final int LAYOUT_COMPONENTSIMPLETITLEITEM = 43;
    private static final int LAYOUT_COUNTDOWNACTITEM = 44;
    private static final int LAYOUT_COUNTRYLISTFRAGMENT = 45;
    private static final int LAYOUT_COUNTRYTITLEITEM = 46;
    private static final int LAYOUT_CUSTOMPLAYERLAYOUT = 47;
    private static final int LAYOUT_CUSTOMPRODUCTITEM = 48;
    private static final int LAYOUT_CUSTOMIZECOOKIESDIALOGLAYOUT = 49;
    /**
     * 50 closes the first group: (50 - 1) / 50 is 49 / 50, which is 0 in integer division, so this
     * layout still belongs to bindLayouts1To50.
     */
    private static final int LAYOUT_CUSTOMIZECOOKIESFRAGMENTLAYOUT = 50;
    /**
     * 51 opens the second group: (51 - 1) / 50 = 1, so its case lives in bindLayouts51To100 and
     * not in the first method.
     */
    private static final int LAYOUT_DELETEACCOUNTFRAGMENT = 51;
    private static final int LAYOUT_DETAILBANNERIMAGEITEM = 52;
    private static final int LAYOUT_DETAILBANNERVIDEOITEM = 53;
    private static final int LAYOUT_DETAILCOLORITEM = 54;
    private static final int LAYOUT_DETAILCOMMENTFITINFOTIPS = 55;
    private static final int LAYOUT_DETAILCOMMENTINFOITEM = 56;
    private static final int LAYOUT_DETAILCOUNTDOWNACTITEM = 57;
    private static final int LAYOUT_DETAILDIALOGFRAGMENT = 58;
    private static final int LAYOUT_DETAILDIVIDERITEM = 59;
    private static final int LAYOUT_DETAILFRAGMENT = 60;
    private static final int LAYOUT_DETAILGOODSITEM = 61;
    private static final int LAYOUT_DETAILIMAGEHORIZONTALITEM = 62;
    private static final int LAYOUT_DETAILIMAGESHORIZONTALITEM = 63;
    private static final int LAYOUT_DETAILIMAGESVIEWPAGER2ITEM = 64;
    private static final int LAYOUT_DETAILIMAGESVIEWPAGERITEM = 65;
    private static final int LAYOUT_DETAILMEDIAFOLDITEM = 66;
    private static final int LAYOUT_DETAILOPTIONINFOITEM = 67;
    private static final int LAYOUT_DETAILOPTIONTITLEITEM = 68;
    private static final int LAYOUT_DETAILPRODUCTIMAGEITEM = 69;
    private static final int LAYOUT_DETAILPRODUCTMODELINFOITEM = 70;
    private static final int LAYOUT_DETAILPRODUCTSIZEINFOITEM = 71;
    private static final int LAYOUT_DETAILPRODUCTTAGITEM = 72;
    private static final int LAYOUT_DETAILPRODUCTVIDEOITEM = 73;
    private static final int LAYOUT_DETAILRECOMMENDSIZEITEM = 74;
    private static final int LAYOUT_DETAILSELECTMODELITEM = 75;
    private static final int LAYOUT_DETAILSIMPLETITLEITEM = 76;
    private static final int LAYOUT_DETAILSIZEITEM = 77;
    private static final int LAYOUT_DETAILSKUARRIVEINFOITEM = 78;
    private static final int LAYOUT_DETAILTAGITEM = 79;
    private static final int LAYOUT_DETAILTITLEANDPRICEITEM = 80;
    private static final int LAYOUT_DETAILSMATCHPROITEM = 81;
    private static final int LAYOUT_DETAILSSELECTMODELDIALOG = 82;
    private static final int LAYOUT_DEVSETTINGFRAGMENT = 83;
    private static final int LAYOUT_DIALOGAPPUPGRADELAYOUT = 84;
    private static final int LAYOUT_DIALOGDELETEACCOUNTCONFIRM = 85;
    private static final int LAYOUT_DIALOGLAYOUTACTIVITYINFO = 86;
    private static final int LAYOUT_DIALOGLAYOUTAPPSCORE = 87;
    private static final int LAYOUT_DIALOGMEMBERNOTICELAYOUT = 88;
    private static final int LAYOUT_EDITSMSLAYOUT = 89;
    private static final int LAYOUT_EMOJITITLEITEM = 90;
    private static final int LAYOUT_FEEDBACKEMAILITEM = 91;
    private static final int LAYOUT_FEEDBACKEMOJIITEM = 92;
    private static final int LAYOUT_FEEDBACKOPTIONITEM = 93;
    private static final int LAYOUT_FEEDBACKPROBLEMITEM = 94;
    private static final int LAYOUT_FILTERDIALOGFRAGMENT = 95;
    private static final int LAYOUT_FILTERITEMCATEGORY = 96;
    private static final int LAYOUT_FILTERITEMCOLORITEM = 97;
    private static final int LAYOUT_FILTERITEMFRAGMENT = 98;
    private static final int LAYOUT_FILTERITEMOPTIONSIZE = 99;
    /**
     * 100 is the last number with (100 - 1) / 50 = 1, so its case must stay in bindLayouts51To100.
     */
    private static final int LAYOUT_FILTERITEMOPTIONTAG = 100;
    /**
     * 101 gives (101 - 1) / 50 = 2 and starts the group handled by bindLayouts101To150.
     */
    private static final int LAYOUT_FILTERITEMOUTOFSTOCK = 101;
    /**
     * 102 is the second of the three array-built layouts. Both getDataBinder overloads end up in
     * the RangeSliderBinding constructor that takes a View array.
     */
    private static final int LAYOUT_FILTERITEMPRODUCTPRICE = 102;
    private static final int LAYOUT_FILTERITEMPRODUCTPRICESIMPLE = 103;
    private static final int LAYOUT_FILTERITEMPRODUCTPRICETITLE = 104;
    private static final int LAYOUT_FILTERITEMSIZEITEM = 105;
    /**
     * 106 is the third array-built layout. Any change to how its binding is constructed has to be
     * made in two places: bindLayouts101To150 and the array overload of getDataBinder.
     */
    private static final int LAYOUT_FILTERITEMVIEW = 106;
    private static final int LAYOUT_FRAGMENTCALENDAR = 107;
    private static final int LAYOUT_GIFTCARDIMAGEITEM = 108;
    private static final int LAYOUT_HOMEBANNERIMAGEITEM = 109;
    private static final int LAYOUT_HOMEBANNERITEM = 110;
    private static final int LAYOUT_HOMEBANNERVIDEOITEM = 111;
    private static final int LAYOUT_HOMECOLLECTIONINFOITEM = 112;
    private static final int LAYOUT_HOMECOLLECTIONINFOTEXTONPICITEM = 113;
    private static final int LAYOUT_HOMECOLLECTIONSSWIPERITEM = 114;
    private static final int LAYOUT_HOMEFLOWADCONFIGITEM = 115;
    private static final int LAYOUT_HOMEFRAGMENT = 116;
    private static final int LAYOUT_HOMEIMAGEITEM = 117;
    private static final int LAYOUT_HOMEIMAGELISTITEM = 118;
    private static final int LAYOUT_HOMEPRODUCTSSWIPERITEM = 119;
    private static final int LAYOUT_HOMESWIPERIMAGEV2ITEM = 120;
    private static final int LAYOUT_HOMESWIPERIMAGELISTITEM = 121;
    private static final int LAYOUT_HOMESWIPERINFOV2ITEM = 122;
    private static final int LAYOUT_HOMETABFRAGMENT = 123;
    private static final int LAYOUT_HOMETITLEFOOTERITEM = 124;
    private static final int LAYOUT_HOMETITLEITEM = 125;
    private static final int LAYOUT_HOMETITLEITEMV2 = 126;
    private static final int LAYOUT_HOMETOPTITLEITEM = 127;
    private static final int LAYOUT_HOMETOPBARITEM = 128;
    private static final int LAYOUT_HOMETOPBARLAYOUT = 129;
    private static final int LAYOUT_IMAGEVIEWERITEM = 130;
    private static final int LAYOUT_IMAGESVIEWERFRAGMENT = 131;
    private static final int LAYOUT_ITEMGOODSBULLETLAYOUT = 132;
    private static final int LAYOUT_ITEMGOODSDESLAYOUT = 133;
    private static final int LAYOUT_ITEMGOODSIMAGE = 134;
    private static final int LAYOUT_ITEMGOODSIMAGESLAYOUT = 135;
    private static final int LAYOUT_ITEMGOODSKEYVALUETEXT = 136;
    private static final int LAYOUT_ITEMGOODSTITLELAYOUT = 137;
    private static final int LAYOUT_LAUOUTCARTNUM = 138;
    private static final int LAYOUT_LAYOUTACTIVITYCOUPONITEM = 139;
    private static final int LAYOUT_LAYOUTACTIVITYCOUPONLISTDESCTIPSITEM = 140;
    private static final int LAYOUT_LAYOUTACTIVITYCOUPONLISTITEM = 141;
    private static final int LAYOUT_LAYOUTACTIVITYINFOITEM = 142;
    private static final int LAYOUT_LAYOUTADDADRESSITEM = 143;
    private static final int LAYOUT_LAYOUTADDONPRODIALOG = 144;
    private static final int LAYOUT_LAYOUTBODYPARAMITEM = 145;
    private static final int LAYOUT_LAYOUTCALENDARPICKERDIALOG = 146;
    private static final int LAYOUT_LAYOUTCARTSUMMARYDIALOG = 147;
    private static final int LAYOUT_LAYOUTCOUPONDIALOG = 148;
    private static final int LAYOUT_LAYOUTCOUPONLISTDIALOG = 149;
    /**
     * 150 still gives 149 / 50 = 2, so it is the last entry of bindLayouts101To150.
     */
    private static final int LAYOUT_LAYOUTDATEPICKERDIALOG = 150;
    /**
     * 151 gives 150 / 50 = 3 and is the first case in bindLayouts151To200.
     */
    private static final int LAYOUT_LAYOUTDETAILSIZEGUIDE = 151;
    private static final int LAYOUT_LAYOUTDISCOUNTTIPSDIALOG = 152;
    private static final int LAYOUT_LAYOUTEDITMYSIZE = 153;
    private static final int LAYOUT_LAYOUTFEEDBACKRESULT = 154;
    private static final int LAYOUT_LAYOUTFINALSALEPOP = 155;
    private static final int LAYOUT_LAYOUTFRAGMENTORDERWRITEREVIEW = 156;
    private static final int LAYOUT_LAYOUTFRAGMENTPRODUCTWRITEREVIEW = 157;
    private static final int LAYOUT_LAYOUTFRAGMENTSALEPROS = 158;
    private static final int LAYOUT_LAYOUTFRAGMENTWRITEREVIEW = 159;
    private static final int LAYOUT_LAYOUTFRAGMENTWRITEREVIEWNEW = 160;
    private static final int LAYOUT_LAYOUTGIFTCARDDIALOG = 161;
    private static final int LAYOUT_LAYOUTHANDGUIDE = 162;
    private static final int LAYOUT_LAYOUTINNTERWEBVIEWDIALOG = 163;
    private static final int LAYOUT_LAYOUTLAUNCHIMAGE = 164;
    private static final int LAYOUT_LAYOUTLAUNCHPUSHGUIDE = 165;
    private static final int LAYOUT_LAYOUTLAUNCHSPLASHANIMATION = 166;
    private static final int LAYOUT_LAYOUTLAUNCHVIDEO = 167;
    private static final int LAYOUT_LAYOUTMATCHSALEDIALOG = 168;
    private static final int LAYOUT_LAYOUTMEACTTIPS = 169;
    private static final int LAYOUT_LAYOUTNOTIFDES = 170;
    private static final int LAYOUT_LAYOUTNOTIFGUIDE = 171;
    private static final int LAYOUT_LAYOUTPREFTITLEITEM = 172;
    private static final int LAYOUT_LAYOUTREGIONITEM = 173;
    private static final int LAYOUT_LAYOUTREQUESTNOTIFICATIONPERMISSIONDIALOG = 174;
    private static final int LAYOUT_LAYOUTREVIEWCONTENTMODULEOPTION = 175;
    private static final int LAYOUT_LAYOUTREVIEWCONTENTSTARMODULE = 176;
    private static final int LAYOUT_LAYOUTSALERVITEM = 177;
    private static final int LAYOUT_LAYOUTSEARCHEMPTY = 178;
    private static final int LAYOUT_LAYOUTUSEREXIT = 179;
    private static final int LAYOUT_LAYOUTUSERPERFOPTIONITEM = 180;
    private static final int LAYOUT_LAYOUTUSERSIZEDIALOG = 181;
    private static final int LAYOUT_LAYOUTWRITEREVIEWCONTENT = 182;
    private static final int LAYOUT_LAYOUTWRITEREVIEWFRAGMENT = 183;
    private static final int LAYOUT_LAYOUTWRITEREVIEWONE = 184;
    private static final int LAYOUT_LAYOUTWRITEREVIEWTWO = 185;
    private static final int LAYOUT_LOADINGSTATUSITEM = 186;
    private static final int LAYOUT_LOGINFRAGMENT = 187;
    private static final int LAYOUT_MAKEGIFTCARDFRAGMENT = 188;
    private static final int LAYOUT_MECONFIGICONTEXTITEM = 189;
    private static final int LAYOUT_MECONFIGTEXTHALFLINEITEM = 190;
    private static final int LAYOUT_MECONFIGTEXTITEM = 191;
    private static final int LAYOUT_MEFRAGMENT = 192;
    private static final int LAYOUT_MELOGINSTATUSITEM = 193;
    private static final int LAYOUT_MEPRODUCTSSWIPERITEM = 194;
    private static final int LAYOUT_MEREWARDTITLEITEM = 195;
    private static final int LAYOUT_MULTIPLECATEGORYBANNERITEM = 196;
    private static final int LAYOUT_MULTIPLECATEGORYFRAGMENT = 197;
    private static final int LAYOUT_MULTIPLECATEGORYLEVEL2ITEM = 198;
    private static final int LAYOUT_MULTIPLECATEGORYTEXTITEM = 199;
    /**
     * 200 gives 199 / 50 = 3 and ends the fourth group; 201, below, moves to index 4.
     */
    private static final int LAYOUT_MULTIPLECATEGORYTITLEITEM = 200;
    /**
     * 201 gives 200 / 50 = 4 and is handled by bindLayouts201To250.
     */
    private static final int LAYOUT_MULTIPLECATEGORYVERTITEM = 201;
    private static final int LAYOUT_MYADDRESSFRAGMENT = 202;
    private static final int LAYOUT_MYADRESSLAYOUTITEM = 203;
    private static final int LAYOUT_MYCOMMENTPROITEM = 204;
    private static final int LAYOUT_MYFEEDBACKFRAGMENT = 205;
    private static final int LAYOUT_MYGIFTCARDLAYOUTITEM = 206;
    private static final int LAYOUT_MYGIFTCARDTITLEITEM = 207;
    private static final int LAYOUT_MYORDERSFRAGMENT = 208;
    private static final int LAYOUT_MYORDERSLAYOUTITEM = 209;
    private static final int LAYOUT_MYPENDINGREVIEWFRAGMENT = 210;
    private static final int LAYOUT_MYPENDINGREVIEWLAYOUTITEM = 211;
    private static final int LAYOUT_MYPROFILEFRAGMENT = 212;
    private static final int LAYOUT_MYREVIEWEDFRAGMENT = 213;
    private static final int LAYOUT_MYREVIEWEDLAYOUTITEM = 214;
    private static final int LAYOUT_MYREVIEWSFRAGMENT = 215;
    private static final int LAYOUT_MYWISHLISTFRAGMENT = 216;
    private static final int LAYOUT_NOTIFSETTINGSLAYOUT = 217;
    private static final int LAYOUT_ORDERSVARIANTITEM = 218;
    private static final int LAYOUT_PAGESFRAGMENT = 219;
    private static final int LAYOUT_PERFOPTIONITEM = 220;
    private static final int LAYOUT_POPUPCOUNTRYITEM = 221;
    private static final int LAYOUT_POPUPMENUITEM = 222;
    private static final int LAYOUT_PRIVACYDIALOGLAYOUT = 223;
    private static final int LAYOUT_PROCOMMENTTITLEITEM = 224;
    private static final int LAYOUT_PRODUCTCOVERIMAGEITEM = 225;
    private static final int LAYOUT_PRODUCTCOVERVIDEOITEM = 226;
    private static final int LAYOUT_PRODUCTGOODSINFOLAYOUT = 227;
    private static final int LAYOUT_PRODUCTSHARELAYOUT = 228;
    private static final int LAYOUT_PRODUCTSHIPPINGTOCOUNTRYLAYOUT = 229;
    private static final int LAYOUT_PUSHFIRSTCATEGORYITEM = 230;
    private static final int LAYOUT_PUSHSEDCATEGORYITEM = 231;
    private static final int LAYOUT_PUSHSETTINGSLAYOUT = 232;
    private static final int LAYOUT_REFRESHFRAGMENT = 233;
    private static final int LAYOUT_REFRESHSTATUSITEM = 234;
    private static final int LAYOUT_REGISTERFRAGMENT = 235;
    private static final int LAYOUT_REGISTEROUTOFSTOCKLAYOUT = 236;
    private static final int LAYOUT_REGISTEROUTOFSTOCKPRELAYOUT = 237;
    private static final int LAYOUT_RESETPASSWORDFRAGMENT = 238;
    private static final int LAYOUT_REVIEWADDMEDIAITEM = 239;
    private static final int LAYOUT_REVIEWCONTENTOPTIONITEM = 240;
    private static final int LAYOUT_REVIEWMEDIAITEM = 241;
    private static final int LAYOUT_REVIEWOPTIONITEM = 242;
    private static final int LAYOUT_SEACHRESULTLAYOUT = 243;
    private static final int LAYOUT_SEARCHFLOWDATAITEM = 244;
    private static final int LAYOUT_SEARCHFLOWTAGITEM = 245;
    private static final int LAYOUT_SEARCHFRAGMENTLAYOUT = 246;
    private static final int LAYOUT_SEARCHSUGGESTTEXTITEM = 247;
    private static final int LAYOUT_SEARCHSUGGESTTITLEITEM = 248;
    private static final int LAYOUT_SEARCHTITLEITEM = 249;
    /**
     * 250 gives 249 / 50 = 4 and is the final case of bindLayouts201To250.
     */
    private static final int LAYOUT_SEARCHTOPLAYOUT = 250;
    /**
     * 251 gives 250 / 50 = 5 and is handled by bindLayouts251To266, the only group with fewer than
     * fifty members.
     */
    private static final int LAYOUT_SELECTBODYPARAMDIALOG = 251;
    private static final int LAYOUT_SELECTBODYSIZEDIALOG = 252;
    private static final int LAYOUT_SELECTREGIONDIALOG = 253;
    private static final int LAYOUT_SETTINGSACCOUNTMGRFRAGMENT = 254;
    private static final int LAYOUT_SETTINGSFRAGMENT = 255;
    private static final int LAYOUT_SHAREICONITEM = 256;
    private static final int LAYOUT_SORTITEM = 257;
    private static final int LAYOUT_SWITCHSITEDIALOGLAYOUT = 258;
    private static final int LAYOUT_TABITEMSALE = 259;
    private static final int LAYOUT_TABREVIEWITEMVIEW = 260;
    private static final int LAYOUT_VIDEOVIEWERITEM = 261;
    private static final int LAYOUT_VIEWCALENDAR = 262;
    private static final int LAYOUT_WEBVIEWCHECKOUTFRAGMENT = 263;
    private static final int LAYOUT_WEBVIEWFRAGMENT = 264;
    private static final int LAYOUT_WEBVIEWFRAGMENTIMPL = 265;
    /**
     * 266 is the highest number and equals the number of entries, which is also the initial
     * capacity given to layoutIds. A new layout numbered 267 would still give 266 / 50 = 5 and
     * belong in bindLayouts251To266. A number of 301 would give 6, which the dispatch switch in
     * getDataBinder has no case for, so the call would fall through to return null.
     */
    private static final int LAYOUT_WISHLISTLAYOUTITEM = 266;

    /**
     * Maps an R.layout resource id (the key) to its local number above (the value). SparseIntArray
     * keeps its keys sorted and finds them by binary search, so each lookup is logarithmic in the
     * 266 entries and avoids boxing the ints. 266 is only the starting capacity; the array would
     * grow if more entries were put. The table is written only by the static block below, and read
     * by getLayoutId and both getDataBinder methods.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(266);

    static {
        // The static block runs once, when the class is initialised, so the table is complete
        // before any instance method can read it. A layout left out of this block is unknown to
        // the whole mapper: getLayoutId returns 0 and getDataBinder returns null for it, even if a
        // case for its number exists further down. Putting the same resource id twice would keep
        // only the later number.
        layoutIds.put(R.layout.activate_account_fragment, LAYOUT_ACTIVATEACCOUNTFRAGMENT);
        layoutIds.put(R.layout.add_my_address, LAYOUT_ADDMYADDRESS);
        layoutIds.put(R.layout.cart_applied_coupon_item, LAYOUT_CARTAPPLIEDCOUPONITEM);
        layoutIds.put(R.layout.cart_buy_more_tips_item, LAYOUT_CARTBUYMORETIPSITEM);
        layoutIds.put(R.layout.cart_coupon_divider_item, LAYOUT_CARTCOUPONDIVIDERITEM);
        layoutIds.put(R.layout.cart_coupon_fold_item, LAYOUT_CARTCOUPONFOLDITEM);
        layoutIds.put(R.layout.cart_coupon_footer_tips_item, LAYOUT_CARTCOUPONFOOTERTIPSITEM);
        layoutIds.put(R.layout.cart_coupon_item, LAYOUT_CARTCOUPONITEM);
        layoutIds.put(R.layout.cart_coupon_title_item, LAYOUT_CARTCOUPONTITLEITEM);
        layoutIds.put(R.layout.cart_discount_item, LAYOUT_CARTDISCOUNTITEM);
        layoutIds.put(R.layout.cart_discount_tips_item, LAYOUT_CARTDISCOUNTTIPSITEM);
        layoutIds.put(R.layout.cart_fragment, LAYOUT_CARTFRAGMENT);
        // Worked path: R.layout.cart_item stores 13. getDataBinder computes (13 - 1) / 50 = 0 and
        // calls bindLayouts1To50, where the case for 13 builds CartItemBinding4 if the root view's
        // tag is exactly "layout/cart_item_0".
        layoutIds.put(R.layout.cart_item, LAYOUT_CARTITEM);
        layoutIds.put(R.layout.cart_title_item, LAYOUT_CARTTITLEITEM);
        layoutIds.put(R.layout.category_fragment, LAYOUT_CATEGORYFRAGMENT);
        layoutIds.put(R.layout.category_menu_fragment, LAYOUT_CATEGORYMENUFRAGMENT);
        layoutIds.put(R.layout.category_top_level_item, LAYOUT_CATEGORYTOPLEVELITEM);
        layoutIds.put(R.layout.checkout_fragment, LAYOUT_CHECKOUTFRAGMENT);
        layoutIds.put(R.layout.collection_btm_guide_item, LAYOUT_COLLECTIONBTMGUIDEITEM);
        layoutIds.put(R.layout.collection_countdown_act_item, LAYOUT_COLLECTIONCOUNTDOWNACTITEM);
        layoutIds.put(R.layout.collection_filter_image_item, LAYOUT_COLLECTIONFILTERIMAGEITEM);
        // R.layout.collection_filter_layout stores 22, which both getDataBinder overloads accept.
        // The single-view path wraps the view in a one-element array before constructing
        // FilterLayoutBindingImpl.
        layoutIds.put(R.layout.collection_filter_layout, LAYOUT_COLLECTIONFILTERLAYOUT);
        layoutIds.put(R.layout.collection_filter_layout_item, LAYOUT_COLLECTIONFILTERLAYOUTITEM);
        layoutIds.put(R.layout.collection_filter_scroll_image_item, LAYOUT_COLLECTIONFILTERSCROLLIMAGEITEM);
        layoutIds.put(R.layout.collection_filter_single_tab_item, LAYOUT_COLLECTIONFILTERSINGLETABITEM);
        layoutIds.put(R.layout.collection_filter_single_tab_layout, LAYOUT_COLLECTIONFILTERSINGLETABLAYOUT);
        layoutIds.put(R.layout.collection_filter_tab_child_item, LAYOUT_COLLECTIONFILTERTABCHILDITEM);
        layoutIds.put(R.layout.collection_filter_tab_item, LAYOUT_COLLECTIONFILTERTABITEM);
        layoutIds.put(R.layout.collection_filter_tab_top_item, LAYOUT_COLLECTIONFILTERTABTOPITEM);
        layoutIds.put(R.layout.collection_fragment, LAYOUT_COLLECTIONFRAGMENT);
        layoutIds.put(R.layout.collection_group_image_list_item, LAYOUT_COLLECTIONGROUPIMAGELISTITEM);
        layoutIds.put(R.layout.collection_scroll_image_list_item, LAYOUT_COLLECTIONSCROLLIMAGELISTITEM);
        layoutIds.put(R.layout.collection_single_tab_layout, LAYOUT_COLLECTIONSINGLETABLAYOUT);
        layoutIds.put(R.layout.comment_body_item, LAYOUT_COMMENTBODYITEM);
        layoutIds.put(R.layout.comment_helpful_item, LAYOUT_COMMENTHELPFULITEM);
        layoutIds.put(R.layout.comment_item_layout, LAYOUT_COMMENTITEMLAYOUT);
        layoutIds.put(R.layout.comment_list_fragment, LAYOUT_COMMENTLISTFRAGMENT);
        layoutIds.put(R.layout.comment_media_viewer_fragment, LAYOUT_COMMENTMEDIAVIEWERFRAGMENT);
        layoutIds.put(R.layout.comment_summary, LAYOUT_COMMENTSUMMARY);
        layoutIds.put(R.layout.comment_viewer_helpful_item, LAYOUT_COMMENTVIEWERHELPFULITEM);
        layoutIds.put(R.layout.comment_viewer_image_item, LAYOUT_COMMENTVIEWERIMAGEITEM);
        layoutIds.put(R.layout.comment_viewer_video_item, LAYOUT_COMMENTVIEWERVIDEOITEM);
        layoutIds.put(R.layout.component_simple_title_item, LAYOUT_COMPONENTSIMPLETITLEITEM);
        layoutIds.put(R.layout.countdown_act_item, LAYOUT_COUNTDOWNACTITEM);
        layoutIds.put(R.layout.country_list_fragment, LAYOUT_COUNTRYLISTFRAGMENT);
        layoutIds.put(R.layout.country_title_item, LAYOUT_COUNTRYTITLEITEM);
        layoutIds.put(R.layout.custom_player_layout, LAYOUT_CUSTOMPLAYERLAYOUT);
        layoutIds.put(R.layout.custom_product_item, LAYOUT_CUSTOMPRODUCTITEM);
        layoutIds.put(R.layout.customize_cookies_dialog_layout, LAYOUT_CUSTOMIZECOOKIESDIALOGLAYOUT);
        layoutIds.put(R.layout.customize_cookies_fragment_layout, LAYOUT_CUSTOMIZECOOKIESFRAGMENTLAYOUT);
        layoutIds.put(R.layout.delete_account_fragment, LAYOUT_DELETEACCOUNTFRAGMENT);
        layoutIds.put(R.layout.detail_banner_image_item, LAYOUT_DETAILBANNERIMAGEITEM);
        layoutIds.put(R.layout.detail_banner_video_item, LAYOUT_DETAILBANNERVIDEOITEM);
        layoutIds.put(R.layout.detail_color_item, LAYOUT_DETAILCOLORITEM);
        layoutIds.put(R.layout.detail_comment_fit_info_tips, LAYOUT_DETAILCOMMENTFITINFOTIPS);
        layoutIds.put(R.layout.detail_comment_info_item, LAYOUT_DETAILCOMMENTINFOITEM);
        layoutIds.put(R.layout.detail_countdown_act_item, LAYOUT_DETAILCOUNTDOWNACTITEM);
        layoutIds.put(R.layout.detail_dialog_fragment, LAYOUT_DETAILDIALOGFRAGMENT);
        layoutIds.put(R.layout.detail_divider_item, LAYOUT_DETAILDIVIDERITEM);
        // R.layout.detail_fragment stores 60. (60 - 1) / 50 = 1 routes it to bindLayouts51To100,
        // where its case builds ProductDetailBinding3.
        layoutIds.put(R.layout.detail_fragment, LAYOUT_DETAILFRAGMENT);
        layoutIds.put(R.layout.detail_goods_item, LAYOUT_DETAILGOODSITEM);
        layoutIds.put(R.layout.detail_image_horizontal_item, LAYOUT_DETAILIMAGEHORIZONTALITEM);
        layoutIds.put(R.layout.detail_images_horizontal_item, LAYOUT_DETAILIMAGESHORIZONTALITEM);
        layoutIds.put(R.layout.detail_images_viewpager2_item, LAYOUT_DETAILIMAGESVIEWPAGER2ITEM);
        layoutIds.put(R.layout.detail_images_viewpager_item, LAYOUT_DETAILIMAGESVIEWPAGERITEM);
        layoutIds.put(R.layout.detail_media_fold_item, LAYOUT_DETAILMEDIAFOLDITEM);
        layoutIds.put(R.layout.detail_option_info_item, LAYOUT_DETAILOPTIONINFOITEM);
        layoutIds.put(R.layout.detail_option_title_item, LAYOUT_DETAILOPTIONTITLEITEM);
        layoutIds.put(R.layout.detail_product_image_item, LAYOUT_DETAILPRODUCTIMAGEITEM);
        layoutIds.put(R.layout.detail_product_model_info_item, LAYOUT_DETAILPRODUCTMODELINFOITEM);
        layoutIds.put(R.layout.detail_product_size_info_item, LAYOUT_DETAILPRODUCTSIZEINFOITEM);
        layoutIds.put(R.layout.detail_product_tag_item, LAYOUT_DETAILPRODUCTTAGITEM);
        layoutIds.put(R.layout.detail_product_video_item, LAYOUT_DETAILPRODUCTVIDEOITEM);
        layoutIds.put(R.layout.detail_recommend_size_item, LAYOUT_DETAILRECOMMENDSIZEITEM);
        layoutIds.put(R.layout.detail_select_model_item, LAYOUT_DETAILSELECTMODELITEM);
        layoutIds.put(R.layout.detail_simple_title_item, LAYOUT_DETAILSIMPLETITLEITEM);
        layoutIds.put(R.layout.detail_size_item, LAYOUT_DETAILSIZEITEM);
        layoutIds.put(R.layout.detail_sku_arrive_info_item, LAYOUT_DETAILSKUARRIVEINFOITEM);
        layoutIds.put(R.layout.detail_tag_item, LAYOUT_DETAILTAGITEM);
        layoutIds.put(R.layout.detail_title_and_price_item, LAYOUT_DETAILTITLEANDPRICEITEM);
        layoutIds.put(R.layout.details_match_pro_item, LAYOUT_DETAILSMATCHPROITEM);
        layoutIds.put(R.layout.details_select_model_dialog, LAYOUT_DETAILSSELECTMODELDIALOG);
        layoutIds.put(R.layout.dev_setting_fragment, LAYOUT_DEVSETTINGFRAGMENT);
        layoutIds.put(R.layout.dialog_app_upgrade_layout, LAYOUT_DIALOGAPPUPGRADELAYOUT);
        layoutIds.put(R.layout.dialog_delete_account_confirm, LAYOUT_DIALOGDELETEACCOUNTCONFIRM);
        layoutIds.put(R.layout.dialog_layout_activity_info, LAYOUT_DIALOGLAYOUTACTIVITYINFO);
        layoutIds.put(R.layout.dialog_layout_app_score, LAYOUT_DIALOGLAYOUTAPPSCORE);
        layoutIds.put(R.layout.dialog_member_notice_layout, LAYOUT_DIALOGMEMBERNOTICELAYOUT);
        layoutIds.put(R.layout.edit_sms_layout, LAYOUT_EDITSMSLAYOUT);
        layoutIds.put(R.layout.emoji_title_item, LAYOUT_EMOJITITLEITEM);
        layoutIds.put(R.layout.feedback_email_item, LAYOUT_FEEDBACKEMAILITEM);
        layoutIds.put(R.layout.feedback_emoji_item, LAYOUT_FEEDBACKEMOJIITEM);
        layoutIds.put(R.layout.feedback_option_item, LAYOUT_FEEDBACKOPTIONITEM);
        layoutIds.put(R.layout.feedback_problem_item, LAYOUT_FEEDBACKPROBLEMITEM);
        layoutIds.put(R.layout.filter_dialog_fragment, LAYOUT_FILTERDIALOGFRAGMENT);
        layoutIds.put(R.layout.filter_item_category, LAYOUT_FILTERITEMCATEGORY);
        layoutIds.put(R.layout.filter_item_color_item, LAYOUT_FILTERITEMCOLORITEM);
        layoutIds.put(R.layout.filter_item_fragment, LAYOUT_FILTERITEMFRAGMENT);
        layoutIds.put(R.layout.filter_item_option_size, LAYOUT_FILTERITEMOPTIONSIZE);
        layoutIds.put(R.layout.filter_item_option_tag, LAYOUT_FILTERITEMOPTIONTAG);
        layoutIds.put(R.layout.filter_item_out_of_stock, LAYOUT_FILTERITEMOUTOFSTOCK);
        layoutIds.put(R.layout.filter_item_product_price, LAYOUT_FILTERITEMPRODUCTPRICE);
        layoutIds.put(R.layout.filter_item_product_price_simple, LAYOUT_FILTERITEMPRODUCTPRICESIMPLE);
        layoutIds.put(R.layout.filter_item_product_price_title, LAYOUT_FILTERITEMPRODUCTPRICETITLE);
        layoutIds.put(R.layout.filter_item_size_item, LAYOUT_FILTERITEMSIZEITEM);
        // R.layout.filter_item_view stores 106. (106 - 1) / 50 = 2 routes it to
        // bindLayouts101To150, and it is also listed in the array overload of getDataBinder.
        layoutIds.put(R.layout.filter_item_view, LAYOUT_FILTERITEMVIEW);
        layoutIds.put(R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
        layoutIds.put(R.layout.gift_card_image_item, LAYOUT_GIFTCARDIMAGEITEM);
        layoutIds.put(R.layout.home_banner_image_item, LAYOUT_HOMEBANNERIMAGEITEM);
        layoutIds.put(R.layout.home_banner_item, LAYOUT_HOMEBANNERITEM);
        layoutIds.put(R.layout.home_banner_video_item, LAYOUT_HOMEBANNERVIDEOITEM);
        layoutIds.put(R.layout.home_collection_info_item, LAYOUT_HOMECOLLECTIONINFOITEM);
        layoutIds.put(R.layout.home_collection_info_text_on_pic_item, LAYOUT_HOMECOLLECTIONINFOTEXTONPICITEM);
        layoutIds.put(R.layout.home_collections_swiper_item, LAYOUT_HOMECOLLECTIONSSWIPERITEM);
        layoutIds.put(R.layout.home_flow_ad_config_item, LAYOUT_HOMEFLOWADCONFIGITEM);
        layoutIds.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        layoutIds.put(R.layout.home_image_item, LAYOUT_HOMEIMAGEITEM);
        layoutIds.put(R.layout.home_imagelist_item, LAYOUT_HOMEIMAGELISTITEM);
        layoutIds.put(R.layout.home_products_swiper_item, LAYOUT_HOMEPRODUCTSSWIPERITEM);
        layoutIds.put(R.layout.home_swiper_image_v2_item, LAYOUT_HOMESWIPERIMAGEV2ITEM);
        layoutIds.put(R.layout.home_swiper_imagelist_item, LAYOUT_HOMESWIPERIMAGELISTITEM);
        layoutIds.put(R.layout.home_swiper_info_v2_item, LAYOUT_HOMESWIPERINFOV2ITEM);
        layoutIds.put(R.layout.home_tab_fragment, LAYOUT_HOMETABFRAGMENT);
        layoutIds.put(R.layout.home_title_footer_item, LAYOUT_HOMETITLEFOOTERITEM);
        layoutIds.put(R.layout.home_title_item, LAYOUT_HOMETITLEITEM);
        layoutIds.put(R.layout.home_title_item_v2, LAYOUT_HOMETITLEITEMV2);
        layoutIds.put(R.layout.home_top_title_item, LAYOUT_HOMETOPTITLEITEM);
        layoutIds.put(R.layout.home_topbar_item, LAYOUT_HOMETOPBARITEM);
        layoutIds.put(R.layout.home_topbar_layout, LAYOUT_HOMETOPBARLAYOUT);
        layoutIds.put(R.layout.image_viewer_item, LAYOUT_IMAGEVIEWERITEM);
        layoutIds.put(R.layout.images_viewer_fragment, LAYOUT_IMAGESVIEWERFRAGMENT);
        layoutIds.put(R.layout.item_goods_bullet_layout, LAYOUT_ITEMGOODSBULLETLAYOUT);
        layoutIds.put(R.layout.item_goods_des_layout, LAYOUT_ITEMGOODSDESLAYOUT);
        layoutIds.put(R.layout.item_goods_image, LAYOUT_ITEMGOODSIMAGE);
        layoutIds.put(R.layout.item_goods_images_layout, LAYOUT_ITEMGOODSIMAGESLAYOUT);
        layoutIds.put(R.layout.item_goods_key_value_text, LAYOUT_ITEMGOODSKEYVALUETEXT);
        layoutIds.put(R.layout.item_goods_title_layout, LAYOUT_ITEMGOODSTITLELAYOUT);
        // getLayoutId finds this field by reflection using the name taken from a tag. The tag
        // "layout/lauout_cart_num_0" therefore resolves to this resource and then to 138, and (138
        // - 1) / 50 = 2 leads to CartIconBinding in bindLayouts101To150.
        layoutIds.put(R.layout.lauout_cart_num, LAYOUT_LAUOUTCARTNUM);
        layoutIds.put(R.layout.layout_activity_coupon_item, LAYOUT_LAYOUTACTIVITYCOUPONITEM);
        layoutIds.put(R.layout.layout_activity_coupon_list_desc_tips_item, LAYOUT_LAYOUTACTIVITYCOUPONLISTDESCTIPSITEM);
        layoutIds.put(R.layout.layout_activity_coupon_list_item, LAYOUT_LAYOUTACTIVITYCOUPONLISTITEM);
        layoutIds.put(R.layout.layout_activity_info_item, LAYOUT_LAYOUTACTIVITYINFOITEM);
        layoutIds.put(R.layout.layout_add_adress_item, LAYOUT_LAYOUTADDADRESSITEM);
        layoutIds.put(R.layout.layout_add_on_pro_dialog, LAYOUT_LAYOUTADDONPRODIALOG);
        layoutIds.put(R.layout.layout_body_param_item, LAYOUT_LAYOUTBODYPARAMITEM);
        layoutIds.put(R.layout.layout_calendar_picker_dialog, LAYOUT_LAYOUTCALENDARPICKERDIALOG);
        layoutIds.put(R.layout.layout_cart_summary_dialog, LAYOUT_LAYOUTCARTSUMMARYDIALOG);
        layoutIds.put(R.layout.layout_coupon_dialog, LAYOUT_LAYOUTCOUPONDIALOG);
        layoutIds.put(R.layout.layout_coupon_list_dialog, LAYOUT_LAYOUTCOUPONLISTDIALOG);
        layoutIds.put(R.layout.layout_date_picker_dialog, LAYOUT_LAYOUTDATEPICKERDIALOG);
        layoutIds.put(R.layout.layout_detail_size_guide, LAYOUT_LAYOUTDETAILSIZEGUIDE);
        layoutIds.put(R.layout.layout_discount_tips_dialog, LAYOUT_LAYOUTDISCOUNTTIPSDIALOG);
        layoutIds.put(R.layout.layout_edit_my_size, LAYOUT_LAYOUTEDITMYSIZE);
        layoutIds.put(R.layout.layout_feedback_result, LAYOUT_LAYOUTFEEDBACKRESULT);
        layoutIds.put(R.layout.layout_final_sale_pop, LAYOUT_LAYOUTFINALSALEPOP);
        layoutIds.put(R.layout.layout_fragment_order_write_review, LAYOUT_LAYOUTFRAGMENTORDERWRITEREVIEW);
        layoutIds.put(R.layout.layout_fragment_product_write_review, LAYOUT_LAYOUTFRAGMENTPRODUCTWRITEREVIEW);
        layoutIds.put(R.layout.layout_fragment_sale_pros, LAYOUT_LAYOUTFRAGMENTSALEPROS);
        layoutIds.put(R.layout.layout_fragment_write_review, LAYOUT_LAYOUTFRAGMENTWRITEREVIEW);
        layoutIds.put(R.layout.layout_fragment_write_review_new, LAYOUT_LAYOUTFRAGMENTWRITEREVIEWNEW);
        layoutIds.put(R.layout.layout_gift_card_dialog, LAYOUT_LAYOUTGIFTCARDDIALOG);
        layoutIds.put(R.layout.layout_hand_guide, LAYOUT_LAYOUTHANDGUIDE);
        layoutIds.put(R.layout.layout_innter_webview_dialog, LAYOUT_LAYOUTINNTERWEBVIEWDIALOG);
        layoutIds.put(R.layout.layout_launch_image, LAYOUT_LAYOUTLAUNCHIMAGE);
        layoutIds.put(R.layout.layout_launch_push_guide, LAYOUT_LAYOUTLAUNCHPUSHGUIDE);
        layoutIds.put(R.layout.layout_launch_splash_animation, LAYOUT_LAYOUTLAUNCHSPLASHANIMATION);
        layoutIds.put(R.layout.layout_launch_video, LAYOUT_LAYOUTLAUNCHVIDEO);
        layoutIds.put(R.layout.layout_match_sale_dialog, LAYOUT_LAYOUTMATCHSALEDIALOG);
        layoutIds.put(R.layout.layout_me_act_tips, LAYOUT_LAYOUTMEACTTIPS);
        layoutIds.put(R.layout.layout_notif_des, LAYOUT_LAYOUTNOTIFDES);
        layoutIds.put(R.layout.layout_notif_guide, LAYOUT_LAYOUTNOTIFGUIDE);
        layoutIds.put(R.layout.layout_pref_title_item, LAYOUT_LAYOUTPREFTITLEITEM);
        layoutIds.put(R.layout.layout_region_item, LAYOUT_LAYOUTREGIONITEM);
        layoutIds.put(R.layout.layout_request_notification_permission_dialog, LAYOUT_LAYOUTREQUESTNOTIFICATIONPERMISSIONDIALOG);
        layoutIds.put(R.layout.layout_review_content_module_option, LAYOUT_LAYOUTREVIEWCONTENTMODULEOPTION);
        layoutIds.put(R.layout.layout_review_content_star_module, LAYOUT_LAYOUTREVIEWCONTENTSTARMODULE);
        layoutIds.put(R.layout.layout_sale_rv_item, LAYOUT_LAYOUTSALERVITEM);
        layoutIds.put(R.layout.layout_search_empty, LAYOUT_LAYOUTSEARCHEMPTY);
        layoutIds.put(R.layout.layout_user_exit, LAYOUT_LAYOUTUSEREXIT);
        layoutIds.put(R.layout.layout_user_perf_option_item, LAYOUT_LAYOUTUSERPERFOPTIONITEM);
        layoutIds.put(R.layout.layout_user_size_dialog, LAYOUT_LAYOUTUSERSIZEDIALOG);
        layoutIds.put(R.layout.layout_write_review_content, LAYOUT_LAYOUTWRITEREVIEWCONTENT);
        layoutIds.put(R.layout.layout_write_review_fragment, LAYOUT_LAYOUTWRITEREVIEWFRAGMENT);
        layoutIds.put(R.layout.layout_write_review_one, LAYOUT_LAYOUTWRITEREVIEWONE);
        layoutIds.put(R.layout.layout_write_review_two, LAYOUT_LAYOUTWRITEREVIEWTWO);
        layoutIds.put(R.layout.loading_status_item, LAYOUT_LOADINGSTATUSITEM);
        // R.layout.login_fragment stores 187. 186 / 50 = 3 sends it to bindLayouts151To200, which
        // builds LoginFragmentBinding.
        layoutIds.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
        layoutIds.put(R.layout.make_gift_card_fragment, LAYOUT_MAKEGIFTCARDFRAGMENT);
        layoutIds.put(R.layout.me_config_icon_text_item, LAYOUT_MECONFIGICONTEXTITEM);
        layoutIds.put(R.layout.me_config_text_half_line_item, LAYOUT_MECONFIGTEXTHALFLINEITEM);
        layoutIds.put(R.layout.me_config_text_item, LAYOUT_MECONFIGTEXTITEM);
        layoutIds.put(R.layout.me_fragment, LAYOUT_MEFRAGMENT);
        layoutIds.put(R.layout.me_login_status_item, LAYOUT_MELOGINSTATUSITEM);
        layoutIds.put(R.layout.me_products_swiper_item, LAYOUT_MEPRODUCTSSWIPERITEM);
        layoutIds.put(R.layout.me_reward_title_item, LAYOUT_MEREWARDTITLEITEM);
        layoutIds.put(R.layout.multiple_category_banner_item, LAYOUT_MULTIPLECATEGORYBANNERITEM);
        layoutIds.put(R.layout.multiple_category_fragment, LAYOUT_MULTIPLECATEGORYFRAGMENT);
        layoutIds.put(R.layout.multiple_category_level2_item, LAYOUT_MULTIPLECATEGORYLEVEL2ITEM);
        layoutIds.put(R.layout.multiple_category_text_item, LAYOUT_MULTIPLECATEGORYTEXTITEM);
        layoutIds.put(R.layout.multiple_category_title_item, LAYOUT_MULTIPLECATEGORYTITLEITEM);
        layoutIds.put(R.layout.multiple_category_vert_item, LAYOUT_MULTIPLECATEGORYVERTITEM);
        layoutIds.put(R.layout.my_address_fragment, LAYOUT_MYADDRESSFRAGMENT);
        layoutIds.put(R.layout.my_adress_layout_item, LAYOUT_MYADRESSLAYOUTITEM);
        layoutIds.put(R.layout.my_comment_pro_item, LAYOUT_MYCOMMENTPROITEM);
        layoutIds.put(R.layout.my_feedback_fragment, LAYOUT_MYFEEDBACKFRAGMENT);
        layoutIds.put(R.layout.my_giftcard_layout_item, LAYOUT_MYGIFTCARDLAYOUTITEM);
        layoutIds.put(R.layout.my_giftcard_title_item, LAYOUT_MYGIFTCARDTITLEITEM);
        layoutIds.put(R.layout.my_orders_fragment, LAYOUT_MYORDERSFRAGMENT);
        layoutIds.put(R.layout.my_orders_layout_item, LAYOUT_MYORDERSLAYOUTITEM);
        layoutIds.put(R.layout.my_pending_review_fragment, LAYOUT_MYPENDINGREVIEWFRAGMENT);
        layoutIds.put(R.layout.my_pending_review_layout_item, LAYOUT_MYPENDINGREVIEWLAYOUTITEM);
        layoutIds.put(R.layout.my_profile_fragment, LAYOUT_MYPROFILEFRAGMENT);
        layoutIds.put(R.layout.my_reviewed_fragment, LAYOUT_MYREVIEWEDFRAGMENT);
        layoutIds.put(R.layout.my_reviewed_layout_item, LAYOUT_MYREVIEWEDLAYOUTITEM);
        layoutIds.put(R.layout.my_reviews_fragment, LAYOUT_MYREVIEWSFRAGMENT);
        layoutIds.put(R.layout.my_wishlist_fragment, LAYOUT_MYWISHLISTFRAGMENT);
        layoutIds.put(R.layout.notif_settings_layout, LAYOUT_NOTIFSETTINGSLAYOUT);
        layoutIds.put(R.layout.orders_variant_item, LAYOUT_ORDERSVARIANTITEM);
        // R.layout.pages_fragment stores 219. 218 / 50 = 4 selects bindLayouts201To250, where its
        // case builds WebViewBinding.
        layoutIds.put(R.layout.pages_fragment, LAYOUT_PAGESFRAGMENT);
        layoutIds.put(R.layout.perf_option_item, LAYOUT_PERFOPTIONITEM);
        layoutIds.put(R.layout.popup_country_item, LAYOUT_POPUPCOUNTRYITEM);
        layoutIds.put(R.layout.popup_menu_item, LAYOUT_POPUPMENUITEM);
        layoutIds.put(R.layout.privacy_dialog_layout, LAYOUT_PRIVACYDIALOGLAYOUT);
        layoutIds.put(R.layout.pro_comment_title_item, LAYOUT_PROCOMMENTTITLEITEM);
        layoutIds.put(R.layout.product_cover_image_item, LAYOUT_PRODUCTCOVERIMAGEITEM);
        layoutIds.put(R.layout.product_cover_video_item, LAYOUT_PRODUCTCOVERVIDEOITEM);
        layoutIds.put(R.layout.product_goods_info_layout, LAYOUT_PRODUCTGOODSINFOLAYOUT);
        layoutIds.put(R.layout.product_share_layout, LAYOUT_PRODUCTSHARELAYOUT);
        layoutIds.put(R.layout.product_shipping_to_country_layout, LAYOUT_PRODUCTSHIPPINGTOCOUNTRYLAYOUT);
        layoutIds.put(R.layout.push_first_category_item, LAYOUT_PUSHFIRSTCATEGORYITEM);
        layoutIds.put(R.layout.push_sed_category_item, LAYOUT_PUSHSEDCATEGORYITEM);
        layoutIds.put(R.layout.push_settings_layout, LAYOUT_PUSHSETTINGSLAYOUT);
        layoutIds.put(R.layout.refresh_fragment, LAYOUT_REFRESHFRAGMENT);
        layoutIds.put(R.layout.refresh_status_item, LAYOUT_REFRESHSTATUSITEM);
        layoutIds.put(R.layout.register_fragment, LAYOUT_REGISTERFRAGMENT);
        layoutIds.put(R.layout.register_out_of_stock_layout, LAYOUT_REGISTEROUTOFSTOCKLAYOUT);
        layoutIds.put(R.layout.register_out_of_stock_pre_layout, LAYOUT_REGISTEROUTOFSTOCKPRELAYOUT);
        layoutIds.put(R.layout.reset_password_fragment, LAYOUT_RESETPASSWORDFRAGMENT);
        layoutIds.put(R.layout.review_add_media_item, LAYOUT_REVIEWADDMEDIAITEM);
        layoutIds.put(R.layout.review_content_option_item, LAYOUT_REVIEWCONTENTOPTIONITEM);
        layoutIds.put(R.layout.review_media_item, LAYOUT_REVIEWMEDIAITEM);
        layoutIds.put(R.layout.review_option_item, LAYOUT_REVIEWOPTIONITEM);
        layoutIds.put(R.layout.seach_result_layout, LAYOUT_SEACHRESULTLAYOUT);
        layoutIds.put(R.layout.search_flow_data_item, LAYOUT_SEARCHFLOWDATAITEM);
        layoutIds.put(R.layout.search_flow_tag_item, LAYOUT_SEARCHFLOWTAGITEM);
        layoutIds.put(R.layout.search_fragment_layout, LAYOUT_SEARCHFRAGMENTLAYOUT);
        layoutIds.put(R.layout.search_suggest_text_item, LAYOUT_SEARCHSUGGESTTEXTITEM);
        layoutIds.put(R.layout.search_suggest_title_item, LAYOUT_SEARCHSUGGESTTITLEITEM);
        layoutIds.put(R.layout.search_title_item, LAYOUT_SEARCHTITLEITEM);
        layoutIds.put(R.layout.search_top_layout, LAYOUT_SEARCHTOPLAYOUT);
        layoutIds.put(R.layout.select_body_param_dialog, LAYOUT_SELECTBODYPARAMDIALOG);
        layoutIds.put(R.layout.select_body_size_dialog, LAYOUT_SELECTBODYSIZEDIALOG);
        layoutIds.put(R.layout.select_region_dialog, LAYOUT_SELECTREGIONDIALOG);
        layoutIds.put(R.layout.settings_account_mgr_fragment, LAYOUT_SETTINGSACCOUNTMGRFRAGMENT);
        // R.layout.settings_fragment stores 255. 254 / 50 = 5 selects bindLayouts251To266 and
        // SettingsBinding3.
        layoutIds.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
        layoutIds.put(R.layout.share_icon_item, LAYOUT_SHAREICONITEM);
        layoutIds.put(R.layout.sort_item, LAYOUT_SORTITEM);
        layoutIds.put(R.layout.switch_site_dialog_layout, LAYOUT_SWITCHSITEDIALOGLAYOUT);
        layoutIds.put(R.layout.tab_item_sale, LAYOUT_TABITEMSALE);
        layoutIds.put(R.layout.tab_review_item_view, LAYOUT_TABREVIEWITEMVIEW);
        layoutIds.put(R.layout.video_viewer_item, LAYOUT_VIDEOVIEWERITEM);
        layoutIds.put(R.layout.view_calendar, LAYOUT_VIEWCALENDAR);
        layoutIds.put(R.layout.webview_checkout_fragment, LAYOUT_WEBVIEWCHECKOUTFRAGMENT);
        layoutIds.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
        layoutIds.put(R.layout.webview_fragment_impl, LAYOUT_WEBVIEWFRAGMENTIMPL);
        // This is the last of the 266 puts, matching the 266 constants one to one. After this line
        // the table holds as many entries as the capacity given to its constructor, so it never
        // needed to grow.
        layoutIds.put(R.layout.wishlist_layout_item, LAYOUT_WISHLISTLAYOUTITEM);
    }

    /**
     * Builds the binding for local numbers 1 to 50, the group that getDataBinder picks when (id -
     * 1) / 50 is 0. Each case accepts one exact tag string and constructs one binding class from
     * the component and the root view. Every case ends in a return or a throw, so a wrong tag
     * never falls through into the next case. The caller has already rejected a null tag, so every
     * comparison here sees a real object.
     */
    private final ViewDataBinding bindLayouts1To50(DataBindingComponent component, View view, int id,
            Object tag) {
        // id is always the value stored in layoutIds, never the resource id, so the case labels
        // compare against the LAYOUT_ constants.
        switch (id) {
            case LAYOUT_ACTIVATEACCOUNTFRAGMENT:
                // Number 1 is the lowest local number; (1 - 1) / 50 = 0 brought the call here. The
                // literal sits on the left of equals, so the comparison works for a tag of any
                // type. A non-String tag, such as an Integer, is simply unequal and ends at the
                // exception below instead of causing a ClassCastException.
                if ("layout/activate_account_fragment_0".equals(tag)) {
                    // Each layout's binding class is fixed by its case alone and is not derived
                    // from the layout name; here activate_account_fragment gets
                    // ResetPasswordBinding. To change the binding class for a layout, edit only
                    // its case.
                    return new ResetPasswordBinding(component, view);
                }
                // Thrown when the view carries a tag other than the expected literal, for example
                // "layout/reset_password_fragment_0" when the caller passed
                // R.layout.activate_account_fragment. The message names the expected layout and
                // appends the received tag by string concatenation, which calls the tag's
                // toString.
                throw new IllegalArgumentException("The tag for activate_account_fragment is invalid. Received: " + tag);
            case LAYOUT_ADDMYADDRESS:
                if ("layout/add_my_address_0".equals(tag)) {
                    return new InputAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for add_my_address is invalid. Received: " + tag);
            case LAYOUT_CARTAPPLIEDCOUPONITEM:
                if ("layout/cart_applied_coupon_item_0".equals(tag)) {
                    // Number 3 builds CartItemBinding2, while number 13 (cart_item) builds
                    // CartItemBinding4. The cases, not the layout names, decide which class each
                    // layout gets.
                    return new CartItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_applied_coupon_item is invalid. Received: " + tag);
            case LAYOUT_CARTBUYMORETIPSITEM:
                if ("layout/cart_buy_more_tips_item_0".equals(tag)) {
                    return new DiscountTipsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_buy_more_tips_item is invalid. Received: " + tag);
            case LAYOUT_CARTCOUPONDIVIDERITEM:
                if ("layout/cart_coupon_divider_item_0".equals(tag)) {
                    // cart_coupon_divider_item (5) builds ViewOnlyBinding. The component reaches
                    // this constructor exactly as getDataBinder received it; no method in this
                    // class reads or checks it.
                    return new ViewOnlyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_coupon_divider_item is invalid. Received: " + tag);
            case LAYOUT_CARTCOUPONFOLDITEM:
                if ("layout/cart_coupon_fold_item_0".equals(tag)) {
                    return new CouponFoldBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_coupon_fold_item is invalid. Received: " + tag);
            case LAYOUT_CARTCOUPONFOOTERTIPSITEM:
                if ("layout/cart_coupon_footer_tips_item_0".equals(tag)) {
                    return new ShippingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_coupon_footer_tips_item is invalid. Received: " + tag);
            case LAYOUT_CARTCOUPONITEM:
                if ("layout/cart_coupon_item_0".equals(tag)) {
                    return new CouponItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_coupon_item is invalid. Received: " + tag);
            case LAYOUT_CARTCOUPONTITLEITEM:
                if ("layout/cart_coupon_title_item_0".equals(tag)) {
                    return new IconTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_coupon_title_item is invalid. Received: " + tag);
            case LAYOUT_CARTDISCOUNTITEM:
                if ("layout/cart_discount_item_0".equals(tag)) {
                    // cart_discount_item (10) builds CouponBindingImpl, while
                    // cart_discount_tips_item (11) just below builds CouponItemBinding4. The two
                    // tags differ only in "_tips", and each is accepted only by its own case.
                    return new CouponBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_discount_item is invalid. Received: " + tag);
            case LAYOUT_CARTDISCOUNTTIPSITEM:
                if ("layout/cart_discount_tips_item_0".equals(tag)) {
                    return new CouponItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_discount_tips_item is invalid. Received: " + tag);
            case LAYOUT_CARTFRAGMENT:
                if ("layout/cart_fragment_0".equals(tag)) {
                    return new CartBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_fragment is invalid. Received: " + tag);
            // Number 13. A tag of "layout/cart_item_0" on the root view builds CartItemBinding4.
            // The neighbouring layout's tag, "layout/cart_title_item_0", would throw here, because
            // only exact equality counts.
            case LAYOUT_CARTITEM:
                if ("layout/cart_item_0".equals(tag)) {
                    return new CartItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_item is invalid. Received: " + tag);
            case LAYOUT_CARTTITLEITEM:
                if ("layout/cart_title_item_0".equals(tag)) {
                    // cart_title_item (14) builds CartFooterBindingImpl. The layout name and the
                    // class name do not line up, so look up this case rather than guess from the
                    // name when tracing which binding a layout gets.
                    return new CartFooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cart_title_item is invalid. Received: " + tag);
            case LAYOUT_CATEGORYFRAGMENT:
                if ("layout/category_fragment_0".equals(tag)) {
                    return new HomeToolbarRefreshBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for category_fragment is invalid. Received: " + tag);
            case LAYOUT_CATEGORYMENUFRAGMENT:
                if ("layout/category_menu_fragment_0".equals(tag)) {
                    // category_menu_fragment (16) builds LevelListBinding from the root view
                    // alone. Within this group only number 22 uses the array form.
                    return new LevelListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for category_menu_fragment is invalid. Received: " + tag);
            case LAYOUT_CATEGORYTOPLEVELITEM:
                if ("layout/category_top_level_item_0".equals(tag)) {
                    return new CollapsibleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for category_top_level_item is invalid. Received: " + tag);
            case LAYOUT_CHECKOUTFRAGMENT:
                if ("layout/checkout_fragment_0".equals(tag)) {
                    // checkout_fragment is number 18, so (18 - 1) / 50 = 0. Its binding,
                    // ActivityWebBindingImpl, is constructed with a single root view, unlike the
                    // case for number 22 a few lines down.
                    return new ActivityWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for checkout_fragment is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONBTMGUIDEITEM:
                if ("layout/collection_btm_guide_item_0".equals(tag)) {
                    return new TitleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_btm_guide_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONCOUNTDOWNACTITEM:
                if ("layout/collection_countdown_act_item_0".equals(tag)) {
                    // collection_countdown_act_item (20) builds CountdownActBindingImpl. The
                    // similarly named countdown_act_item (44) and detail_countdown_act_item (57)
                    // build CountdownSettingsBinding and CountdownActBinding2, three separate
                    // classes chosen by three separate cases.
                    return new CountdownActBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_countdown_act_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERIMAGEITEM:
                if ("layout/collection_filter_image_item_0".equals(tag)) {
                    return new SelectableImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_image_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERLAYOUT:
                if ("layout/collection_filter_layout_0".equals(tag)) {
                    // Number 22 is built from a View array. The single root view is wrapped in a
                    // one-element array, so the same array constructor serves both this path and
                    // the array overload of getDataBinder, which passes the caller's array as
                    // given.
                    return new FilterLayoutBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for collection_filter_layout is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERLAYOUTITEM:
                if ("layout/collection_filter_layout_item_0".equals(tag)) {
                    return new CollectionFilterLayoutBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_layout_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERSCROLLIMAGEITEM:
                if ("layout/collection_filter_scroll_image_item_0".equals(tag)) {
                    return new FilterItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_scroll_image_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERSINGLETABITEM:
                if ("layout/collection_filter_single_tab_item_0".equals(tag)) {
                    return new CheckableItemBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_single_tab_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERSINGLETABLAYOUT:
                if ("layout/collection_filter_single_tab_layout_0".equals(tag)) {
                    return new CollectionSingleTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_single_tab_layout is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERTABCHILDITEM:
                if ("layout/collection_filter_tab_child_item_0".equals(tag)) {
                    // collection_filter_tab_child_item is number 27. A failed tag check here
                    // throws instead of returning null. Callers therefore get null only for
                    // unknown layouts, never for a known layout with a wrong tag.
                    return new ToggleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_tab_child_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERTABITEM:
                if ("layout/collection_filter_tab_item_0".equals(tag)) {
                    return new TwoRecyclerTabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_tab_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFILTERTABTOPITEM:
                if ("layout/collection_filter_tab_top_item_0".equals(tag)) {
                    return new TabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_filter_tab_top_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONFRAGMENT:
                if ("layout/collection_fragment_0".equals(tag)) {
                    // collection_fragment (30) builds CartCollectionBindingImpl. The exception for
                    // a wrong tag is unchecked, so it leaves getDataBinder without being caught
                    // anywhere in this class.
                    return new CartCollectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_fragment is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONGROUPIMAGELISTITEM:
                if ("layout/collection_group_image_list_item_0".equals(tag)) {
                    return new FilterListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_group_image_list_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONSCROLLIMAGELISTITEM:
                if ("layout/collection_scroll_image_list_item_0".equals(tag)) {
                    return new RecyclerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_scroll_image_list_item is invalid. Received: " + tag);
            case LAYOUT_COLLECTIONSINGLETABLAYOUT:
                if ("layout/collection_single_tab_layout_0".equals(tag)) {
                    return new SingleTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for collection_single_tab_layout is invalid. Received: " + tag);
            case LAYOUT_COMMENTBODYITEM:
                if ("layout/comment_body_item_0".equals(tag)) {
                    return new CommentItemBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_body_item is invalid. Received: " + tag);
            case LAYOUT_COMMENTHELPFULITEM:
                if ("layout/comment_helpful_item_0".equals(tag)) {
                    // comment_helpful_item (35) builds HelpfulItemBindingImpl. The similarly named
                    // comment_viewer_helpful_item (40) builds ReviewHelpfulBinding, so the two
                    // layouts do not share a binding class.
                    return new HelpfulItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_helpful_item is invalid. Received: " + tag);
            case LAYOUT_COMMENTITEMLAYOUT:
                if ("layout/comment_item_layout_0".equals(tag)) {
                    return new CommentSectionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_item_layout is invalid. Received: " + tag);
            case LAYOUT_COMMENTLISTFRAGMENT:
                if ("layout/comment_list_fragment_0".equals(tag)) {
                    // comment_list_fragment (37) builds CommentPageBinding.
                    // "layout/comment_list_fragment_0" is also the form getLayoutId accepts, so a
                    // tag passed to getLayoutId and the same tag checked here resolve to the same
                    // layout.
                    return new CommentPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_list_fragment is invalid. Received: " + tag);
            case LAYOUT_COMMENTMEDIAVIEWERFRAGMENT:
                if ("layout/comment_media_viewer_fragment_0".equals(tag)) {
                    return new HorizontalBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_media_viewer_fragment is invalid. Received: " + tag);
            case LAYOUT_COMMENTSUMMARY:
                if ("layout/comment_summary_0".equals(tag)) {
                    return new ReviewSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_summary is invalid. Received: " + tag);
            case LAYOUT_COMMENTVIEWERHELPFULITEM:
                if ("layout/comment_viewer_helpful_item_0".equals(tag)) {
                    return new ReviewHelpfulBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_viewer_helpful_item is invalid. Received: " + tag);
            case LAYOUT_COMMENTVIEWERIMAGEITEM:
                if ("layout/comment_viewer_image_item_0".equals(tag)) {
                    return new CommentMediaViewerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_viewer_image_item is invalid. Received: " + tag);
            case LAYOUT_COMMENTVIEWERVIDEOITEM:
                if ("layout/comment_viewer_video_item_0".equals(tag)) {
                    return new CommentViewerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_viewer_video_item is invalid. Received: " + tag);
            case LAYOUT_COMPONENTSIMPLETITLEITEM:
                if ("layout/component_simple_title_item_0".equals(tag)) {
                    // component_simple_title_item (43) builds TitleTextBindingImpl. Reaching this
                    // case needs both the right resource id, so that the table gives 43, and the
                    // right tag on the root view. Either one alone is not enough.
                    return new TitleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for component_simple_title_item is invalid. Received: " + tag);
            case LAYOUT_COUNTDOWNACTITEM:
                if ("layout/countdown_act_item_0".equals(tag)) {
                    return new CountdownSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for countdown_act_item is invalid. Received: " + tag);
            case LAYOUT_COUNTRYLISTFRAGMENT:
                if ("layout/country_list_fragment_0".equals(tag)) {
                    return new ListScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for country_list_fragment is invalid. Received: " + tag);
            case LAYOUT_COUNTRYTITLEITEM:
                if ("layout/country_title_item_0".equals(tag)) {
                    // country_title_item (46) builds SwitchSiteCountryItemBindingImpl. Its tag
                    // literal, like every other, repeats the layout name exactly as the R.layout
                    // field is spelled.
                    return new SwitchSiteCountryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for country_title_item is invalid. Received: " + tag);
            case LAYOUT_CUSTOMPLAYERLAYOUT:
                if ("layout/custom_player_layout_0".equals(tag)) {
                    return new VideoControlBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for custom_player_layout is invalid. Received: " + tag);
            case LAYOUT_CUSTOMPRODUCTITEM:
                if ("layout/custom_product_item_0".equals(tag)) {
                    // custom_product_item (48) builds ProductItemBinding5. Other product item
                    // classes appear in other groups: ProductItemBinding3 for layout_sale_rv_item
                    // (177) and ProductItemBindingImpl for tab_item_sale (259).
                    return new ProductItemBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for custom_product_item is invalid. Received: " + tag);
            case LAYOUT_CUSTOMIZECOOKIESDIALOGLAYOUT:
                if ("layout/customize_cookies_dialog_layout_0".equals(tag)) {
                    return new ContainerFrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for customize_cookies_dialog_layout is invalid. Received: " + tag);
            case LAYOUT_CUSTOMIZECOOKIESFRAGMENTLAYOUT:
                if ("layout/customize_cookies_fragment_layout_0".equals(tag)) {
                    return new CookieConsentBinding(component, view);
                }
                // Number 50 is the last case of this group, so this throw is the last exit before
                // the fall-through return null below.
                throw new IllegalArgumentException("The tag for customize_cookies_fragment_layout is invalid. Received: " + tag);
        }
        // Reached only when id matches no case above. The only caller is getDataBinder, which
        // returns this null unchanged.
        return null;
    }

    /**
     * Builds the binding for local numbers 51 to 100, chosen by getDataBinder when (id - 1) / 50
     * is 1; for example detail_fragment at 60 gives 59 / 50 = 1. The cases follow the pattern of
     * bindLayouts1To50: an exact tag match constructs the binding, any other non-null tag throws
     * IllegalArgumentException, and an unmatched number returns null. Every case in this group
     * passes a single root view.
     */
    private final ViewDataBinding bindLayouts51To100(DataBindingComponent component, View view,
            int id, Object tag) {
        switch (id) {
            // 51 is the first value for which (id - 1) / 50 reaches 1.
            case LAYOUT_DELETEACCOUNTFRAGMENT:
                if ("layout/delete_account_fragment_0".equals(tag)) {
                    return new DeleteAccountSuccessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for delete_account_fragment is invalid. Received: " + tag);
            case LAYOUT_DETAILBANNERIMAGEITEM:
                if ("layout/detail_banner_image_item_0".equals(tag)) {
                    // detail_banner_image_item (52) builds ImageItemBindingImpl2. Other classes
                    // with close names belong to other layouts: ImageItemBindingImpl to
                    // item_goods_image (134) and ImageItemBinding2 to gift_card_image_item (108).
                    return new ImageItemBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_banner_image_item is invalid. Received: " + tag);
            case LAYOUT_DETAILBANNERVIDEOITEM:
                if ("layout/detail_banner_video_item_0".equals(tag)) {
                    return new ProductVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_banner_video_item is invalid. Received: " + tag);
            case LAYOUT_DETAILCOLORITEM:
                if ("layout/detail_color_item_0".equals(tag)) {
                    return new CoverTagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_color_item is invalid. Received: " + tag);
            case LAYOUT_DETAILCOMMENTFITINFOTIPS:
                if ("layout/detail_comment_fit_info_tips_0".equals(tag)) {
                    return new TipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_comment_fit_info_tips is invalid. Received: " + tag);
            case LAYOUT_DETAILCOMMENTINFOITEM:
                if ("layout/detail_comment_info_item_0".equals(tag)) {
                    return new CommentSectionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_comment_info_item is invalid. Received: " + tag);
            case LAYOUT_DETAILCOUNTDOWNACTITEM:
                if ("layout/detail_countdown_act_item_0".equals(tag)) {
                    // detail_countdown_act_item (57) builds CountdownActBinding2. A tag taken from
                    // collection_countdown_act_item (20) would not match here and would throw.
                    return new CountdownActBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_countdown_act_item is invalid. Received: " + tag);
            case LAYOUT_DETAILDIALOGFRAGMENT:
                if ("layout/detail_dialog_fragment_0".equals(tag)) {
                    return new CartUpdateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_dialog_fragment is invalid. Received: " + tag);
            case LAYOUT_DETAILDIVIDERITEM:
                if ("layout/detail_divider_item_0".equals(tag)) {
                    // detail_divider_item (59) builds DividerBindingImpl, while
                    // cart_coupon_divider_item (5) builds ViewOnlyBinding. The two divider layouts
                    // get different classes from their cases.
                    return new DividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_divider_item is invalid. Received: " + tag);
            case LAYOUT_DETAILFRAGMENT:
                if ("layout/detail_fragment_0".equals(tag)) {
                    // detail_fragment (60) builds ProductDetailBinding3 from the root view alone.
                    return new ProductDetailBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_fragment is invalid. Received: " + tag);
            case LAYOUT_DETAILGOODSITEM:
                if ("layout/detail_goods_item_0".equals(tag)) {
                    return new ItemTipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_goods_item is invalid. Received: " + tag);
            case LAYOUT_DETAILIMAGEHORIZONTALITEM:
                if ("layout/detail_image_horizontal_item_0".equals(tag)) {
                    // detail_image_horizontal_item (62) builds ProductMediaItemBinding2, and
                    // detail_product_image_item (69) builds ProductMediaItemBinding. Each case
                    // names its own class, and the tags are not interchangeable.
                    return new ProductMediaItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_image_horizontal_item is invalid. Received: " + tag);
            case LAYOUT_DETAILIMAGESHORIZONTALITEM:
                if ("layout/detail_images_horizontal_item_0".equals(tag)) {
                    return new RecyclerListBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_images_horizontal_item is invalid. Received: " + tag);
            case LAYOUT_DETAILIMAGESVIEWPAGER2ITEM:
                if ("layout/detail_images_viewpager2_item_0".equals(tag)) {
                    // Numbers 64 and 65 are adjacent and have similar names, but their tag
                    // literals differ. A view tagged "layout/detail_images_viewpager_item_0" and
                    // passed with R.layout.detail_images_viewpager2_item throws here instead of
                    // building BannerListBindingImpl.
                    return new ViewPagerImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_images_viewpager2_item is invalid. Received: " + tag);
            case LAYOUT_DETAILIMAGESVIEWPAGERITEM:
                if ("layout/detail_images_viewpager_item_0".equals(tag)) {
                    // detail_images_viewpager_item (65) builds BannerListBindingImpl, and the
                    // "viewpager2" layout just above builds ViewPagerImageBindingImpl.
                    return new BannerListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_images_viewpager_item is invalid. Received: " + tag);
            case LAYOUT_DETAILMEDIAFOLDITEM:
                if ("layout/detail_media_fold_item_0".equals(tag)) {
                    return new ExpandToggleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_media_fold_item is invalid. Received: " + tag);
            case LAYOUT_DETAILOPTIONINFOITEM:
                if ("layout/detail_option_info_item_0".equals(tag)) {
                    return new DetailInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_option_info_item is invalid. Received: " + tag);
            case LAYOUT_DETAILOPTIONTITLEITEM:
                if ("layout/detail_option_title_item_0".equals(tag)) {
                    return new ItemDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_option_title_item is invalid. Received: " + tag);
            case LAYOUT_DETAILPRODUCTIMAGEITEM:
                if ("layout/detail_product_image_item_0".equals(tag)) {
                    // detail_product_image_item (69) builds ProductMediaItemBinding. The resource
                    // id alone picks the case, and the tag only confirms it, so a root view must
                    // carry the tag of the same layout whose id was passed in.
                    return new ProductMediaItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_product_image_item is invalid. Received: " + tag);
            case LAYOUT_DETAILPRODUCTMODELINFOITEM:
                if ("layout/detail_product_model_info_item_0".equals(tag)) {
                    return new ModelInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_product_model_info_item is invalid. Received: " + tag);
            case LAYOUT_DETAILPRODUCTSIZEINFOITEM:
                if ("layout/detail_product_size_info_item_0".equals(tag)) {
                    return new SizeDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_product_size_info_item is invalid. Received: " + tag);
            case LAYOUT_DETAILPRODUCTTAGITEM:
                if ("layout/detail_product_tag_item_0".equals(tag)) {
                    return new TitleLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_product_tag_item is invalid. Received: " + tag);
            case LAYOUT_DETAILPRODUCTVIDEOITEM:
                if ("layout/detail_product_video_item_0".equals(tag)) {
                    return new MediaItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_product_video_item is invalid. Received: " + tag);
            case LAYOUT_DETAILRECOMMENDSIZEITEM:
                if ("layout/detail_recommend_size_item_0".equals(tag)) {
                    return new ArrowItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_recommend_size_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSELECTMODELITEM:
                if ("layout/detail_select_model_item_0".equals(tag)) {
                    return new ModelSelectedBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_select_model_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSIMPLETITLEITEM:
                if ("layout/detail_simple_title_item_0".equals(tag)) {
                    return new SingleTextBinding8(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_simple_title_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSIZEITEM:
                if ("layout/detail_size_item_0".equals(tag)) {
                    // detail_size_item (77) builds SelectableItemBindingImpl. Its tag
                    // "layout/detail_size_item_0" shares a prefix with
                    // "layout/detail_size_item_..." variants, but equals accepts only this exact
                    // string.
                    return new SelectableItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_size_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSKUARRIVEINFOITEM:
                if ("layout/detail_sku_arrive_info_item_0".equals(tag)) {
                    return new TitleItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_sku_arrive_info_item is invalid. Received: " + tag);
            case LAYOUT_DETAILTAGITEM:
                if ("layout/detail_tag_item_0".equals(tag)) {
                    return new SingleTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_tag_item is invalid. Received: " + tag);
            case LAYOUT_DETAILTITLEANDPRICEITEM:
                if ("layout/detail_title_and_price_item_0".equals(tag)) {
                    return new ProductInfoBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for detail_title_and_price_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSMATCHPROITEM:
                if ("layout/details_match_pro_item_0".equals(tag)) {
                    // details_match_pro_item is 81, right after detail_title_and_price_item at 80.
                    // "details_" sorts after every "detail_" name because "_" comes before "s",
                    // which is why the numbering jumps back alphabetically here.
                    return new ItemImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for details_match_pro_item is invalid. Received: " + tag);
            case LAYOUT_DETAILSSELECTMODELDIALOG:
                if ("layout/details_select_model_dialog_0".equals(tag)) {
                    return new ToolbarRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for details_select_model_dialog is invalid. Received: " + tag);
            case LAYOUT_DEVSETTINGFRAGMENT:
                if ("layout/dev_setting_fragment_0".equals(tag)) {
                    // dev_setting_fragment (83) builds DebugSettingsBinding. As in every case, the
                    // constructor receives the view that getDataBinder was given, not a view
                    // looked up inside it.
                    return new DebugSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dev_setting_fragment is invalid. Received: " + tag);
            case LAYOUT_DIALOGAPPUPGRADELAYOUT:
                if ("layout/dialog_app_upgrade_layout_0".equals(tag)) {
                    return new PopupDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_app_upgrade_layout is invalid. Received: " + tag);
            case LAYOUT_DIALOGDELETEACCOUNTCONFIRM:
                if ("layout/dialog_delete_account_confirm_0".equals(tag)) {
                    return new DialogConfirmBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_delete_account_confirm is invalid. Received: " + tag);
            case LAYOUT_DIALOGLAYOUTACTIVITYINFO:
                if ("layout/dialog_layout_activity_info_0".equals(tag)) {
                    return new BannerBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_layout_activity_info is invalid. Received: " + tag);
            case LAYOUT_DIALOGLAYOUTAPPSCORE:
                if ("layout/dialog_layout_app_score_0".equals(tag)) {
                    return new FeedbackDialogBinding(component, view);
                }
                // IllegalArgumentException is unchecked, so it propagates out of getDataBinder to
                // the code that asked for the binding; nothing in this class catches it.
                throw new IllegalArgumentException("The tag for dialog_layout_app_score is invalid. Received: " + tag);
            case LAYOUT_DIALOGMEMBERNOTICELAYOUT:
                if ("layout/dialog_member_notice_layout_0".equals(tag)) {
                    return new LottieDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_member_notice_layout is invalid. Received: " + tag);
            case LAYOUT_EDITSMSLAYOUT:
                if ("layout/edit_sms_layout_0".equals(tag)) {
                    return new PhoneInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for edit_sms_layout is invalid. Received: " + tag);
            case LAYOUT_EMOJITITLEITEM:
                if ("layout/emoji_title_item_0".equals(tag)) {
                    // emoji_title_item is 90 and builds SingleTextBindingImpl. The single text
                    // classes with numeric suffixes (SingleTextBinding, 2, 6, 8, 12) are separate
                    // classes that other cases construct.
                    return new SingleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for emoji_title_item is invalid. Received: " + tag);
            case LAYOUT_FEEDBACKEMAILITEM:
                if ("layout/feedback_email_item_0".equals(tag)) {
                    return new CheckedEmailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for feedback_email_item is invalid. Received: " + tag);
            case LAYOUT_FEEDBACKEMOJIITEM:
                if ("layout/feedback_emoji_item_0".equals(tag)) {
                    return new FeedbackOptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for feedback_emoji_item is invalid. Received: " + tag);
            case LAYOUT_FEEDBACKOPTIONITEM:
                if ("layout/feedback_option_item_0".equals(tag)) {
                    return new FeedbackItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for feedback_option_item is invalid. Received: " + tag);
            case LAYOUT_FEEDBACKPROBLEMITEM:
                if ("layout/feedback_problem_item_0".equals(tag)) {
                    return new FeedbackBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for feedback_problem_item is invalid. Received: " + tag);
            case LAYOUT_FILTERDIALOGFRAGMENT:
                if ("layout/filter_dialog_fragment_0".equals(tag)) {
                    // filter_dialog_fragment (95) builds FilterPanelBinding.
                    // filter_item_option_size (99), four numbers later, builds
                    // FilterPanelBinding2.
                    return new FilterPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_dialog_fragment is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMCATEGORY:
                if ("layout/filter_item_category_0".equals(tag)) {
                    return new FilterCheckBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_category is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMCOLORITEM:
                if ("layout/filter_item_color_item_0".equals(tag)) {
                    // filter_item_color_item (97) builds FilterItemBinding.
                    // collection_filter_scroll_image_item (24) builds FilterItemBinding2, a
                    // different class in the first group.
                    return new FilterItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_color_item is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMFRAGMENT:
                if ("layout/filter_item_fragment_0".equals(tag)) {
                    return new BottomSheetClearBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_fragment is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMOPTIONSIZE:
                if ("layout/filter_item_option_size_0".equals(tag)) {
                    // filter_item_option_size is 99, one before the end of this group at 100.
                    return new FilterPanelBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_option_size is invalid. Received: " + tag);
            // 100 closes this group, and 99 / 50 = 1 is the last value routed here. The next
            // layout in the table, 101, goes to bindLayouts101To150.
            case LAYOUT_FILTERITEMOPTIONTAG:
                if ("layout/filter_item_option_tag_0".equals(tag)) {
                    return new FilterGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_option_tag is invalid. Received: " + tag);
        }
        // Returned for a number that has no case in this method; getDataBinder hands it back
        // unchanged.
        return null;
    }

    /**
     * Builds the binding for local numbers 101 to 150, reached when (id - 1) / 50 is 2. Two of its
     * cases, 102 and 106, build their bindings from a one-element View array made around the
     * single root view. The array overload of getDataBinder builds the same two classes from a
     * caller-supplied array.
     */
    private final ViewDataBinding bindLayouts101To150(DataBindingComponent component, View view,
            int id, Object tag) {
        switch (id) {
            // 101 is the first number with (id - 1) / 50 = 2.
            case LAYOUT_FILTERITEMOUTOFSTOCK:
                if ("layout/filter_item_out_of_stock_0".equals(tag)) {
                    return new FilterOutOfStockBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_out_of_stock is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMPRODUCTPRICE:
                if ("layout/filter_item_product_price_0".equals(tag)) {
                    // filter_item_product_price (102) wraps the root in new View[]{view}. Its
                    // binding is therefore created by the same constructor the array overload
                    // uses, so both paths stay consistent if that constructor changes.
                    return new RangeSliderBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for filter_item_product_price is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMPRODUCTPRICESIMPLE:
                if ("layout/filter_item_product_price_simple_0".equals(tag)) {
                    // filter_item_product_price_simple (103) builds FilterPriceBinding from a
                    // single view. perf_option_item (220) builds FilterPriceBindingImpl, a
                    // separate class.
                    return new FilterPriceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_product_price_simple is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMPRODUCTPRICETITLE:
                if ("layout/filter_item_product_price_title_0".equals(tag)) {
                    // filter_item_product_price_title (104) builds PriceFilterBindingImpl. Three
                    // layouts with the filter_item_product_price prefix (102, 103, 104) each need
                    // their own full tag.
                    return new PriceFilterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_product_price_title is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMSIZEITEM:
                if ("layout/filter_item_size_item_0".equals(tag)) {
                    return new FilterCheckBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for filter_item_size_item is invalid. Received: " + tag);
            case LAYOUT_FILTERITEMVIEW:
                if ("layout/filter_item_view_0".equals(tag)) {
                    // filter_item_view (106) also uses the array constructor, with a single
                    // element. Its root view is the only element, so views[0] inside that
                    // constructor is the view whose tag was just checked.
                    return new ItemHeaderBinding(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for filter_item_view is invalid. Received: " + tag);
            case LAYOUT_FRAGMENTCALENDAR:
                if ("layout/fragment_calendar_0".equals(tag)) {
                    // fragment_calendar (107) builds CalendarGridBinding.
                    // layout_calendar_picker_dialog (146) and view_calendar (262) build
                    // CalendarBinding and PagerBinding2 in other cases.
                    return new CalendarGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
            case LAYOUT_GIFTCARDIMAGEITEM:
                if ("layout/gift_card_image_item_0".equals(tag)) {
                    return new ImageItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for gift_card_image_item is invalid. Received: " + tag);
            case LAYOUT_HOMEBANNERIMAGEITEM:
                if ("layout/home_banner_image_item_0".equals(tag)) {
                    return new BannerBlockBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_banner_image_item is invalid. Received: " + tag);
            case LAYOUT_HOMEBANNERITEM:
                if ("layout/home_banner_item_0".equals(tag)) {
                    return new BannerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_banner_item is invalid. Received: " + tag);
            case LAYOUT_HOMEBANNERVIDEOITEM:
                if ("layout/home_banner_video_item_0".equals(tag)) {
                    // home_banner_video_item (111) builds VideoBannerBinding.
                    // home_banner_image_item (109) and home_banner_item (110) build
                    // BannerBlockBinding2 and BannerBinding2.
                    return new VideoBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_banner_video_item is invalid. Received: " + tag);
            case LAYOUT_HOMECOLLECTIONINFOITEM:
                if ("layout/home_collection_info_item_0".equals(tag)) {
                    return new CollectionCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_collection_info_item is invalid. Received: " + tag);
            case LAYOUT_HOMECOLLECTIONINFOTEXTONPICITEM:
                if ("layout/home_collection_info_text_on_pic_item_0".equals(tag)) {
                    return new CollectionInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_collection_info_text_on_pic_item is invalid. Received: " + tag);
            case LAYOUT_HOMECOLLECTIONSSWIPERITEM:
                if ("layout/home_collections_swiper_item_0".equals(tag)) {
                    return new CollectionSwiperBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_collections_swiper_item is invalid. Received: " + tag);
            case LAYOUT_HOMEFLOWADCONFIGITEM:
                if ("layout/home_flow_ad_config_item_0".equals(tag)) {
                    return new ProductCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_flow_ad_config_item is invalid. Received: " + tag);
            case LAYOUT_HOMEFRAGMENT:
                if ("layout/home_fragment_0".equals(tag)) {
                    // home_fragment (116) builds FilterListBinding4; (116 - 1) / 50 = 2 routed it
                    // here.
                    return new FilterListBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
            case LAYOUT_HOMEIMAGEITEM:
                if ("layout/home_image_item_0".equals(tag)) {
                    return new ImageBlockBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_image_item is invalid. Received: " + tag);
            case LAYOUT_HOMEIMAGELISTITEM:
                if ("layout/home_imagelist_item_0".equals(tag)) {
                    // home_imagelist_item is 118, one after home_image_item at 117, because
                    // "home_image_" sorts before "home_imagel". Its case builds
                    // ImagesLinearBinding2.
                    return new ImagesLinearBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_imagelist_item is invalid. Received: " + tag);
            case LAYOUT_HOMEPRODUCTSSWIPERITEM:
                if ("layout/home_products_swiper_item_0".equals(tag)) {
                    return new ProductsLoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_products_swiper_item is invalid. Received: " + tag);
            case LAYOUT_HOMESWIPERIMAGEV2ITEM:
                if ("layout/home_swiper_image_v2_item_0".equals(tag)) {
                    return new ImageCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_swiper_image_v2_item is invalid. Received: " + tag);
            case LAYOUT_HOMESWIPERIMAGELISTITEM:
                if ("layout/home_swiper_imagelist_item_0".equals(tag)) {
                    return new HomeSwiperBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_swiper_imagelist_item is invalid. Received: " + tag);
            case LAYOUT_HOMESWIPERINFOV2ITEM:
                if ("layout/home_swiper_info_v2_item_0".equals(tag)) {
                    return new BannerViewPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_swiper_info_v2_item is invalid. Received: " + tag);
            case LAYOUT_HOMETABFRAGMENT:
                // home_tab_fragment is 123, and only the exact tag "layout/home_tab_fragment_0" is
                // accepted. A tag that differs only in its suffix, such as one ending in _1,
                // throws here. getLayoutId would already reject such a tag, since it requires the
                // _0 ending.
                if ("layout/home_tab_fragment_0".equals(tag)) {
                    return new ViewPagerTabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_tab_fragment is invalid. Received: " + tag);
            case LAYOUT_HOMETITLEFOOTERITEM:
                if ("layout/home_title_footer_item_0".equals(tag)) {
                    return new TitleFooterBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_title_footer_item is invalid. Received: " + tag);
            case LAYOUT_HOMETITLEITEM:
                if ("layout/home_title_item_0".equals(tag)) {
                    return new TitleComponentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_title_item is invalid. Received: " + tag);
            case LAYOUT_HOMETITLEITEMV2:
                if ("layout/home_title_item_v2_0".equals(tag)) {
                    // home_title_item_v2 (126) builds TitleComponentBinding3, and home_title_item
                    // (125) builds TitleComponentBinding. The "_v2" in the tag is what separates
                    // the two cases.
                    return new TitleComponentBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for home_title_item_v2 is invalid. Received: " + tag);
            case LAYOUT_HOMETOPTITLEITEM:
                if ("layout/home_top_title_item_0".equals(tag)) {
                    return new TopTitleBlockBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_top_title_item is invalid. Received: " + tag);
            case LAYOUT_HOMETOPBARITEM:
                if ("layout/home_topbar_item_0".equals(tag)) {
                    return new TopBarBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for home_topbar_item is invalid. Received: " + tag);
            case LAYOUT_HOMETOPBARLAYOUT:
                if ("layout/home_topbar_layout_0".equals(tag)) {
                    // home_topbar_layout (129) builds TopTitlePagerBinding, and home_topbar_item
                    // (128) just above builds TopBarBinding2.
                    return new TopTitlePagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_topbar_layout is invalid. Received: " + tag);
            case LAYOUT_IMAGEVIEWERITEM:
                if ("layout/image_viewer_item_0".equals(tag)) {
                    return new ImageVideoPreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for image_viewer_item is invalid. Received: " + tag);
            case LAYOUT_IMAGESVIEWERFRAGMENT:
                if ("layout/images_viewer_fragment_0".equals(tag)) {
                    return new ViewPagerImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for images_viewer_fragment is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSBULLETLAYOUT:
                if ("layout/item_goods_bullet_layout_0".equals(tag)) {
                    return new RecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_bullet_layout is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSDESLAYOUT:
                if ("layout/item_goods_des_layout_0".equals(tag)) {
                    return new DetailTextBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_des_layout is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSIMAGE:
                if ("layout/item_goods_image_0".equals(tag)) {
                    // item_goods_image (134) builds ImageItemBindingImpl. The other item_goods
                    // layouts from 132 to 137 each build a different class.
                    return new ImageItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_image is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSIMAGESLAYOUT:
                if ("layout/item_goods_images_layout_0".equals(tag)) {
                    return new RecyclerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_images_layout is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSKEYVALUETEXT:
                if ("layout/item_goods_key_value_text_0".equals(tag)) {
                    return new TitleBarBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_key_value_text is invalid. Received: " + tag);
            case LAYOUT_ITEMGOODSTITLELAYOUT:
                if ("layout/item_goods_title_layout_0".equals(tag)) {
                    return new SingleTextBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for item_goods_title_layout is invalid. Received: " + tag);
            case LAYOUT_LAUOUTCARTNUM:
                if ("layout/lauout_cart_num_0".equals(tag)) {
                    // lauout_cart_num (138) builds CartIconBinding. (138 - 1) / 50 = 2 is why this
                    // case sits in this method and not in the next.
                    return new CartIconBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lauout_cart_num is invalid. Received: " + tag);
            case LAYOUT_LAYOUTACTIVITYCOUPONITEM:
                if ("layout/layout_activity_coupon_item_0".equals(tag)) {
                    return new CountdownCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_activity_coupon_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTACTIVITYCOUPONLISTDESCTIPSITEM:
                if ("layout/layout_activity_coupon_list_desc_tips_item_0".equals(tag)) {
                    return new TextTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_activity_coupon_list_desc_tips_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTACTIVITYCOUPONLISTITEM:
                if ("layout/layout_activity_coupon_list_item_0".equals(tag)) {
                    // layout_activity_coupon_list_item (141) builds TitleDescBinding.
                    // layout_activity_coupon_item (139) and
                    // layout_activity_coupon_list_desc_tips_item (140) build CountdownCardBinding
                    // and TextTitleBinding.
                    return new TitleDescBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_activity_coupon_list_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTACTIVITYINFOITEM:
                if ("layout/layout_activity_info_item_0".equals(tag)) {
                    return new CountdownBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_activity_info_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTADDADRESSITEM:
                if ("layout/layout_add_adress_item_0".equals(tag)) {
                    return new AddressEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_add_adress_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTADDONPRODIALOG:
                if ("layout/layout_add_on_pro_dialog_0".equals(tag)) {
                    // layout_add_on_pro_dialog (144) builds CartDiscountTipsBinding. As
                    // everywhere, the layout's name says nothing binding about which class is
                    // built; only the case does.
                    return new CartDiscountTipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_add_on_pro_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTBODYPARAMITEM:
                if ("layout/layout_body_param_item_0".equals(tag)) {
                    return new CheckedTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_body_param_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTCALENDARPICKERDIALOG:
                if ("layout/layout_calendar_picker_dialog_0".equals(tag)) {
                    return new CalendarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_calendar_picker_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTCARTSUMMARYDIALOG:
                if ("layout/layout_cart_summary_dialog_0".equals(tag)) {
                    // layout_cart_summary_dialog (147) builds CartSummaryBindingImpl, for a root
                    // view tagged "layout/layout_cart_summary_dialog_0", with the word "layout" at
                    // both the tag prefix and the start of the name.
                    return new CartSummaryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_cart_summary_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTCOUPONDIALOG:
                if ("layout/layout_coupon_dialog_0".equals(tag)) {
                    return new CouponCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_coupon_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTCOUPONLISTDIALOG:
                if ("layout/layout_coupon_list_dialog_0".equals(tag)) {
                    // layout_coupon_list_dialog (149) builds RefreshListBinding5.
                    // layout_coupon_dialog (148) builds CouponCodeBinding.
                    return new RefreshListBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_coupon_list_dialog is invalid. Received: " + tag);
            // 150 is the last case of this group; 149 / 50 = 2.
            case LAYOUT_LAYOUTDATEPICKERDIALOG:
                if ("layout/layout_date_picker_dialog_0".equals(tag)) {
                    return new DatePickerDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_date_picker_dialog is invalid. Received: " + tag);
        }
        // Returned for a number with no case here; getDataBinder passes it straight back.
        return null;
    }

    /**
     * Builds the binding for local numbers 151 to 200, picked when (id - 1) / 50 is 3; for example
     * login_fragment at 187 gives 186 / 50 = 3. Every case here builds its binding from the single
     * root view; none uses the array form.
     */
    private final ViewDataBinding bindLayouts151To200(DataBindingComponent component, View view, int id, Object tag) {
        switch (id) {
            // 151 is the first number with 150 / 50 = 3.
            case LAYOUT_LAYOUTDETAILSIZEGUIDE:
                if ("layout/layout_detail_size_guide_0".equals(tag)) {
                    return new BannerBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_detail_size_guide is invalid. Received: " + tag);
            case LAYOUT_LAYOUTDISCOUNTTIPSDIALOG:
                if ("layout/layout_discount_tips_dialog_0".equals(tag)) {
                    return new ContentSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_discount_tips_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTEDITMYSIZE:
                if ("layout/layout_edit_my_size_0".equals(tag)) {
                    // layout_edit_my_size (153) builds SizeGuideBindingImpl.
                    // layout_detail_size_guide (151) builds BannerBinding5, so the size-guide
                    // layout and this class are not paired.
                    return new SizeGuideBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_edit_my_size is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFEEDBACKRESULT:
                if ("layout/layout_feedback_result_0".equals(tag)) {
                    return new ContactItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_feedback_result is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFINALSALEPOP:
                if ("layout/layout_final_sale_pop_0".equals(tag)) {
                    return new ImageTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_final_sale_pop is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFRAGMENTORDERWRITEREVIEW:
                if ("layout/layout_fragment_order_write_review_0".equals(tag)) {
                    return new ReviewEditBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_order_write_review is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFRAGMENTPRODUCTWRITEREVIEW:
                if ("layout/layout_fragment_product_write_review_0".equals(tag)) {
                    // layout_fragment_product_write_review (157) builds TitleBarBinding.
                    // layout_fragment_write_review (159) and layout_fragment_write_review_new
                    // (160) build TitleBarBinding2 and WriteReviewBindingImpl.
                    return new TitleBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_product_write_review is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFRAGMENTSALEPROS:
                if ("layout/layout_fragment_sale_pros_0".equals(tag)) {
                    return new RecyclerRefreshBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_sale_pros is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFRAGMENTWRITEREVIEW:
                if ("layout/layout_fragment_write_review_0".equals(tag)) {
                    return new TitleBarBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_write_review is invalid. Received: " + tag);
            case LAYOUT_LAYOUTFRAGMENTWRITEREVIEWNEW:
                if ("layout/layout_fragment_write_review_new_0".equals(tag)) {
                    // layout_fragment_write_review_new (160) needs the "_new" in its tag. A view
                    // tagged "layout/layout_fragment_write_review_0" belongs to 159 and throws
                    // here.
                    return new WriteReviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_write_review_new is invalid. Received: " + tag);
            case LAYOUT_LAYOUTGIFTCARDDIALOG:
                if ("layout/layout_gift_card_dialog_0".equals(tag)) {
                    return new BottomSheetListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_gift_card_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTHANDGUIDE:
                if ("layout/layout_hand_guide_0".equals(tag)) {
                    return new ImageBgBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_hand_guide is invalid. Received: " + tag);
            case LAYOUT_LAYOUTINNTERWEBVIEWDIALOG:
                if ("layout/layout_innter_webview_dialog_0".equals(tag)) {
                    return new WebViewChatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_innter_webview_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTLAUNCHIMAGE:
                if ("layout/layout_launch_image_0".equals(tag)) {
                    // layout_launch_image (164) builds SplashBinding.
                    // layout_launch_splash_animation (166) builds SplashBindingImpl; they are
                    // separate classes built by separate cases, and neither case accepts the
                    // other's tag.
                    return new SplashBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_launch_image is invalid. Received: " + tag);
            case LAYOUT_LAYOUTLAUNCHPUSHGUIDE:
                if ("layout/layout_launch_push_guide_0".equals(tag)) {
                    return new BottomGuideBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_launch_push_guide is invalid. Received: " + tag);
            case LAYOUT_LAYOUTLAUNCHSPLASHANIMATION:
                if ("layout/layout_launch_splash_animation_0".equals(tag)) {
                    // Number 166; (166 - 1) / 50 = 3 places it in this group, two numbers after
                    // the launch image case.
                    return new SplashBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_launch_splash_animation is invalid. Received: " + tag);
            case LAYOUT_LAYOUTLAUNCHVIDEO:
                if ("layout/layout_launch_video_0".equals(tag)) {
                    // layout_launch_video (167) builds PlayerBinding, completing the four
                    // layout_launch layouts from 164 to 167, each with its own class.
                    return new PlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_launch_video is invalid. Received: " + tag);
            case LAYOUT_LAYOUTMATCHSALEDIALOG:
                if ("layout/layout_match_sale_dialog_0".equals(tag)) {
                    return new TabbedPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_match_sale_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTMEACTTIPS:
                if ("layout/layout_me_act_tips_0".equals(tag)) {
                    return new SingleTextBinding12(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_me_act_tips is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNOTIFDES:
                if ("layout/layout_notif_des_0".equals(tag)) {
                    return new OrderTrackingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_notif_des is invalid. Received: " + tag);
            case LAYOUT_LAYOUTNOTIFGUIDE:
                if ("layout/layout_notif_guide_0".equals(tag)) {
                    return new ExpandableTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_notif_guide is invalid. Received: " + tag);
            case LAYOUT_LAYOUTPREFTITLEITEM:
                if ("layout/layout_pref_title_item_0".equals(tag)) {
                    return new PlainTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_pref_title_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTREGIONITEM:
                if ("layout/layout_region_item_0".equals(tag)) {
                    // Number 173 builds CheckableItemBindingImpl, while number 25 in the first
                    // group builds CheckableItemBindingImpl2. The names differ only by the
                    // trailing digit, so check which class is meant when editing either case.
                    return new CheckableItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_region_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTREQUESTNOTIFICATIONPERMISSIONDIALOG:
                if ("layout/layout_request_notification_permission_dialog_0".equals(tag)) {
                    // layout_request_notification_permission_dialog (174) builds
                    // ProductLabelBinding. At over forty characters it has the longest tag
                    // literal; a single character off makes this case throw.
                    return new ProductLabelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_request_notification_permission_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTREVIEWCONTENTMODULEOPTION:
                if ("layout/layout_review_content_module_option_0".equals(tag)) {
                    return new ReviewTipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_review_content_module_option is invalid. Received: " + tag);
            case LAYOUT_LAYOUTREVIEWCONTENTSTARMODULE:
                if ("layout/layout_review_content_star_module_0".equals(tag)) {
                    return new ReviewWriteBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_review_content_star_module is invalid. Received: " + tag);
            case LAYOUT_LAYOUTSALERVITEM:
                if ("layout/layout_sale_rv_item_0".equals(tag)) {
                    return new ProductItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_sale_rv_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTSEARCHEMPTY:
                if ("layout/layout_search_empty_0".equals(tag)) {
                    return new HotSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_search_empty is invalid. Received: " + tag);
            case LAYOUT_LAYOUTUSEREXIT:
                if ("layout/layout_user_exit_0".equals(tag)) {
                    // layout_user_exit (179) builds ConfirmDialogBindingImpl. A mismatch throws
                    // with a message naming layout_user_exit and the received tag.
                    return new ConfirmDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_exit is invalid. Received: " + tag);
            case LAYOUT_LAYOUTUSERPERFOPTIONITEM:
                if ("layout/layout_user_perf_option_item_0".equals(tag)) {
                    return new RecyclerBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_perf_option_item is invalid. Received: " + tag);
            case LAYOUT_LAYOUTUSERSIZEDIALOG:
                if ("layout/layout_user_size_dialog_0".equals(tag)) {
                    // layout_user_size_dialog (181) builds ToolbarRecyclerBinding2.
                    // details_select_model_dialog (82) builds ToolbarRecyclerBinding in the second
                    // group.
                    return new ToolbarRecyclerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_user_size_dialog is invalid. Received: " + tag);
            case LAYOUT_LAYOUTWRITEREVIEWCONTENT:
                if ("layout/layout_write_review_content_0".equals(tag)) {
                    return new FeedbackActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_write_review_content is invalid. Received: " + tag);
            case LAYOUT_LAYOUTWRITEREVIEWFRAGMENT:
                if ("layout/layout_write_review_fragment_0".equals(tag)) {
                    return new ReviewFormBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_write_review_fragment is invalid. Received: " + tag);
            case LAYOUT_LAYOUTWRITEREVIEWONE:
                if ("layout/layout_write_review_one_0".equals(tag)) {
                    // layout_write_review_one (184) builds CommentFormBinding, and
                    // layout_write_review_two (185) builds SizeFormBinding. The tags differ only
                    // in the last word before "_0".
                    return new CommentFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_write_review_one is invalid. Received: " + tag);
            case LAYOUT_LAYOUTWRITEREVIEWTWO:
                if ("layout/layout_write_review_two_0".equals(tag)) {
                    return new SizeFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_write_review_two is invalid. Received: " + tag);
            case LAYOUT_LOADINGSTATUSITEM:
                if ("layout/loading_status_item_0".equals(tag)) {
                    return new FooterStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for loading_status_item is invalid. Received: " + tag);
            case LAYOUT_LOGINFRAGMENT:
                if ("layout/login_fragment_0".equals(tag)) {
                    // login_fragment (187) builds LoginFragmentBinding. register_fragment (235) in
                    // the next group builds LoginBinding, a different class.
                    return new LoginFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
            case LAYOUT_MAKEGIFTCARDFRAGMENT:
                if ("layout/make_gift_card_fragment_0".equals(tag)) {
                    return new GreetingFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for make_gift_card_fragment is invalid. Received: " + tag);
            case LAYOUT_MECONFIGICONTEXTITEM:
                if ("layout/me_config_icon_text_item_0".equals(tag)) {
                    return new MeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for me_config_icon_text_item is invalid. Received: " + tag);
            case LAYOUT_MECONFIGTEXTHALFLINEITEM:
                if ("layout/me_config_text_half_line_item_0".equals(tag)) {
                    // me_config_text_half_line_item (190) builds MeItemBinding3.
                    // me_config_icon_text_item (189) and me_config_text_item (191) build
                    // MeItemBinding and MeItemBinding4.
                    return new MeItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for me_config_text_half_line_item is invalid. Received: " + tag);
            case LAYOUT_MECONFIGTEXTITEM:
                if ("layout/me_config_text_item_0".equals(tag)) {
                    return new MeItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for me_config_text_item is invalid. Received: " + tag);
            case LAYOUT_MEFRAGMENT:
                if ("layout/me_fragment_0".equals(tag)) {
                    // me_fragment (192) builds RecyclerPageBindingImpl. (192 - 1) / 50 = 3 routes
                    // it here.
                    return new RecyclerPageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for me_fragment is invalid. Received: " + tag);
            case LAYOUT_MELOGINSTATUSITEM:
                if ("layout/me_login_status_item_0".equals(tag)) {
                    return new ProfileBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for me_login_status_item is invalid. Received: " + tag);
            case LAYOUT_MEPRODUCTSSWIPERITEM:
                if ("layout/me_products_swiper_item_0".equals(tag)) {
                    return new LoadingListBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for me_products_swiper_item is invalid. Received: " + tag);
            case LAYOUT_MEREWARDTITLEITEM:
                if ("layout/me_reward_title_item_0".equals(tag)) {
                    return new RewardTipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for me_reward_title_item is invalid. Received: " + tag);
            case LAYOUT_MULTIPLECATEGORYBANNERITEM:
                if ("layout/multiple_category_banner_item_0".equals(tag)) {
                    return new CategoryItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_banner_item is invalid. Received: " + tag);
            case LAYOUT_MULTIPLECATEGORYFRAGMENT:
                if ("layout/multiple_category_fragment_0".equals(tag)) {
                    // multiple_category_fragment (197) builds TabPagerBinding2. The
                    // multiple_category layouts run from 196 to 201 and so straddle this group and
                    // the next: 201 is handled by bindLayouts201To250.
                    return new TabPagerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_fragment is invalid. Received: " + tag);
            case LAYOUT_MULTIPLECATEGORYLEVEL2ITEM:
                if ("layout/multiple_category_level2_item_0".equals(tag)) {
                    return new CategoryItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_level2_item is invalid. Received: " + tag);
            case LAYOUT_MULTIPLECATEGORYTEXTITEM:
                if ("layout/multiple_category_text_item_0".equals(tag)) {
                    return new CategoryTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_text_item is invalid. Received: " + tag);
            // 200 is the last case here; 199 / 50 = 3. multiple_category_vert_item, at 201,
            // continues in the next method.
            case LAYOUT_MULTIPLECATEGORYTITLEITEM:
                if ("layout/multiple_category_title_item_0".equals(tag)) {
                    return new CategoryMoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_title_item is invalid. Received: " + tag);
        }
        // Reached only for a number that has no case in this method; the value goes back to
        // getDataBinder's caller unchanged.
        return null;
    }

    /**
     * Builds the binding for local numbers 201 to 250, chosen when (id - 1) / 50 is 4; for example
     * pages_fragment at 219 gives 218 / 50 = 4. Each case passes the single root view, and a wrong
     * non-null tag throws IllegalArgumentException.
     */
    private final ViewDataBinding bindLayouts201To250(DataBindingComponent component, View view,
            int id, Object tag) {
        switch (id) {
            // 201 is the first number with 200 / 50 = 4, and the last of the multiple_category
            // layouts.
            case LAYOUT_MULTIPLECATEGORYVERTITEM:
                if ("layout/multiple_category_vert_item_0".equals(tag)) {
                    return new CategoryItemBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for multiple_category_vert_item is invalid. Received: " + tag);
            case LAYOUT_MYADDRESSFRAGMENT:
                if ("layout/my_address_fragment_0".equals(tag)) {
                    return new AddressListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_address_fragment is invalid. Received: " + tag);
            case LAYOUT_MYADRESSLAYOUTITEM:
                if ("layout/my_adress_layout_item_0".equals(tag)) {
                    // my_adress_layout_item (203) builds AddressItemBinding2. Its tag literal uses
                    // the resource name as spelled, so the tag has to match that spelling exactly.
                    return new AddressItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for my_adress_layout_item is invalid. Received: " + tag);
            case LAYOUT_MYCOMMENTPROITEM:
                if ("layout/my_comment_pro_item_0".equals(tag)) {
                    return new CommentedProBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_comment_pro_item is invalid. Received: " + tag);
            case LAYOUT_MYFEEDBACKFRAGMENT:
                if ("layout/my_feedback_fragment_0".equals(tag)) {
                    // my_feedback_fragment (205) builds FeedbackBindingImpl. feedback_problem_item
                    // (94) builds FeedbackBinding2 in the second group.
                    return new FeedbackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_feedback_fragment is invalid. Received: " + tag);
            case LAYOUT_MYGIFTCARDLAYOUTITEM:
                if ("layout/my_giftcard_layout_item_0".equals(tag)) {
                    return new GiftCardItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for my_giftcard_layout_item is invalid. Received: " + tag);
            case LAYOUT_MYGIFTCARDTITLEITEM:
                if ("layout/my_giftcard_title_item_0".equals(tag)) {
                    return new GiftCardItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_giftcard_title_item is invalid. Received: " + tag);
            case LAYOUT_MYORDERSFRAGMENT:
                if ("layout/my_orders_fragment_0".equals(tag)) {
                    // my_orders_fragment (208) builds CartActivityBinding. my_orders_layout_item
                    // (209) just below builds OrderReviewItemBinding.
                    return new CartActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_orders_fragment is invalid. Received: " + tag);
            case LAYOUT_MYORDERSLAYOUTITEM:
                if ("layout/my_orders_layout_item_0".equals(tag)) {
                    return new OrderReviewItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_orders_layout_item is invalid. Received: " + tag);
            case LAYOUT_MYPENDINGREVIEWFRAGMENT:
                if ("layout/my_pending_review_fragment_0".equals(tag)) {
                    // my_pending_review_fragment (210) builds RefreshRecyclerBinding2, and its
                    // item layout (211) builds PendingCommentProBinding.
                    return new RefreshRecyclerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for my_pending_review_fragment is invalid. Received: " + tag);
            case LAYOUT_MYPENDINGREVIEWLAYOUTITEM:
                if ("layout/my_pending_review_layout_item_0".equals(tag)) {
                    return new PendingCommentProBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_pending_review_layout_item is invalid. Received: " + tag);
            case LAYOUT_MYPROFILEFRAGMENT:
                if ("layout/my_profile_fragment_0".equals(tag)) {
                    return new ProfileEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_profile_fragment is invalid. Received: " + tag);
            case LAYOUT_MYREVIEWEDFRAGMENT:
                if ("layout/my_reviewed_fragment_0".equals(tag)) {
                    return new RefreshListBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for my_reviewed_fragment is invalid. Received: " + tag);
            case LAYOUT_MYREVIEWEDLAYOUTITEM:
                if ("layout/my_reviewed_layout_item_0".equals(tag)) {
                    return new ReviewDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_reviewed_layout_item is invalid. Received: " + tag);
            case LAYOUT_MYREVIEWSFRAGMENT:
                if ("layout/my_reviews_fragment_0".equals(tag)) {
                    return new TabPagerBinding5(component, view);
                }
                throw new IllegalArgumentException("The tag for my_reviews_fragment is invalid. Received: " + tag);
            case LAYOUT_MYWISHLISTFRAGMENT:
                if ("layout/my_wishlist_fragment_0".equals(tag)) {
                    // my_wishlist_fragment (216) builds CartEditBinding. wishlist_layout_item
                    // (266), the very last number, builds WishlistItemBinding2.
                    return new CartEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_wishlist_fragment is invalid. Received: " + tag);
            case LAYOUT_NOTIFSETTINGSLAYOUT:
                if ("layout/notif_settings_layout_0".equals(tag)) {
                    return new SettingsBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for notif_settings_layout is invalid. Received: " + tag);
            case LAYOUT_ORDERSVARIANTITEM:
                if ("layout/orders_variant_item_0".equals(tag)) {
                    return new CartProductBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for orders_variant_item is invalid. Received: " + tag);
            case LAYOUT_PAGESFRAGMENT:
                if ("layout/pages_fragment_0".equals(tag)) {
                    // pages_fragment (219) builds WebViewBinding.
                    return new WebViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for pages_fragment is invalid. Received: " + tag);
            case LAYOUT_PERFOPTIONITEM:
                if ("layout/perf_option_item_0".equals(tag)) {
                    // perf_option_item (220) builds FilterPriceBindingImpl, a different class from
                    // FilterPriceBinding, which filter_item_product_price_simple (103) builds.
                    return new FilterPriceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for perf_option_item is invalid. Received: " + tag);
            case LAYOUT_POPUPCOUNTRYITEM:
                if ("layout/popup_country_item_0".equals(tag)) {
                    return new CountryCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_country_item is invalid. Received: " + tag);
            case LAYOUT_POPUPMENUITEM:
                if ("layout/popup_menu_item_0".equals(tag)) {
                    return new SingleTextBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_menu_item is invalid. Received: " + tag);
            case LAYOUT_PRIVACYDIALOGLAYOUT:
                if ("layout/privacy_dialog_layout_0".equals(tag)) {
                    // privacy_dialog_layout (223) builds AcceptDialogBinding. The dispatch index
                    // for it is (223 - 1) / 50 = 4.
                    return new AcceptDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for privacy_dialog_layout is invalid. Received: " + tag);
            case LAYOUT_PROCOMMENTTITLEITEM:
                if ("layout/pro_comment_title_item_0".equals(tag)) {
                    return new CommentItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for pro_comment_title_item is invalid. Received: " + tag);
            case LAYOUT_PRODUCTCOVERIMAGEITEM:
                if ("layout/product_cover_image_item_0".equals(tag)) {
                    return new ImageUrlBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_cover_image_item is invalid. Received: " + tag);
            case LAYOUT_PRODUCTCOVERVIDEOITEM:
                if ("layout/product_cover_video_item_0".equals(tag)) {
                    // product_cover_video_item (226) builds VideoPlayerBinding2, and
                    // product_cover_image_item (225) builds ImageUrlBinding.
                    return new VideoPlayerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for product_cover_video_item is invalid. Received: " + tag);
            case LAYOUT_PRODUCTGOODSINFOLAYOUT:
                if ("layout/product_goods_info_layout_0".equals(tag)) {
                    return new DialogListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_goods_info_layout is invalid. Received: " + tag);
            case LAYOUT_PRODUCTSHARELAYOUT:
                if ("layout/product_share_layout_0".equals(tag)) {
                    return new ShareDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_share_layout is invalid. Received: " + tag);
            case LAYOUT_PRODUCTSHIPPINGTOCOUNTRYLAYOUT:
                if ("layout/product_shipping_to_country_layout_0".equals(tag)) {
                    return new ClosedListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for product_shipping_to_country_layout is invalid. Received: " + tag);
            case LAYOUT_PUSHFIRSTCATEGORYITEM:
                if ("layout/push_first_category_item_0".equals(tag)) {
                    return new SwitchItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for push_first_category_item is invalid. Received: " + tag);
            case LAYOUT_PUSHSEDCATEGORYITEM:
                if ("layout/push_sed_category_item_0".equals(tag)) {
                    // push_sed_category_item (231) builds SwitchSettingBindingImpl, and
                    // push_first_category_item (230) builds SwitchItemBinding.
                    return new SwitchSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for push_sed_category_item is invalid. Received: " + tag);
            case LAYOUT_PUSHSETTINGSLAYOUT:
                if ("layout/push_settings_layout_0".equals(tag)) {
                    return new RefreshListBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for push_settings_layout is invalid. Received: " + tag);
            case LAYOUT_REFRESHFRAGMENT:
                if ("layout/refresh_fragment_0".equals(tag)) {
                    // refresh_fragment (233) builds ToolbarRefreshBindingImpl. refresh_status_item
                    // (234) builds ItemLoadingBinding.
                    return new ToolbarRefreshBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for refresh_fragment is invalid. Received: " + tag);
            case LAYOUT_REFRESHSTATUSITEM:
                if ("layout/refresh_status_item_0".equals(tag)) {
                    return new ItemLoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for refresh_status_item is invalid. Received: " + tag);
            case LAYOUT_REGISTERFRAGMENT:
                if ("layout/register_fragment_0".equals(tag)) {
                    // register_fragment (235) builds LoginBinding.
                    return new LoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for register_fragment is invalid. Received: " + tag);
            case LAYOUT_REGISTEROUTOFSTOCKLAYOUT:
                if ("layout/register_out_of_stock_layout_0".equals(tag)) {
                    return new ShopTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for register_out_of_stock_layout is invalid. Received: " + tag);
            case LAYOUT_REGISTEROUTOFSTOCKPRELAYOUT:
                if ("layout/register_out_of_stock_pre_layout_0".equals(tag)) {
                    return new ProductSkuItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for register_out_of_stock_pre_layout is invalid. Received: " + tag);
            case LAYOUT_RESETPASSWORDFRAGMENT:
                if ("layout/reset_password_fragment_0".equals(tag)) {
                    // reset_password_fragment (238) builds ResetPasswordBinding2, while
                    // activate_account_fragment (1) builds ResetPasswordBinding. The two similarly
                    // named classes belong to different layouts.
                    return new ResetPasswordBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
            case LAYOUT_REVIEWADDMEDIAITEM:
                if ("layout/review_add_media_item_0".equals(tag)) {
                    return new PhoneItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for review_add_media_item is invalid. Received: " + tag);
            case LAYOUT_REVIEWCONTENTOPTIONITEM:
                if ("layout/review_content_option_item_0".equals(tag)) {
                    return new ToggleBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for review_content_option_item is invalid. Received: " + tag);
            case LAYOUT_REVIEWMEDIAITEM:
                if ("layout/review_media_item_0".equals(tag)) {
                    // review_media_item (241) builds ReviewMediaItemBinding. review_add_media_item
                    // (239) builds PhoneItemBinding.
                    return new ReviewMediaItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for review_media_item is invalid. Received: " + tag);
            case LAYOUT_REVIEWOPTIONITEM:
                if ("layout/review_option_item_0".equals(tag)) {
                    return new TitleBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for review_option_item is invalid. Received: " + tag);
            case LAYOUT_SEACHRESULTLAYOUT:
                if ("layout/seach_result_layout_0".equals(tag)) {
                    return new CollectionSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for seach_result_layout is invalid. Received: " + tag);
            case LAYOUT_SEARCHFLOWDATAITEM:
                if ("layout/search_flow_data_item_0".equals(tag)) {
                    return new TagListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_flow_data_item is invalid. Received: " + tag);
            case LAYOUT_SEARCHFLOWTAGITEM:
                if ("layout/search_flow_tag_item_0".equals(tag)) {
                    // search_flow_tag_item (245) builds SearchSuggestionBinding2, and
                    // search_flow_data_item (244) builds TagListBindingImpl.
                    return new SearchSuggestionBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for search_flow_tag_item is invalid. Received: " + tag);
            case LAYOUT_SEARCHFRAGMENTLAYOUT:
                if ("layout/search_fragment_layout_0".equals(tag)) {
                    // search_fragment_layout (246) builds SearchLayoutBindingImpl.
                    // seach_result_layout (243), with its name as spelled, builds
                    // CollectionSearchBinding.
                    return new SearchLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_fragment_layout is invalid. Received: " + tag);
            case LAYOUT_SEARCHSUGGESTTEXTITEM:
                if ("layout/search_suggest_text_item_0".equals(tag)) {
                    return new SuggestItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_suggest_text_item is invalid. Received: " + tag);
            case LAYOUT_SEARCHSUGGESTTITLEITEM:
                if ("layout/search_suggest_title_item_0".equals(tag)) {
                    return new ItemTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_suggest_title_item is invalid. Received: " + tag);
            case LAYOUT_SEARCHTITLEITEM:
                if ("layout/search_title_item_0".equals(tag)) {
                    // search_title_item (249) builds ViewMoreBinding, one number before the end of
                    // this group.
                    return new ViewMoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_title_item is invalid. Received: " + tag);
            // 250 is the last case here; 249 / 50 = 4.
            case LAYOUT_SEARCHTOPLAYOUT:
                if ("layout/search_top_layout_0".equals(tag)) {
                    return new SearchBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_top_layout is invalid. Received: " + tag);
        }
        // Returned for a number that has no case here; getDataBinder passes it back as is.
        return null;
    }

    /**
     * Builds the binding for local numbers 251 to 266, the last group and the only partial one
     * with sixteen cases, chosen when (id - 1) / 50 is 5. Numbers 267 to 300 would also be sent
     * here by the dispatch, so a new layout numbered in that range needs its case added to this
     * method.
     */
    private final ViewDataBinding bindLayouts251To266(DataBindingComponent component, View view,
            int id, Object tag) {
        switch (id) {
            // 251 is the first number with 250 / 50 = 5.
            case LAYOUT_SELECTBODYPARAMDIALOG:
                if ("layout/select_body_param_dialog_0".equals(tag)) {
                    return new ToolbarListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for select_body_param_dialog is invalid. Received: " + tag);
            case LAYOUT_SELECTBODYSIZEDIALOG:
                if ("layout/select_body_size_dialog_0".equals(tag)) {
                    // select_body_size_dialog (252) builds WheelPickerBinding2.
                    // select_body_param_dialog (251) builds ToolbarListBinding2.
                    return new WheelPickerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for select_body_size_dialog is invalid. Received: " + tag);
            case LAYOUT_SELECTREGIONDIALOG:
                if ("layout/select_region_dialog_0".equals(tag)) {
                    return new ToolbarListBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for select_region_dialog is invalid. Received: " + tag);
            case LAYOUT_SETTINGSACCOUNTMGRFRAGMENT:
                if ("layout/settings_account_mgr_fragment_0".equals(tag)) {
                    // settings_account_mgr_fragment (254) builds AccountManageBinding, and
                    // settings_fragment (255) builds SettingsBinding3.
                    return new AccountManageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_account_mgr_fragment is invalid. Received: " + tag);
            case LAYOUT_SETTINGSFRAGMENT:
                if ("layout/settings_fragment_0".equals(tag)) {
                    return new SettingsBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
            case LAYOUT_SHAREICONITEM:
                if ("layout/share_icon_item_0".equals(tag)) {
                    // share_icon_item (256) builds TextLineBinding. (256 - 1) / 50 = 5.
                    return new TextLineBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for share_icon_item is invalid. Received: " + tag);
            case LAYOUT_SORTITEM:
                if ("layout/sort_item_0".equals(tag)) {
                    return new CheckedItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sort_item is invalid. Received: " + tag);
            case LAYOUT_SWITCHSITEDIALOGLAYOUT:
                if ("layout/switch_site_dialog_layout_0".equals(tag)) {
                    // switch_site_dialog_layout (258) builds PopupBinding. country_title_item (46)
                    // builds SwitchSiteCountryItemBindingImpl in the first group.
                    return new PopupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for switch_site_dialog_layout is invalid. Received: " + tag);
            case LAYOUT_TABITEMSALE:
                if ("layout/tab_item_sale_0".equals(tag)) {
                    // tab_item_sale (259) builds ProductItemBindingImpl.
                    return new ProductItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tab_item_sale is invalid. Received: " + tag);
            case LAYOUT_TABREVIEWITEMVIEW:
                if ("layout/tab_review_item_view_0".equals(tag)) {
                    // tab_review_item_view (260) builds TabReviewItemViewBinding. The class name
                    // spells out this layout's name, while most other cases pair a layout with a
                    // differently named class.
                    return new TabReviewItemViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tab_review_item_view is invalid. Received: " + tag);
            case LAYOUT_VIDEOVIEWERITEM:
                if ("layout/video_viewer_item_0".equals(tag)) {
                    return new ItemVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for video_viewer_item is invalid. Received: " + tag);
            case LAYOUT_VIEWCALENDAR:
                if ("layout/view_calendar_0".equals(tag)) {
                    // view_calendar (262) builds PagerBinding2.
                    return new PagerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for view_calendar is invalid. Received: " + tag);
            case LAYOUT_WEBVIEWCHECKOUTFRAGMENT:
                if ("layout/webview_checkout_fragment_0".equals(tag)) {
                    return new WebViewTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for webview_checkout_fragment is invalid. Received: " + tag);
            case LAYOUT_WEBVIEWFRAGMENT:
                if ("layout/webview_fragment_0".equals(tag)) {
                    // webview_fragment (264) builds CartWebviewBinding. The neighbouring
                    // webview_checkout_fragment (263) and webview_fragment_impl (265) build
                    // WebViewTitleBinding and LoadingListBinding2.
                    return new CartWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
            case LAYOUT_WEBVIEWFRAGMENTIMPL:
                if ("layout/webview_fragment_impl_0".equals(tag)) {
                    // webview_fragment_impl (265) needs the "_impl" in its tag. A view tagged
                    // "layout/webview_fragment_0" belongs to 264 and throws here.
                    return new LoadingListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for webview_fragment_impl is invalid. Received: " + tag);
            // 266 is the highest number: (266 - 1) / 50 = 5.
            case LAYOUT_WISHLISTLAYOUTITEM:
                if ("layout/wishlist_layout_item_0".equals(tag)) {
                    return new WishlistItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for wishlist_layout_item is invalid. Received: " + tag);
        }
        // Reached for a number from 267 to 300 or any other value without a case; getDataBinder
        // returns it unchanged.
        return null;
    }

    /**
     * Converts a root-view tag back into the R.layout resource id, returning 0 for anything it
     * cannot map. It reads the resource name out of the tag and finds the static field of that
     * name on R.layout by reflection. It returns the field's value only if layoutIds holds a
     * positive number for it, so a resource with no binding here still gives 0. Example:
     * "layout/cart_item_0" gives the name "cart_item" and then the value of R.layout.cart_item;
     * layoutIds maps that to 13, so the value is returned.
     */
    @Override
    public int getLayoutId(String tag) {
        // Rejects null, and any tag without the "layout/" prefix and the "_0" suffix, before any
        // reflection. A tag that passes is at least 9 characters long: the 7-character prefix ends
        // in '/', which cannot also be the '_' of the suffix. So the end index of the substring
        // below is never smaller than its start index.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // substring(7, length - 2) drops the 7-character "layout/" prefix and the 2-character
            // "_0" suffix, so "layout/home_fragment_0" becomes "home_fragment". getField finds
            // public fields only, and getInt(null) reads the static value without an instance. A
            // name with no such field throws NoSuchFieldException, which is caught below.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // A resource present in R.layout but missing from the static table reads as 0 from the
            // SparseIntArray. This check then returns 0 rather than a resource id that
            // getDataBinder would answer with null.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers NoSuchFieldException for an unknown name and
            // IllegalAccessException for a field that cannot be read. Both mean the tag names no
            // usable layout, so the same 0 as for a malformed tag is returned.
            return 0;
        }
    }

    /**
     * Turns a BR id number back into a field name by a linear scan over the public fields of BR.
     * It returns the name of the first field whose int value equals localId, or null when none
     * does. No map is kept, so each call costs time in proportion to the number of BR fields. If
     * two fields held the same value, the name returned would depend on the order getFields
     * reports, which the platform does not specify.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // getFields lists public fields only, so a BR field that is not public is never
        // considered.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                // getInt(null) reads the value of a static field, and the first value equal to
                // localId ends the loop with that field's name.
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException stops the search at once and returns null; the
                // remaining fields are not examined.
                return null;
            }
        }
        // Reached after every field was checked without a match, for example for an id that no BR
        // field holds.
        return null;
    }

    /**
     * Returns the other mappers this one depends on: here a single mapper from the
     * androidx.databinding.library.baseAdapters package. A new list holding a new mapper instance
     * is built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single entry added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because the library class has the same simple name,
        // DataBinderMapperImpl, as this class; written unqualified, the name would refer to this
        // class itself.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout with a single root view. The resource id is turned into its
     * local number. An unknown layout returns null without looking at the view; a known one needs
     * a tag on the root view and goes to one of six bind methods, which returns the binding or
     * throws on a wrong tag. Example: R.layout.home_fragment maps to 116, (116 - 1) / 50 = 2
     * selects bindLayouts101To150, and a tag of "layout/home_fragment_0" yields
     * FilterListBinding4.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // layoutId is the resource id, not a local number. A resource missing from the table gives
        // 0 here.
        int id = layoutIds.get(layoutId);
        // Zero never names a layout in this table, so a positive value is the test for a known
        // layout. An unknown layoutId skips straight to the final return null.
        if (id > 0) {
            // Only the root view's tag is read. getTag is called on view as soon as the layout is
            // known, so view must not be null at that point.
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root view has no tag fails here with RuntimeException
                // before any bind method runs, so the bind methods never see a null tag. A
                // non-null tag with the wrong value is reported later, by the bind method, as
                // IllegalArgumentException.
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are split into groups of 50, one bind method per group.
            switch ((id - 1) / 50) {
                // With integer division, 1 to 50 give 0, 51 to 100 give 1, and so on, with 251 to
                // 266 giving 5. The six cases cover every number from 1 to 300, more than the 266
                // in use.
                case 0:
                    return bindLayouts1To50(component, view, id, tag);
                case 1:
                    return bindLayouts51To100(component, view, id, tag);
                case 2:
                    return bindLayouts101To150(component, view, id, tag);
                case 3:
                    return bindLayouts151To200(component, view, id, tag);
                case 4:
                    return bindLayouts201To250(component, view, id, tag);
                case 5:
                    // Numbers 251 to 266 land here. Because 267 to 300 also give 5, this case
                    // would route them to the same method.
                    return bindLayouts251To266(component, view, id, tag);
            }
        }
        // Reached for an unknown layout, and for a local number above 300, which no dispatch case
        // covers. A null returned by a bind method is passed back directly from inside the switch
        // instead.
        return null;
    }

    /**
     * Builds the binding for a layout supplied as several root views. Only three layouts are
     * handled here: 22, 102 and 106, each built from the whole array. Any other known layout, and
     * any unknown one, gives null. The tag comes from the first view alone, so the other views'
     * tags are not checked.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table is consulted, so views[0] below
        // always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup from resource id to local number as in the single-view overload;
        // an unknown layout gives 0 and skips to return null.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            // Only the first root view's tag decides the layout; the tags on views[1] onward are
            // never read here.
            Object tag = views[0].getTag();
            if (tag == null) {
                // A known layout whose first root has no tag throws here, even if it is not one of
                // the three handled below.
                throw new RuntimeException("view must have a tag");
            }
            // No grouping is needed here: a single switch on the local number covers the three
            // cases.
            switch (id) {
                case LAYOUT_COLLECTIONFILTERLAYOUT:
                    if ("layout/collection_filter_layout_0".equals(tag)) {
                        // The caller's array is passed on as it is, so the constructor receives
                        // every root view. The single-view path gives this same constructor a
                        // one-element array.
                        return new FilterLayoutBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for collection_filter_layout is invalid. Received: " + tag);
                case LAYOUT_FILTERITEMPRODUCTPRICE:
                    if ("layout/filter_item_product_price_0".equals(tag)) {
                        // Number 102 again. The tag literal is identical to the one in
                        // bindLayouts101To150, so both overloads accept the same tag.
                        return new RangeSliderBinding(component, views);
                    }
                    throw new IllegalArgumentException("The tag for filter_item_product_price is invalid. Received: " + tag);
                case LAYOUT_FILTERITEMVIEW:
                    if ("layout/filter_item_view_0".equals(tag)) {
                        // Number 106. If this layout's tag or binding changes, update this case
                        // and the one in bindLayouts101To150 together, since the two are kept
                        // separately.
                        return new ItemHeaderBinding(component, views);
                    }
                    throw new IllegalArgumentException("The tag for filter_item_view is invalid. Received: " + tag);
            }
        }
        // Covers unknown layouts, and known layouts outside the three array cases, such as
        // cart_item (13), whose binding only the single-view overload builds.
        return null;
    }
}
