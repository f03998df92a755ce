/*
 * Screen for managing the signed-in account: it shows the account email and the bound phone number
 * with its country code, and offers account deletion and binding or changing the phone through an
 * SMS dialog. If no account is logged in at creation, the fragment pops itself. When the shared
 * account LiveData emits null, it leaves and opens the account web page instead. The phone display
 * is filled from stored user info when the view is created and refreshed from the
 * "req_submit_result" fragment result. That listener is cleared in onDestroyView along with the
 * binding, so every binding!! access is only valid between onCreateView and onDestroyView.
 */
package com.calvivel.app.ui.settings

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.UserInfoBean
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.login.AccountViewModel
import app.databinding.ReviewFormBinding4
import logging.Logger
import app.navigation.AppNavDirections

class AccountMgrFragment : TrackableFragment() {
    private var binding: ReviewFormBinding4? = null

    // Shared with the hosting activity so the account state survives this screen
    private val loginViewModel: AccountViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ViewModelFactories.getFactory() }
    )
    /**
     * Scoped to this fragment, unlike loginViewModel, and used only to parse national numbers and
     * resolve country codes.
     */
    private val smsViewModel: SmsViewModel by viewModels { ViewModelFactories.getFactory() }

    override fun getPageName(): String {
        return "管理账户"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a logged-in account the screen removes itself from the back stack before any
        // view work.
        if (!AccountMgr.isAccountLoggedIn()) {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.settings_account_mgr_fragment,
            container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is registered in onViewCreated, and removing it here keeps results from
        // reaching updateSmsUi while binding is null.
        clearFragmentResultListener("req_submit_result")
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.lifecycleOwner = viewLifecycleOwner
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        binding!!.secondaryImage.setOnClickListener(::onBackClick)
        binding!!.value4.setOnClickListener(::onNavigateClick)
        binding!!.value5.text = AccountMgr.getEmailOrEmpty()
        // The observer is bound to the view lifecycle. A null bean pops this screen and then opens
        // the account management URL with this page's name, while a non-null bean re-reads the
        // email.
        loginViewModel.accountLiveData.observe(viewLifecycleOwner) { bean: UserInfoBean? ->
            if (bean == null) {
                findFragmentNavController()?.popBackStack()
                findFragmentNavController()?.navigate(
                    AppNavDirections.actionToWeb(
                        "calvivel://app/account/manage",
                        getPageName()
                    )
                )
            } else {
                // A safe call, because an emission may arrive while binding has already been
                // nulled.
                binding?.value5?.text = AccountMgr.getEmailOrEmpty()
            }
        }

        // OR-ing the flag adds the underline while keeping the existing paint flags.
        binding!!.value3.paint.flags = binding!!.value3.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding!!.value3.setOnClickListener(::onChangeSmsClick)
        binding!!.value1.setOnClickListener(::onAddSmsClick)
        setFragmentResultListener("req_submit_result") { _, bundle ->
            val number = bundle.getString("extra_phone_number", "")
            val code = bundle.getString("extra_country_code", "")
            updateSmsUi(number,code)
        }
        // The initial state comes from stored user info, and null info or fields become empty
        // strings.
        val number = AccountMgr.getUserInfo()?.phone_number ?: ""
        val code = AccountMgr.getUserInfo()?.area_code ?: ""
        updateSmsUi(number,code)
    }

    private fun onBackClick(view: View) {
        findFragmentNavController()?.popBackStack()
    }

    private fun onNavigateClick(view: View) {
        // Returns early when isFastClick flags the tap, so a quick double tap cannot navigate
        // twice.
        if (isFastClick(view)) return
        findFragmentNavController()?.navigate(SmsNavDirections.actionToDeleteAccount())

    }

    private fun onChangeSmsClick(view: View) {
        if (isFastClick(view)) return
        startSmsDialog()
    }

    private fun onAddSmsClick(view: View) {
        if (isFastClick(view)) return
        startSmsDialog()
    }

    private fun startSmsDialog() {
        // May be null; it is passed both raw and resolved through getCountryCode.
        val area_code = AccountMgr.getUserInfo()?.area_code
        Logger.log("startSmsDialog code:$area_code number:${binding?.value7?.text?.toString()}")
        // The current number is read back from value7, so it is the national number last shown by
        // updateSmsUi, or empty.
        findFragmentNavController()?.navigate(
            SmsNavDirections.actionToSmsDialog(
                smsViewModel.getCountryCode(area_code),
                binding!!.value7.text.toString(),
                area_code
            )
        )
    }

    /**
     * With an empty parsed number, for example "", value1 (add) is shown and value3 and value7 are
     * hidden; a non-empty number reverses this. value2 is shown only when getCountryCode does not
     * return -1, but its text is set either way.
     */
    private fun updateSmsUi(number: String, countryCode: String) {
        Logger.log("updateSmsUi:$number countryCode:$countryCode")
        val pn = smsViewModel.parseNationalNumber(number, countryCode)
        val code = smsViewModel.getCountryCode(countryCode)
        val pnNullOrEmpty = pn.isNullOrEmpty()
        binding!!.apply {
            value1.visibility = if (pnNullOrEmpty) View.VISIBLE else View.GONE
            value3.visibility = if (!pnNullOrEmpty) View.VISIBLE else View.GONE
            value7.text = pn
            value7.visibility = if (!pnNullOrEmpty) View.VISIBLE else View.GONE
            value2.visibility = if (code != -1) View.VISIBLE else View.GONE
            value2.text = getString(R.string.phone_code_iso, code)
        }
    }
}
