/*
 * Shows middle-symbol categories as selectable chips and reports taps to an OnCategorySelected
 * listener. Highlighting follows the selected index, and a tap never changes that index here: the
 * listener has to call setSelectedCategory for the highlighted chip to move.
 */
package app.rentezo.alias.views.dialogs.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategoryMiddleSymbol

/**
 * Middle-symbol categories as chips; the first one starts selected.
 */
class AdapterCategoryMiddleSymbol(
    private val context: Context,
    data: List<CategoryMiddleSymbol>,
    private val listener: OnCategorySelected
) : RecyclerView.Adapter<AdapterCategoryMiddleSymbol.CategoryViewHolder>() {

    /**
     * Copied into a private mutable list, so later changes to the passed list do not reach the
     * adapter; only addCategories replaces it.
     */
    private val categories = data.toMutableList()
    /**
     * Index of the highlighted chip; it starts at 0, so the first category is highlighted, and a
     * value past the end highlights nothing.
     */
    private var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_middle_symbol, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], position == selected)
    }

    override fun getItemCount(): Int = categories.size

    fun addCategories(list: List<CategoryMiddleSymbol>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so both the old and the new chip redraw, e.g. moving from 0 to 2 repaints
     * chips 0 and 2.
     */
    fun setSelectedCategory(pos: Int) {
        selected = pos
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the row is being removed or rebound,
                // so such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.OnCategoryClick(categories[position], position)
                }
            }
        }

        fun bind(category: CategoryMiddleSymbol, isSelected: Boolean) {
            val tvName = itemView.findViewById<TextView>(R.id.tv_category_name)
            tvName.text = category.category_name
            tvName.setTextColor(ContextCompat.getColor(context,
                if (isSelected) R.color.text_bg_black else R.color.no_selected_text))
            itemView.setBackgroundResource(if (isSelected) R.drawable.bg_chip else R.drawable.bg_chip_no_selected)
        }
    }

    interface OnCategorySelected {
        fun OnCategoryClick(category: CategoryMiddleSymbol, pos: Int)
    }
}
