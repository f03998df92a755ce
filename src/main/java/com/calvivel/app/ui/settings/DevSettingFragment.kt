/*
 * Builds a developer settings screen whose switches and fields write flags into the default MMKV
 * store, many of which only take effect after a restart. It also shows the analytics distinct and
 * anonymous IDs, the stored push token and a summary of several A/B tests. The dev-environment
 * switch clears the cart ID, logs out and re-applies the site config. Theme preview and
 * site-switch controls hand off to navigation or MultiSitesMgr. A Lottie tester asks the
 * fragment's view model to download an animation from a typed path, then plays the resulting
 * composition with local image, text and font delegates.
 */
package com.calvivel.app.ui.settings

import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.TextDelegate
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.login.AccountViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import app.databinding.SettingsBinding2
import java.io.File
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppNavDirections
import app.ui.tracking.TrackableFragment

/**
 * Reads and writes every flag directly through MMKV.defaultMMKV(), so values set here are seen by
 * any other code that reads the same keys.
 */
class DevSettingFragment : TrackableFragment() {
    override fun getScreenName(): String {
        return "DevSetting"
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so each binding!! access outside that
     * window throws.
     */
    internal var binding: SettingsBinding2? = null
    internal var collectionDataSource: CollectionDataSource? = null
    /**
     * Scoped to this fragment, so download state and file paths are lost when the fragment is
     * destroyed. The account and cart view models below are scoped to the activity and shared with
     * its other fragments.
     */
    private val devSettingViewModel by viewModels<DevSettingViewModel>(
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )
    internal val accountViewModel by viewModels<AccountViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )
    internal val cartViewModel by viewModels<CartViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dev_setting_fragment,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback and drops listeners before the binding is nulled, so no callback reaches
        // the view afterwards; clearCache then frees compositions cached by
        // LottieCompositionFactory.
        binding!!.animationView.pauseAnimation()
        binding!!.animationView.cancelAnimation()
        binding!!.animationView.removeAllAnimatorListeners()
        binding!!.animationView.removeAllUpdateListeners()
        LottieCompositionFactory.clearCache(requireContext())
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-bound LiveData in the layout follow the view lifecycle rather than the
        // fragment's.
        binding!!.lifecycleOwner = viewLifecycleOwner
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbar)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding!!.titleText10.visibility = View.GONE
        binding!!.titleText11.visibility = View.GONE
        // Always shown unchecked, whatever value is stored under the dev-environment key.
        binding!!.dev2.isChecked = false
        // The order matters: the flag is written, the cart ID and token time reset and the account
        // logged out. Everything is synced before loadDevEnvironmentFlag re-reads the flag, and
        // only then is the US site re-applied with the new environment.
        binding!!.dev2.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            MMKV.defaultMMKV().encode("is_dev_environment", isChecked)
            MMKV.defaultMMKV().encode("cur_cart_id", "")
            MmkvDef.resetRefreshTokenTime()
            AccountMgr.getBloomAccountStore().logout()
            MMKV.defaultMMKV().sync()
            ShopifyConfig.loadDevEnvironmentFlag()
            activity?.let {
                MultiSitesMgr.switchSite(ShopifyConfig.getUsSiteConfig(), it)
                Toast.makeText(requireContext(), "重启生效", Toast.LENGTH_SHORT).show()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding!!.titleSwitch8.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            SensorsDataAutoTrackHelper.trackViewOnClick(
                buttonView
            )
        }
        binding!!.titleSwitch8.setOnClickListener { v: View? ->
            binding!!.titleSwitch8.isSelected = true
            binding!!.titleSwitch8.isSelected = false
            Toast.makeText(requireContext(), "Switch", Toast.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        Logger.info("distinctId:" + SensorsDataAPI.sharedInstance().getDistinctId())
        Logger.info("firebaseToken:" + MMKV.defaultMMKV().getString("fcm_push_token", ""))
        binding!!.title3.setText(SensorsDataAPI.sharedInstance().getDistinctId())
        binding!!.title10.setText(MMKV.defaultMMKV().getString("fcm_push_token", ""))
        // Starts from the stored value, defaulting to false when the key has never been written.
        binding!!.titleSwitch10.isChecked =
            MMKV.defaultMMKV().decodeBool("force_shopify_china_cdn", false)
        binding!!.titleSwitch10.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MMKV.defaultMMKV().encode("force_shopify_china_cdn", isChecked)
            MMKV.defaultMMKV().sync()
            Toast.makeText(requireContext(), "重启生效", Toast.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Always starts unchecked, like dev2.
        binding!!.title5.isChecked = false
        binding!!.title5.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MMKV.defaultMMKV().encode("sensor_report_to_dev", isChecked)
            MMKV.defaultMMKV().sync()
            Toast.makeText(requireContext(), "重启生效", Toast.LENGTH_SHORT).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Checked only when a Chrome Custom Tabs setting has been stored and that setting is
        // enabled.
        binding!!.dev1.isChecked =
            (MmkvDef.hasEnableChromeCustomTabsSetting && MmkvDef.isEnableChromeCustomTabs)
        binding!!.dev1.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MMKV.defaultMMKV().encode("enable_chrome_custom_tabs", isChecked)
            MMKV.defaultMMKV().sync()
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding!!.title11.setText(SensorsDataAPI.sharedInstance().getAnonymousId())
        // One line per A/B test, in this fixed order, each produced by its describe().
        binding!!.title6.text = listOf(
            SensorsAbTest.GlobalProductRecommend,
            SensorsAbTest.CheckoutCartApiAbTest,
            SensorsAbTest.ProductModelImagesAbTest,
            SensorsAbTest.ProductRecommendSize,
            SensorsAbTest.HomePageAbTest,
            SensorsAbTest.BackendSearchAbTest,
            SensorsAbTest.CustomersAlsoBoughtAbTest
        ).map { it.describe() }.joinToString("\n")
        // An empty name only records the click. Otherwise it navigates to the theme preview,
        // skipping navigation when no NavController is found.
        binding!!.ver.setOnClickListener { v: View ->
            val name = binding!!.et4.text.toString()
            if (name.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            val action =
                AppNavDirections.actionToThemePreview(name)

            findFragmentNavController(this)?.navigate(action)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 【回显】恢复保存的模板 ID
        val previewId = MMKV.defaultMMKV().decodeLong("preview_theme_config_id", 0L)
        // decodeLong falls back to 0, so the field shows "0" when no template ID was ever saved.
        binding!!.et3.setText(previewId.toString())

        // 【回显】恢复开关状态
        val enablePreview = MMKV.defaultMMKV().decodeBool("enable_preview_theme_config", false)
        binding!!.titleSwitch11.isChecked = enablePreview

        // 【逻辑】监听开关事件
        binding!!.titleSwitch11.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->

            if (isChecked) {
                // 开启时：必须尝试保存 ID
                val idString = binding!!.et3.text.toString()
                // "123" is saved as 123 and the switch state stored as true. "abc" or a number
                // beyond Long range gives null, so a toast is shown and the switch is unchecked.
                val configId = idString.toLongOrNull()

                if (configId != null) {
                    // 1. 保存 ID 和 开关状态
                    MMKV.defaultMMKV().encode("preview_theme_config_id", configId)
                    MMKV.defaultMMKV().encode("enable_preview_theme_config", true)
                } else {
                    // 2. ID 无效，提示用户，不保存开关状态
                    IconToast(requireContext()).hideIcon().showText("输入有效的模板ID")
                    // Unchecking here fires this listener again with isChecked false, which stores
                    // the disabled state through the else branch.
                    buttonView?.isChecked = false
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
                    return@setOnCheckedChangeListener
                }
            } else {
                // 关闭时：只更新开关状态
                MMKV.defaultMMKV().encode("enable_preview_theme_config", false)
            }


            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding!!.btn3.setOnClickListener { view: View ->
            val debugError = ""
            Logger.info(debugError.toInt().toString() + "")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Clears the Lottie path field used by btn4.
        binding!!.btn1.setOnClickListener { view: View ->
            binding!!.et2.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Rapid repeat taps are ignored but still recorded by the analytics helper.
        binding!!.btn4.setOnClickListener { view: View ->
            if (isFastClick(view)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            binding!!.animationView.visibility = View.VISIBLE
            // The path typed in et2 is passed as the base path for the download.
            loadLottie(binding!!.et2.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.btn2.setOnClickListener { view: View ->
            lifecycleScope.launch {
                runFirstAction()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.btn5.setOnClickListener { view: View ->
            lifecycleScope.launch {
                runSecondAction()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // This view and titleText10 are hidden in onViewCreated, so these handlers run only if
        // their visibility is changed elsewhere. Each stores the site with setSite and then
        // applies it with switchSite.
        binding!!.titleText11.setOnClickListener { view: View ->
            val usSiteConfig = ShopifyConfig.getUsSiteConfig()
            activity?.let {
                MultiSitesMgr.setSite(usSiteConfig)
                MultiSitesMgr.switchSite(usSiteConfig, it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding!!.titleText10.setOnClickListener { view: View ->
            val ukSiteConfig = ShopifyConfig.getUkSiteConfig()
            activity?.let {
                MultiSitesMgr.setSite(ukSiteConfig)
                MultiSitesMgr.switchSite(ukSiteConfig, it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Delegates to loadCartProducts.
     */
    private suspend fun runFirstAction() {
        loadCartProducts()
    }

    private suspend fun runSecondAction() {
    }

    /**
     * Registers a failure logger, starts the download and observes lottieResult on the view
     * lifecycle. A null result is ignored; a composition gets delegates set up, then is assigned
     * and played. Each call adds another observer and another animator listener to the view.
     */
    private fun loadLottie(basePath: String) {
        binding!!.animationView.setFailureListener { e: Throwable? ->
            Logger.error(
                e,
                "Lottie load failed"
            )
        }

        devSettingViewModel.downloadLottieZip(basePath)
        //加载Lottie动画
        devSettingViewModel.lottieResult.observe(viewLifecycleOwner,
            Observer<LottieComposition?> { lottieComposition ->
                lottieComposition ?: return@Observer
                binding!!.let {
                    // Delegates are installed before setComposition so that images, text and fonts
                    // resolve against them when the composition is applied.
                    setupLottieDelegates()

                    // 计算 Lottie 原始尺寸
                    val lottieWidth = lottieComposition.bounds.right - lottieComposition.bounds.left

                    Logger.debug(
                        "Lottie running:" + ScreenUtils.pxToDp(lottieWidth.toFloat()) + " ---" +
                                ScreenUtils.pxToSp(lottieWidth.toFloat())
                    )

                    it.animationView.setComposition(lottieComposition)
                    it.animationView.playAnimation()
                }
            })


        //加载结束
        binding!!.animationView.addLottieOnCompositionLoadedListener { composition: LottieComposition ->
            Logger.debug("Lottie CompositionLoaded endFrame: " + composition.endFrame)
        }

        binding!!.animationView.addAnimatorListener(AnimatorCallbackListener())
    }

    private fun setupLottieDelegates() {
        // Returns without setting delegates when the fragment is no longer attached.
        val context = context ?: return

        // Each image is decoded from the view model's image directory, e.g. "/x/images" plus
        // "img_0.png" gives "/x/images/img_0.png".
        val imageDelegate = ImageAssetDelegate { asset: LottieImageAsset ->
            BitmapFactory.decodeFile(
                devSettingViewModel.imagePath + File.separator + asset.getFileName(),
                BitmapFactory.Options()
            )
        }
        binding!!.animationView.setImageAssetDelegate(imageDelegate)

        // 设置文本替换
        val textDelegate = TextDelegate(binding!!.animationView)
        textDelegate.setText("key_title", "You've earned Level 1, 'SPROUT'!")
        textDelegate.setText("key_user_name", "Dear Sample User")
        textDelegate.setText(
            "key_describe",
            "Welcome to the StyleJourney. We're so glad you're here.\nExampleShop is all about re-imagining the possibilities: in fashion, as women, and in life."
        )
        binding!!.animationView.setTextDelegate(textDelegate)


        // Fonts come from bundled assets when no font file was downloaded. Otherwise the
        // downloaded file is used; it is read into a local first so the null check can apply to
        // it.
        if (devSettingViewModel.fontFile == null) {
            binding!!.animationView.setDefaultFontFileExtension(".otf")
            binding!!.animationView.setFontAssetDelegate(DefaultFontDelegate(context))
        } else {
            val fontFile = devSettingViewModel.fontFile
            if (fontFile != null) {
                binding!!.animationView.setDefaultFontFileExtension(".otf")
                binding!!.animationView.setFontAssetDelegate(FileFontDelegate(fontFile, context))
            }
        }
    }

    /**
     * Overrides no callback, so adding it changes no behaviour.
     */
    private class AnimatorCallbackListener : AnimatorListenerAdapter()

    // 从 assets 加载字体
    private class DefaultFontDelegate(private val context: Context) : FontAssetDelegate() {
        /**
         * Maps a family name to an asset path, e.g. "Roboto" becomes "fonts/Roboto.otf".
         */
        override fun fetchFont(fontFamily: String?): Typeface =
            Typeface.createFromAsset(context.assets, "fonts/$fontFamily.otf")
    }

    // 从下载的字体文件加载字体
    private class FileFontDelegate(private val fontFile: File, context: Context) : FontAssetDelegate() {
        /**
         * Ignores the requested family, so every font family in the animation gets the same
         * downloaded file.
         */
        override fun fetchFont(fontFamily: String?): Typeface = Typeface.createFromFile(fontFile)
    }

}
