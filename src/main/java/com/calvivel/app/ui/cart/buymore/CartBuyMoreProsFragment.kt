/*
 * Shows a two-column product recommendation list inside an animated panel, asking
 * CartBuyMoreProsViewModel for more items as the user scrolls or flings toward the end. The
 * fragment-scoped view model is seeded from the arguments that newInstance writes, and its
 * productsLiveData feeds the ProductComponentAdapter. The activity-scoped cart view model keeps
 * the adapter's cart product ids current. When the "from" argument equals "购物车", the
 * activity-scoped coupon view model also drives a header whose background, text and icon follow
 * the coupon state, and tapping the backdrop or the icon plays the close animation.
 */
package com.calvivel.app.ui.cart.buymore

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.ui.cart.CartInsertFragment
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.products.GridSpacingDecoration
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig
import com.calvivel.app.ui.products.ProductSpanSizeLookup
import logging.Logger
import app.databinding.ListSectionBinding

class CartBuyMoreProsFragment : CartInsertFragment() {
    override fun getTitleKey(): String {
        return "CartBuyMoreProsFragment"
    }

    override fun getHostTag() = "凑单弹窗"

    private lateinit var binding: ListSectionBinding

    /**
     * Scoped to this fragment, so its paging state lasts only as long as this panel; restoreState
     * seeds it from the arguments bundle in onViewCreated.
     */
    private val buyMoreProsViewModel: CartBuyMoreProsViewModel by viewModels(
        factoryProducer = CartBuyMoreProsFragmentViewModelFactoryProducer
    )

