/*
 * Matches option chips by title and then compares them whole with ==.
 */
package com.calvivel.app.ui.me.feedback

import androidx.recyclerview.widget.DiffUtil

class OptionDiffCallback : DiffUtil.ItemCallback<ProblemComponent>() {
    override fun areItemsTheSame(oldItem: ProblemComponent, newItem: ProblemComponent): Boolean {
        // Two options with equal titles count as the same item, even if other fields differ.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: ProblemComponent, newItem: ProblemComponent): Boolean {
        return oldItem == newItem
    }
}
