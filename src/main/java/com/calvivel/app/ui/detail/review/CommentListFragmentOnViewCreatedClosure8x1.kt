package com.calvivel.app.ui.detail.review

import kotlinx.coroutines.CoroutineScope

internal class CommentListFragmentOnViewCreatedClosure8x1(private val fragment: CommentListFragment) :
   suspend (CoroutineScope) -> Unit {
   // Collects the comment item flow for as long as the scope lives; the flow never completes.
   override suspend fun invoke(scope: CoroutineScope) {
      fragment.viewModel.helpfulFailures.collect(CommentItemFlowCollector(fragment))
   }
}
