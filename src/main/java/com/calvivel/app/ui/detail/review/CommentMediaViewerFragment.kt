/*
 * Feeds the view model's commentsLiveData into the pager adapter, and a page callback keeps the "n
 * / total" counter current and asks for more reviews. The first submitted list moves the pager to
 * the tapped item once. Media are requested only while the view model holds none.
 */
package com.calvivel.app.ui.detail.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerBinding
import app.ui.tracking.ClosableFragment
import com.calvivel.app.R
import com.calvivel.app.ui.common.ViewModelFactories

/**
 * The review media viewer: pages through the pictures and videos of reviews, from the one tapped,
 * and loads further reviews near the end. A product's reviews come from ProCommentViewModel, the
 * customer's own (no product is named: My reviews opens it) from MyReviewsViewModel.
 */
class CommentMediaViewerFragment : ClosableFragment() {
    private val args: CommentMediaViewerFragmentArgs by navArgs()
    private var binding: ViewPagerBinding? = null
    /**
     * An empty proId selects MyReviewsViewModel. Any other value selects ProCommentViewModel. Both
     * are scoped to this fragment, so they outlive a rebuilt view.
     */
    private val viewModel: BaseCommentViewModel by lazy {
        val provider = ViewModelProvider(this, ViewModelFactories.getFactory())
        if (args.proId.isEmpty()) provider[MyReviewsViewModel::class.java] else provider[ProCommentViewModel::class.java]
    }
    private val adapter by lazy { CommentMediaViewerAdapter(viewModel) }
    /**
     * Set after the first list is committed, so later pages of reviews never pull the pager back
     * to args.position.
     */
    private var positioned = false

    override fun getPageName(): String = "评论媒体浏览"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.images_viewer_fragment, container, false)
        return binding!!.root
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding?.tvIndex?.text = "${position + 1} / ${adapter.itemCount}"
            // With 20 items, selecting position 17 or later calls loadComments. Every later
            // selection among the last three pages calls it again.
            if (position >= adapter.itemCount - 3) viewModel.loadComments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.icon.setOnClickListener { closePage() }
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        viewModel.commentsLiveData.observe(viewLifecycleOwner) { medias ->
            adapter.submitList(medias) {
                // Runs once the new list is committed. It jumps without animation only when the
                // index exists, but marks positioned either way, so the jump is tried once.
                if (!positioned && args.position in medias.indices) binding.pager.setCurrentItem(args.position, false)
                positioned = true
                // The total changes with each new list while the page may not, so the counter is
                // rewritten here as well as in onPageSelected.
                binding.tvIndex.text = "${binding.pager.currentItem + 1} / ${medias.size}"
            }
        }
        // Skipped when media are already loaded, so a rebuilt view keeps them instead of starting
        // over.
        if (viewModel.commentsLiveData.value == null) viewModel.handleAction(args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is registered anew in each onViewCreated, so it is removed with the view to
        // keep one registration at a time.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
    }
}
