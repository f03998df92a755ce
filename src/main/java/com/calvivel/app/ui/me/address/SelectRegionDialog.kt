/*
 * A bottom-sheet picker for a country or, when fun_type is "Province", for the regions of the
 * country passed in. newInstance stores the type, the currently shown name and the country in
 * arguments, and onCreate reads them back. In province mode, onCreate starts loading regions from
 * the raw city resource on the IO dispatcher, and the list reaches the adapter on the main thread.
 * A tap writes the result into the same arguments bundle before dismissing: is_user_close,
 * select_first and, in province mode, select_sed.
 */
package com.calvivel.app.ui.me.address

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.repository.vo.CountryBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.databinding.ToolbarListBinding3
import app.ui.tracking.SensorsBottomSheetFragment

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectRegionDialog : SensorsBottomSheetFragment() {

    private val addressAdapter by lazy { RegionAdapter() }
    /**
     * Holds the parsed city JSON after the first successful load and stays null until then.
     */
    private var selectedCountry: CountryBean? = null
    private lateinit var binding: ToolbarListBinding3
    private var funType = ""
    private var uiName = ""
    private var countryName = ""

    /**
     * firstNames and secondNames are parallel lists: index i in both comes from the same region
     * pair, and a tapped position indexes both.
     */
    private val firstNames = arrayListOf<String>()

    private val secondNames = arrayListOf<String>()
    private var isProvince = false

    /**
     * In country mode, this order sets the positions the adapter reports, and onItemClick maps
     * each position back to a name.
     */
    private val countryNames = arrayListOf(
        "United States",
        "United Kingdom",
        "Canada",
        "Germany",
        "Australia",
        "France",
        "Ireland",
        "Italy",
        "Netherlands",
        "Spain",
    )

    private fun onCloseClicked(view: View) {
        // Records that the user closed the sheet, as opposed to making a selection.
        arguments?.putBoolean("is_user_close", true)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Reads the bundled city json once and shows the regions of the given country
    private fun getCityList(curCountryName: String) {
        // An empty country name starts no loading, so the province list stays empty.
        if (curCountryName.isEmpty()) return
        lifecycleScope.launch(Dispatchers.IO) {
            // runCatching swallows read and parse failures, which leaves selectedCountry null so
            // that no regions are shown.
            if (selectedCountry == null) {
                runCatching {
                    BufferedReader(InputStreamReader(BloomApp.instance.resources.openRawResource(R.raw.city)))
                        .use { r ->
                            val builder = StringBuilder()
                            // The lines are appended without separators, which still yields valid
                            // JSON text for Gson.
                            var s = r.readLine()
                            while (s != null) {
                                builder.append(s)
                                s = r.readLine()
                            }
                            selectedCountry = GsonUtils.fromJson(
                                builder.toString(),
                                CountryBeanTypeToken().type
                            )
                        }
                }
            }
            selectedCountry?.let { it ->
                val tarCountry = countryNames.find { it == curCountryName }
                // A name that is not in countryNames stops here with no list.
                if (tarCountry.isNullOrEmpty()) return@let
                // Germany, France and the Netherlands appear in countryNames but fall to else, so
                // they produce no region list.
                val proArr = when (curCountryName) {
                    "United States" -> {
                        it.UnitedStates
                    }
                    "United Kingdom" -> {
                        it.UnitedKingdom
                    }
                    "Australia" -> {
                        it.Australia
                    }
                    "Ireland" -> {
                        it.Ireland
                    }
                    "Italy" -> {
                        it.Italy
                    }
                    "Spain" -> {
                        it.Spain
                    }
                    "Canada" -> {
                        it.Canada
                    }
                    else -> null
                }
                proArr?.apply {
                    if (isNotEmpty()) {
                        for (i in proArr) {
                            // Each entry is treated as a pair, and entries with fewer than two
                            // items are skipped. For example, an entry ["A","B"] adds A to
                            // firstNames and shows B in the list.
                            if (i.isNotEmpty() && i.size >= 2) {
                                firstNames.add(i[0])
                                secondNames.add(i[1])
                            }
                        }
                        if (secondNames.isNotEmpty()) {
                            // submitList runs on the main thread, because this block runs on the
                            // IO dispatcher.
                            withContext(Dispatchers.Main) {
                                addressAdapter.submitList(secondNames)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "选择地区"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle yields null here, and the elvis operator turns it into an
        // empty string.
        funType = arguments?.getString("fun_type", "")
                ?: ""
        uiName = arguments?.getString("ui_name", "")
                ?: ""
        countryName = arguments?.getString("country_name", "")
                ?: ""
        // Any fun_type other than "Province" keeps the dialog in country mode.
        if (funType.isNotEmpty()) {
            if (funType == "Province") {
                isProvince = true
                getCityList(countryName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.select_region_dialog,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sheet takes half of the screen height
        val bottomSheet =
            dialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.apply {
                    background = ColorDrawable(Color.TRANSPARENT)
                }
        val layoutParams = bottomSheet?.layoutParams
        // The sheet height is half the screen height. For example, a 2000 px screen gives 1000.
        layoutParams?.height = (ScreenUtils.getScreenHeight() * 0.5f).toInt()
        bottomSheet?.layoutParams = layoutParams
        // The !! throws if the bottom-sheet container is not found in the dialog window.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        behavior.peekHeight = (ScreenUtils.getScreenHeight() * 0.5f).toInt()
        // Expanding the sheet shows the full half-screen height at once.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.icon.setOnClickListener(::onCloseClicked)
        // Negative positions are ignored, so nothing is written and the sheet stays open.
        addressAdapter.onItemClick = { position ->
            if (position >= 0) {
                // false marks the dismissal as a selection rather than a user close.
                arguments?.putBoolean("is_user_close", false)
                if (isProvince) {
                    // Both names for the tapped region are stored, and select_sed is the name
                    // shown in the list.
                    arguments?.putString("select_first", firstNames[position])
                    arguments?.putString("select_sed", secondNames[position])
                } else {
                    if (countryNames.isNotEmpty()) {
                        arguments?.putString("select_first", countryNames[position])
                    }
                }
                dismiss()
            }
        }
        // The name passed in as ui_name is handed to the adapter as selectedName.
        addressAdapter.selectedName = uiName
        binding.list.adapter = addressAdapter
        if (!isProvince) {
            binding.subtitle.text = getString(R.string.country)
            // The country list is shown right away, while the province list arrives later from
            // getCityList.
            addressAdapter.submitList(countryNames)
        } else {
            binding.subtitle.text = getString(R.string.province)
        }
    }

    companion object {
        /**
         * The arguments built here are the ones onCreate reads back.
         */
        fun newInstance(type: String, name: String, country: String) =
            SelectRegionDialog().apply {
                arguments = Bundle().apply {
                    putString("fun_type", type)
                    putString("ui_name", name)
                    putString("country_name", country)
                }
            }
    }
}
