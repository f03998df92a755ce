/*
 * Drives the search screen: a footer input box, a suggestion list, a result list and a cart badge.
 * onCreate asks the view model to load the search config from cache only and its initial data.
 * Once the view exists, it wires the input, plays the footer's entry animation and observes the
 * view model. Every keystroke pushes the trimmed keyword into SearchViewModel, which then loads or
 * cancels suggestions. Submitting records history and navigates through the view model. Another
 * screen can set the keyword by posting a "req_search" fragment result.
 */
package com.calvivel.app.ui.search

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.applyBottomInsetsMargin
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.hideKeyboard
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.showKeyboard
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.ViewModelFactories
import app.databinding.TwoRecyclerBinding2
import app.ui.tracking.TrackableFragment

class SearchFragment : TrackableFragment() {
    val title: String
        get() = "搜索"

    private val searchViewModel: SearchViewModel by viewModels { ViewModelFactories.getFactory() }
    /**
     * Scoped to the activity rather than this fragment, so the badge count is the same instance
     * other screens in that activity update.
     */
    private val cartViewModel: CartViewModel by viewModels(ownerProducer = { requireActivity() }) { ViewModelFactories.getFactory() }
    private val navArgs: SearchFragmentArgs by navArgs()
    /**
     * Both adapters are lazy fragment fields, so they outlive each view and are reattached to
     * every new RecyclerView.
     */
    private val suggestAdapter by lazy { SearchSuggestAdapter(searchViewModel) }
    private val adapter by lazy { SearchAdapter(searchViewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CACHE_ONLY makes this call read only cached config; it runs once per fragment instance,
        // not once per view.
        searchViewModel.fetchSearchConfig(HttpCachePolicy.FetchStrategy.CACHE_ONLY)
        searchViewModel.fetchSearchConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val binding =
            DataBindingUtil.inflate<TwoRecyclerBinding2>(
                inflater,
                R.layout.search_fragment_layout,
                container,
                false,
            )
        // The binding lives from here until onDestroyView; every cachedBinding!! below assumes it
        // is called inside that window and throws otherwise.
        this._binding = binding
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the long-lived adapters lets the destroyed RecyclerViews be released, since
        // the adapters stay referenced by the fragment.
        cachedBinding?.firstRecycler?.adapter = null
        cachedBinding?.secondRecycler?.adapter = null
        _binding = null
        // Drops any pending "req_search" result so a stale keyword is not replayed into the next
        // view.
        clearFragmentResult("req_search")
    }

    /**
     * Kept on the fragment instance, not the view, so once the entry animation has ended, later
     * views built from the back stack skip it.
     */
    private var shouldPlayAnim = true

    private var _binding: TwoRecyclerBinding2? = null
    private val cachedBinding get() = _binding

    override fun onStop() {
        super.onStop()
        // onStop always precedes onDestroyView, so the binding is still present here.
        cachedBinding!!.footer.countInput.hideKeyboard()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupToolbar attaches adapters before initData's observers can submit
        // lists into them.
        setupToolbar()
        playEnterAnim()
        initData()
    }

    // 初始化页面数据，观察ViewModel中的数据变化
    private fun initData() {
        searchViewModel.getSuggestions().observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                cachedBinding!!.secondRecycler.visibility = View.GONE
            } else {
                cachedBinding!!.secondRecycler.visibility = View.VISIBLE
                // Scrolls to the top before submitting so a new suggestion set is shown from its
                // first item.
                cachedBinding!!.secondRecycler.scrollToPosition(0)
                suggestAdapter.submitList(list)
            }
        }

