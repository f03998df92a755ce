/*
 * Shows a country list backed by a SwitchSiteCountryViewModel scoped to this fragment, and opens a
 * switch-site dialog as a child fragment when the view model reports a selected site. The view
 * model is refreshed once in onCreate, and onViewCreated wires the RecyclerView, the back button
 * and two LiveData observers. A non-null selected site shows the dialog unless one is already
 * attached under the shared tag, while a null site removes it. Destroying the dialog's view calls
 * clearSelection.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SwitchSiteType
import com.calvivel.app.ui.widget.DividerItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ImageListBaseBinding
import kotlin.LazyThreadSafetyMode
import app.ui.tracking.TrackableFragment

class CountryListFragment : TrackableFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses in onViewCreated rely
     * on that window.
     */
    private var binding: ImageListBaseBinding? = null

    // The fragment itself owns the view model store
    private val ownerDelegate: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Calls the CountryListViewModelFactory object's invoke operator, so the factory comes from
     * ViewModelFactories.getFactory().
     */
    private val viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? =
        { CountryListViewModelFactory() }

    /**
     * The default tag matches the tag used when showSwitchSiteDialog adds the dialog, so this
     * reports whether that dialog is attached.
     */
    private fun hasChildFragment(tag: String = "SwitchSiteDialogFragment"): Boolean {
        val childFragment = childFragmentManager.findFragmentByTag(tag)
        return childFragment != null
    }

    private fun removeChildFragment(tag: String = "SwitchSiteDialogFragment") {
        // Does nothing when no fragment carries the tag, for example when the first observed
        // selection is null.
        val childFragment = childFragmentManager.findFragmentByTag(tag) ?: return
        childFragmentManager
            .beginTransaction()
            .remove(
                childFragment,
            ).commit()
    }

    private fun showSwitchSiteDialog(
        site: SiteBean,
        currentSite: String,
        source: String = SwitchSiteType.SWITCH_BY_SETTING_SELECT.toString(),
    ) {
        // currentSite is passed through as newRegion, and the only caller supplies
        // viewModel.selectedCountry.
        val dialogFragment =
            SwitchSiteDialogFragment.newInstance(
                site,
                source,
                newRegion = currentSite,
            )
        childFragmentManager
            .beginTransaction()
            .add(dialogFragment, "SwitchSiteDialogFragment")
            .commit()

        // 子弹窗关闭监听处理
        childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // One callback is registered per shown dialog and unregisters itself once that
                // dialog's view is destroyed, so callbacks do not pile up across dialogs.
                override fun onFragmentViewDestroyed(
                    fm: FragmentManager,
                    f: Fragment,
                ) {
                    super.onFragmentViewDestroyed(fm, f)
                    // View destruction of any other child fragment is ignored, and the callback
                    // stays registered.
                    if (f is SwitchSiteDialogFragment) {
                        viewModel.clearSelection()
                        // 解除监听
                        childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            },
            // 不递归监听
            false,
        )
    }

    private fun onBackClick(view: View) {
        findFragmentNavController(this)?.popBackStack()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getPageName(): String {
            return "选择站点国家列表"
        }
    /**
     * The store and default extras come from ownerDelegate, which is this fragment, and the
     * factory comes from viewModelFactoryProducer; the view model is created on first access in
     * onCreate.
     */
    private val viewModel: SwitchSiteCountryViewModel by createViewModelLazy(
        SwitchSiteCountryViewModel::class,
        { ownerDelegate.value.viewModelStore },
        {
            val owner = ownerDelegate.value
            (if (owner is HasDefaultViewModelProviderFactory) owner else null)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        viewModelFactoryProducer ?: {
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else defaultViewModelProviderFactory
        },
    )
    /**
     * A fragment field, so the same adapter instance is reused when the view is recreated.
     */
    private val adapter by lazy {
        SwitchSiteCountryAdapter(
            viewModel,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so recreating only the view does not trigger
        // another refresh.
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: ImageListBaseBinding =
            DataBindingUtil.inflate(
                inflater,
                com.calvivel.app.R.layout.country_list_fragment,
                container,
                false,
            )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If the root has no context, nothing below is wired.
        val infoView =
            binding!!.root.context
                ?: return

        binding!!.lifecycleOwner = viewLifecycleOwner

        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The divider is inset by 16dp converted to pixels and drawn with the divider3 drawable.
        binding!!.recyclerView.addItemDecoration(
            DividerItemDecoration(infoView, RecyclerView.VERTICAL)
                .also { itemDecoration: DividerItemDecoration ->
                    itemDecoration.dividerInset = ScreenUtils.dip2px(16f)
                    itemDecoration.setDrawable(infoView.resources.getDrawable(com.calvivel.app.R.drawable.divider3))
                },
        )

        binding!!.imageView.setOnClickListener {
            onBackClick(it)
        }

        // Both observers use viewLifecycleOwner, so they are dropped in onDestroyView and added
        // again for the next view.
        viewModel.countries.observe(
            viewLifecycleOwner,
            Observer { list ->
                adapter.submitList(list)
            },
        )
        viewModel.selectedSite.observe(
            viewLifecycleOwner,
            Observer {
                // A cleared selection closes any dialog that is still open.
                if (it == null) {
                    removeChildFragment()
                    return@Observer
                }

                // 站点切换窗已展示，不重复展示
                if (hasChildFragment()) {
                    return@Observer
                }

                // The selected country becomes the dialog's newRegion.
                showSwitchSiteDialog(it, viewModel.selectedCountry)
            },
        )
    }
}
