/*
 * Binds each JunkEntry to a row and reports taps by position; the owner decides what a tap does.
 */
package junk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.JunkItemBinding
import app.junk.JunkEntry

/**
 * Rows of one junk section over layout_junk_item; a tap hands the row's position to onItemClick.
 */
class JunkAdapter(
    private val data: List<JunkEntry>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<JunkAdapter.ViewHolder>() {

    class ViewHolder(val binding: JunkItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = JunkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        /**
         * Set once per holder. bindingAdapterPosition is read at click time, so a reused holder
         * reports the row it shows now.
         */
        binding.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // executePendingBindings applies the new entry right away rather than on the next frame,
        // so a recycled row doesn't briefly show its old data.
        holder.binding.setViewData(data[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = data.size
}