        cartViewModel.totalQuantityLive.observe(viewLifecycleOwner) {
            cachedBinding!!.footer.numLayout.setBadgeCount(it)
        }
        searchViewModel.getItems().observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        setFragmentResultListener("req_search") { _, bundle ->
            val keyword = bundle.getString("search_words", "") ?: ""
            searchViewModel.setKeyword(keyword)
            // setText fires the TextWatcher, which derives the keyword again, trimmed, and loads
            // or cancels suggestions.
            cachedBinding!!.footer.countInput.setText(keyword)
            cachedBinding!!.footer.countInput.setSelection(keyword.length)

            if (bundle.getBoolean("refresh_search_history")) {
                // Called with an empty keyword only when the sender sets "refresh_search_history".
                searchViewModel.updateHistoryData("")
            }
        }
    }

    // 设置监听器和事件处理
    private fun setupListeners() {
        cachedBinding!!.footer.minusButton.setOnClickListener {
            onBackClick(it)
        }

        cachedBinding?.footer?.countInput?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Reads the field rather than s and trims it, e.g. "  dress " becomes "dress"
                    // (clear button shown, suggestions loaded), while "   " becomes "" (button
                    // hidden, suggestions cancelled).
                    val keyword = cachedBinding?.footer?.countInput?.text?.toString()?.trim() ?: ""
                    searchViewModel.setKeyword(keyword)
                    cachedBinding?.footer?.plusButton?.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                    if (keyword.isNotEmpty()) {
                        searchViewModel.loadSuggestData()
                    } else {
                        searchViewModel.cancelSuggest()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        // onSearchAction always returns false, so the editor's default handling still runs after
        // it.
        cachedBinding!!.footer.countInput.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }

        // deleteButton submits the search and plusButton clears the input; the names stand as the
        // layout defines them.
        cachedBinding!!.footer.deleteButton.setOnClickListener {
            onSearchClick(it)
        }

        cachedBinding!!.footer.plusButton.setOnClickListener {
            onClearInputClick(it)
        }
    }

    // 初始化输入框、列表和初始搜索词
    private fun setupToolbar() {
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(null)
        // Converts the dp values to pixels. Only the left and right padding are set; top and
        // bottom are zero.
        cachedBinding!!.footer.countInput.setPadding(
            ScreenUtils.dpToPx(12),
            0,
            ScreenUtils.dpToPx(84),
            0,
        )

        // Lets data-binding expressions observe LiveData within the view's lifecycle.
        cachedBinding!!.lifecycleOwner = viewLifecycleOwner

        // Focus comes before the listeners are set. The prefill at the end comes after them, so it
        // goes through the TextWatcher and starts suggestions.
        focusInput()
        setupListeners()

        cachedBinding!!.secondRecycler.applyBottomInsetsMargin(true)
        cachedBinding!!.secondRecycler.adapter = suggestAdapter

        val manager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false,
            )
        cachedBinding!!.firstRecycler.layoutManager = manager
        cachedBinding!!.firstRecycler.adapter = adapter

        // The nav arg is trimmed on every use, so whitespace-only content leaves the box empty.
        if (navArgs.searchContent.trim().isNotEmpty()) {
            cachedBinding!!.footer.countInput.setText(navArgs.searchContent.trim())
            cachedBinding!!.footer.countInput.setSelection(navArgs.searchContent.trim().length)
        }
    }

    private fun onBackClick(view: View) {
        // Ignores rapid repeat taps so one gesture pops the back stack only once.
        if (view.isFastClick()) {
            return
        }
        findFragmentNavController()?.popBackStack()
    }

    private fun onSearchAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        when (actionId) {
            // Only the keyboard's search action is handled; any other action falls through to
            // return false.
            EditorInfo.IME_ACTION_SEARCH -> {
                val controller = v.findViewNavController()
                // Nothing happens unless the controller found from the view reports
                // SearchProductFragment as its current destination.
                if (controller?.currentDestination?.id == R.id.SearchProductFragment) {
                    val searchText = cachedBinding!!.footer.countInput.text
                    // The raw text is checked here, but the keyword already trimmed by the
                    // TextWatcher is what is recorded and sent.
                    if (searchText.trim().isNotEmpty()) {
                        // History is updated before navigating, so the term is stored even if no
                        // controller is found on the next line.
                        searchViewModel.updateHistoryData(searchViewModel.getKeyword().trim())
                        v.findViewNavController()?.let {
                            searchViewModel.onSearchWordClick(
                                it,
                                searchViewModel.getKeyword().trim(),
                                null,
                                null,
                                "搜索",
                                searchViewModel.getKeyword().trim(),
                            )
                        }
                    }
                }
            }
        }
        return false
    }

    private fun onSearchClick(view: View) {
        // The keyword is already trimmed, so whitespace-only input also returns early here.
        if (searchViewModel.getKeyword().isEmpty()) {
            return
        }
        val controller = view.findViewNavController()
        // Same destination check and history-then-navigate order as onSearchAction.
        if (controller?.currentDestination?.id == R.id.SearchProductFragment) {
            searchViewModel.updateHistoryData(searchViewModel.getKeyword().trim())
            view.findViewNavController()
                ?.let {
                    searchViewModel.onSearchWordClick(
                        it,
                        searchViewModel.getKeyword().trim(),
                        null,
                        null,
                        "搜索",
                        searchViewModel.getKeyword().trim(),
                    )
                }
        }
    }

    private fun onClearInputClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        cachedBinding!!.footer.countInput.setText("")
        // The selection goes to the new length, which is 0 after clearing.
        cachedBinding!!.footer.countInput.setSelection(cachedBinding!!.footer.countInput.length())
        // Cancels suggestions directly as well as through the TextWatcher's empty-keyword branch.
        searchViewModel.cancelSuggest()
    }

    // 获取焦点并显示键盘
    private fun focusInput() {
        cachedBinding!!.footer.countInput.requestFocus()
        cachedBinding!!.footer.countInput.showKeyboard()
    }

    private fun playEnterAnim() {
        if (!shouldPlayAnim) return
        // The footer slides in from one screen width to the right (translationX from screenWidth
        // to 0) while fading from 0 to 1.
        val translationXObjectAnimator =
            ObjectAnimator.ofFloat(
                cachedBinding!!.footer.root,
                "translationX",
                ScreenUtils.screenWidth().toFloat(),
                0f,
            )
        val alphaObjectAnimator =
            ObjectAnimator.ofFloat(
                cachedBinding!!.footer.root,
                "alpha",
                0f,
                1f,
            )
        val animatorSet = AnimatorSet()
        // Set on the AnimatorSet, so both child animators run 200 ms together.
        animatorSet.duration = 200
        animatorSet.play(alphaObjectAnimator).with(translationXObjectAnimator)
        animatorSet.start()
        // The listener is added right after start, which is still before the first frame, so
        // onAnimationEnd is still delivered.
        animatorSet.addListener(object : Animator.AnimatorListener {
            private fun releaseAnimators() {
                alphaObjectAnimator.removeAllUpdateListeners()
                alphaObjectAnimator.removeAllListeners()
                alphaObjectAnimator.cancel()
                translationXObjectAnimator.removeAllUpdateListeners()
                translationXObjectAnimator.removeAllListeners()
                translationXObjectAnimator.cancel()
                animatorSet.removeAllListeners()
                animatorSet.cancel()
            }

            override fun onAnimationStart(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                // Clearing the flag only on end means an animation that never finishes leaves it
                // set, so the next view plays it again.
                shouldPlayAnim = false
                releaseAnimators()
            }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        })
        // Observes the fragment's lifecycle, not viewLifecycleOwner, and a new observer is added
        // on every call that gets past the flag check.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Stops and strips the animators when the fragment stops, so a running animation does
            // not keep driving a view that is going away.
            override fun onStop(owner: LifecycleOwner) {
                alphaObjectAnimator.cancel()
                alphaObjectAnimator.removeAllUpdateListeners()
                alphaObjectAnimator.removeAllListeners()
                translationXObjectAnimator.cancel()
                translationXObjectAnimator.removeAllUpdateListeners()
                translationXObjectAnimator.removeAllListeners()
                animatorSet.cancel()
                animatorSet.removeAllListeners()
            }
        })
    }
}