    /**
     * Uses the activity as owner, so this panel shares the instance with any other screen of the
     * same activity that asks for CartViewModel the same way; the coupon view model below is
     * shared likewise.
     */
    private val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() }) {
        ViewModelFactories.getFactory()
    }

    private val couponViewModel: CouponListViewModel by viewModels(ownerProducer = { requireActivity() }) {
        ViewModelFactories.getFactory()
    }

    /**
     * Created lazily and held by the fragment, so it outlives each view; onDestroyView detaches it
     * from the old RecyclerView.
     */
    internal val adapter: ProductComponentAdapter by lazy {
        ProductComponentAdapter(
            itemConfig = ProductItemDisplayConfig(
                pageCode = "购物车",
                moduleName = "凑单推荐",
                showCartIcon = true,
            ),
            viewModel = cartViewModel
        )
    }


    /**
     * Filled in onViewCreated; a missing argument or a null bundle leaves it as the empty string,
     * which hides the coupon header.
     */
    private var from: String = ""

    companion object {
        /**
         * Both values live in the arguments bundle, so they survive fragment recreation; "from" is
         * read back in onViewCreated and the whole bundle is handed to restoreState.
         */
        fun newInstance(from: String, handle: String): CartBuyMoreProsFragment {
            val args = Bundle()
            args.putString("from", from)
            args.putString("handle", handle)
            val fragment = CartBuyMoreProsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_add_on_pro_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives this view, so clearing it here drops the old RecyclerView's
        // registration on the adapter.
        binding.recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        from = arguments?.getString("from", "") ?: ""
        Logger.tree.d("CartBuyMoreProsFragment mFrom:$from")
        // The coupon observer and the header visibility test the same value, so from any other
        // entry the header is neither shown nor rendered; null coupon values are skipped.
        if (from == "购物车") {
            couponViewModel.shippingTipsLiveData.observe(viewLifecycleOwner) {
                renderCouponState(it ?: return@observe)
            }
        }
        binding.sectionHeader.root.visibility =
            if (from != "购物车") View.GONE else View.VISIBLE
        cartViewModel.selectedIdsLive.observe(viewLifecycleOwner) {
            adapter.setCartProductIds(it)
        }
        // A null arguments bundle is replaced by an empty one.
        buyMoreProsViewModel.restoreState(arguments ?: Bundle())
        binding.recyclerView.setRecycledViewPool(CustomRecycledViewPool())
        binding.recyclerView.adapter = adapter
        // The same lookup drives both the span sizes and the spacing decoration, so gaps match how
        // many of the 2 columns each item spans.
        val lookup = ProductSpanSizeLookup(adapter)
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.apply {
            spanSizeLookup = lookup
        }
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                lookup,
                resources.getDimensionPixelOffset(R.dimen.default_margin),
                resources.getDimensionPixelOffset(R.dimen.product_v_margin1)
            )
        )
        binding.recyclerView.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // runCatching swallows any exception here, for example reading child 0 when the
                // list has no children.
                runCatching {
                    if (velocityY > 0) {
                        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                        val lastPosition = layoutManager.findLastVisibleItemPosition()
                        // load more early when the fling is strong enough to pass the remaining items
                        if (velocityY > (adapter.itemCount - lastPosition) * binding.recyclerView[0].measuredHeight) {
                            // With 20 items, last visible position 15 and a first child 400 px
                            // tall, the threshold is 5 × 400 = 2000, so a velocityY of 3000
                            // requests more.
                            buyMoreProsViewModel.requestYMALData()
                        }
                    }
                }
                // Returning false leaves the fling to RecyclerView's default handling.
                return false
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count. With 20 items the request fires once the last
                // visible position is 19, since 19 + 1 >= 20, and again on every further scroll
                // event while that holds.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findLastVisibleItemPosition() + 1 >= binding.recyclerView.adapter!!.itemCount) {
                        buyMoreProsViewModel.requestYMALData()
                    }
                }
            }
        })

        // The block given to slideIn registers a second observer on productsLiveData through
        // FunctionObserver.
        slideIn(binding.root) {
            buyMoreProsViewModel.productsLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(CartBuyMoreProsFragmentOnViewCreatedClosure6x1(this@CartBuyMoreProsFragment))
            )
        }
        buyMoreProsViewModel.productsLiveData.observe(viewLifecycleOwner) {
            // skip updates while the slide-in animation is still running
            if (slideAnimator?.isRunning == true) {
                return@observe
            }
            // A value dropped during the animation is not delivered to this observer again unless
            // productsLiveData emits anew.
            adapter.submitList(it)
        }

        // Taps for which isFastClick returns true are ignored; the backdrop and the close icon run
        // the same close animation with this fragment's tag.
        binding.topShadowBg.setOnClickListener {
            if (isFastClick(it)) {
                return@setOnClickListener
            }
            closeWithAnimation(
                binding.clContent,
                binding.topShadowBg,
                "CartBuyMoreProsFragment"
            )

        }

        binding.icon.setOnClickListener {
            if (isFastClick(it)) {
                return@setOnClickListener
            }
            closeWithAnimation(
                binding.clContent,
                binding.topShadowBg,
                "CartBuyMoreProsFragment"
            )
        }
    }

    /**
     * A uiType of 2 selects the same background and icon whether or not isComplete holds;
     * otherwise isComplete picks between two colors and icons. For example, a complete state with
     * uiType 1 gives "#E3F6E3", coupons_available and icon_coupon_ok. An incomplete state with a
     * null couponInfo gives "#FDECE5", the text from getStatusText and icon_car.
     */
    private fun renderCouponState(info: CouponDiscountInfo) {
        val view = binding.sectionHeader.root
        view.background =
            GradientDrawable()
                .apply {
                    shape = GradientDrawable.RECTANGLE
                    color = ColorStateList.valueOf(
                        Color.parseColor(
                            if (info.isComplete) {
                                if (info.couponInfo?.uiType == 2) {
                                    "#F2E5D6"
                                } else {
                                    "#E3F6E3"
                                }
                            } else {
                                if (info.couponInfo?.uiType == 2) {
                                    "#F2E5D6"
                                } else {
                                    "#FDECE5"
                                }
                            }
                        )
                    )
                    // The radius is given in dp and converted to pixels with ScreenUtils.
                    cornerRadius = ScreenUtils.DensityUtils.toPx(16f)
                }
        binding.sectionHeader.titleText.text =
            if (info.isComplete) {
                if (info.couponInfo?.uiType == 2) {
                    BloomApp.instance.getString(R.string.enjoy_free_shipping)
                } else {
                    BloomApp.instance.getString(R.string.coupons_available)
                }
            } else {
                // Every incomplete state takes its text from getStatusText, whatever the uiType.
                info.getStatusText()
            }
        binding.sectionHeader.iconLeft.setImageResource(
            if (info.isComplete) {
                if (info.couponInfo?.uiType == 2) {
                    R.drawable.icon_shipping_car_black
                } else {
                    R.drawable.icon_coupon_ok
                }
            } else {
                if (info.couponInfo?.uiType == 2) {
                    R.drawable.icon_shipping_car_black
                } else {
                    R.drawable.icon_car
                }
            }
        )
    }
}
