/*
 * Lists every symbol category with its first symbol, its name and a lock icon. The listener is
 * asked to unlock a category only when a locked row is tapped; taps on unlocked rows do nothing.
 * The caller's mutable list is held directly, not copied.
 */
package app.rentezo.alias.views.dialogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategorySymbol

/**
 * Every symbol category with its lock state; tapping a locked one asks to unlock it.
 */
class AdapterSymbolUnlocker(
    private val list: MutableList<CategorySymbol>,
    private val listener: OnCategorySymbolUnlockListener
) : RecyclerView.Adapter<AdapterSymbolUnlocker.UnlockerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_symbol_unlocker, parent, false)
        return UnlockerViewHolder(view)
    }

    override fun onBindViewHolder(holder: UnlockerViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Clears the held list and refills it, so the list object the caller passed to the constructor
     * changes too.
     */
    fun addSymbolCategories(list: List<CategorySymbol>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class UnlockerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // Both checks are needed: NO_POSITION would index out of range, and unlocked
                // categories need no prompt.
                if (position != RecyclerView.NO_POSITION && !list[position].unlock) {
                    listener.onUnlockClick(list[position])
                }
            }
        }

        fun bind(category: CategorySymbol) {
            itemView.findViewById<TextView>(R.id.tv_first_symbol).text = category.first_symbol
            itemView.findViewById<TextView>(R.id.tv_category_name).text = category.category_name
            // An open lock for unlocked categories and a closed one otherwise; the icon is
            // recomputed on every bind, so a changed flag shows after the next refresh.
            itemView.findViewById<ImageView>(R.id.iv_lock_state)
                .setImageResource(if (category.unlock) R.drawable.ic_lock_open else R.drawable.ic_lock)
        }
    }

    interface OnCategorySymbolUnlockListener {
        fun onUnlockClick(category: CategorySymbol)
    }
}
