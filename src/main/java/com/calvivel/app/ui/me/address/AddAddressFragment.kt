/*
 * Shows an address form that either adds a new address or edits one passed in through navigation
 * arguments. onCreate starts collecting the view model's save result and asks it to read the city
 * list. onViewCreated fills the form and switches to edit mode when an address was passed. A save
 * click sends the form input to the view model as an add or an update. The collector then closes
 * the screen, shows a toast and posts a fragment result. Region choices come from a child dialog
 * whose arguments are read when it is destroyed.
 */
package com.calvivel.app.ui.me.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.UserAddressNode
import com.calvivel.app.ui.common.PageState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.AddressFormBinding
import kotlinx.coroutines.launch
import app.ui.tracking.TrackableFragment

class AddAddressFragment : TrackableFragment() {

    private lateinit var binding: AddressFormBinding
    private val navArgs: AddAddressFragmentArgs by navArgs()
    private val viewModel: AddressViewModel by viewModels(factoryProducer = AddAddressFragmentViewModelFactoryProducer)
    private var address: UserAddressNode? = null
    private val loadingHelper = PageState()

    /**
     * Becomes false only when navArgs carries an address, and decides the add or update call, the
     * success text and whether the default checkbox shows.
     */
    private var isAddMode = true // 是添加还是修改

    /**
     * The current province and city selections, used as fallback values when the region dialog
     * leaves a key unset.
     */
    private var province: String = ""

    private var city: String = ""

    override fun getPageCode(): String {
        return "添加地址"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collecting in onCreate on the fragment's own lifecycle keeps the collector active before
        // any save can be triggered and across view recreation.
        initFlow()
        viewModel.readCityList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A null address here leaves isAddMode true.
        address = navArgs.addressInfo
        binding = DataBindingUtil.inflate(inflater, R.layout.add_my_address, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null) return

        binding.lifecycleOwner = viewLifecycleOwner

        // A save click switches to showContent before the request, and every save result switches
        // back with showEmpty.
        loadingHelper.showEmpty()
        binding.toolbarLayout.setCallback(loadingHelper)

        address?.let { node ->
            isAddMode = false
            // A missing id is passed on as an empty string.
            viewModel.setAddressId(node.id ?: "")
            val addressNode = node.toAddressNode()
            viewModel.setAddressNode(addressNode)
            province = addressNode.province.orEmpty()
            // The city shown comes from the view model's resolveProvince on country and province,
            // not from a field of the node itself.
            city = viewModel.resolveProvince(addressNode.country.orEmpty(), addressNode.province.orEmpty())
            binding.addressLayout.setAddressData(addressNode, city)
        }

        binding.selectDefault.visibility = if (isAddMode) View.VISIBLE else View.GONE // 是新建地址时展示选项
        binding.clearIcon.setOnClickListener { onBackClick(it) }
        binding.firstText.setOnClickListener { onSaveClick(it) }
        // 修改或新增地址表单事件
        binding.addressLayout.setClick { type, name, country ->
            showRegionDialog(type, name, country)
        }
    }

    private fun initFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle (Lifecycle.State.CREATED) {
                viewModel.saveResultFlow.collect {
                    loadingHelper.showEmpty()
                    // Without a context the result is dropped after the loading state is cleared.
                    val ctx = context ?: return@collect
                    if (it) {
                        findNavController().popBackStack()
                        val status = if (isAddMode) R.string.add_successfully
                        else R.string.updated_address_success
                        IconToast(ctx).showResText(status)
                        // Posted only on success, under the key "req_add_result" with "add_key"
                        // set to true, for a listener in the previous screen.
                        setFragmentResult("req_add_result", bundleOf("add_key" to true))
                    } else
                        IconToast(ctx).hideIcon().showText("set failure")
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        findNavController().popBackStack()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    private fun onSaveClick(v: View) {
        // A click the helper counts as too fast is tracked but does not save.
        if (isFastClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val inputData = binding.addressLayout.getInputData()
        // Null input sends nothing and leaves the loading state unchanged.
        inputData?.let {
            loadingHelper.showContent()
            viewModel.setAddressNode(inputData)
            viewModel.isDataLoaded = binding.selectDefault.isChecked
            if (isAddMode) viewModel.addAddress() else viewModel.updateAddress()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 展示选择地区弹窗
     */
    private fun showRegionDialog(type: String, selectRegion: String, fullPath: String) {
        //创建并显示Fragment
        val selectFragment = SelectRegionDialog.newInstance(type, selectRegion, fullPath)
        childFragmentManager.beginTransaction()
            .add(selectFragment, selectFragment.toString())
            .commit()
        //选择内容回调
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f !is SelectRegionDialog) return
                childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                // 判断用户是否点击了关闭按钮
                val isUserClose = f.arguments?.getBoolean("is_user_close") ?: false
                if (isUserClose) return// 如果用户点击了关闭按钮，则不处理结果

                if (type == "Province") {
                    // When the dialog leaves select_first or select_sed unset, the current
                    // province or city is kept. For example, a missing select_sed leaves city as
                    // it was.
                    val selectFirst = f.arguments?.getString("select_first", province) ?: province
                    val selectSed = f.arguments?.getString("select_sed", city) ?: city
                    province = selectFirst
                    city = selectSed
                    binding.addressLayout.setProvince(
                        selectFirst, selectSed,
                    )
                } else {
                    // For any type other than "Province", select_first is used as the country,
                    // falling back to the region the dialog was opened with.
                    val selectCountry = f.arguments?.getString("select_first", selectRegion) ?: selectRegion
                    binding.addressLayout.setCountry(selectCountry)
                }
            }
        }, false)
    }

    companion object
}
