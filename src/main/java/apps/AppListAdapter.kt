/*
 * Shows the installed apps and toggles each app's check on tap. It changes the shared AppDataInfo
 * objects in place, then tells its owner through onChange.
 */
package apps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import app.clean.AppDataInfo

/**
 * Rows of the app manager over layout_app_item; a tap flips the app's check and calls onChange.
 */
class AppListAdapter(
    private val data: List<AppDataInfo>,
    private val onChange: () -> Unit
) : RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    class ViewHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        /**
         * Attached once per holder rather than on every bind. The position is read at click time,
         * so a recycled holder acts on the row it currently shows.
         */
        binding.root.setOnClickListener {
            val item = data[holder.bindingAdapterPosition]
            item.isCheck = !item.isCheck
            // Rebinds only the tapped row. onChange runs after the flip, so the owner already sees
            // the new check state.
            notifyItemChanged(holder.bindingAdapterPosition)
            onChange()
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setItem(data[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = data.size
}
