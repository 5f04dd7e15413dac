/*
 * Shows category chips in a RecyclerView and highlights the one chip whose position is flagged in
 * a SparseBooleanArray, starting with position 0 when the list is not empty. A tap only reports
 * the category and its position to the listener; the highlight changes only when the caller passes
 * a position to setSelectedCategory, which rebinds every row.
 */
package app.rentezo.alias.views.edit_name.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategorySymbol

class AdapterChipCategory(
    private val context: Context,
    val categories: List<CategorySymbol>,
    private val onCategorySelectedListener: OnCategorySymbolSelectListener
) : RecyclerView.Adapter<AdapterChipCategory.ChipCategoryViewHolder>() {
    /**
     * Holds at most one true entry, keyed by adapter position; a position with no entry reads as
     * unselected.
     */
    private val selectedItem = SparseBooleanArray()

    init {
        // Without this guard an empty list would still record position 0 as selected, though no
        // item exists there.
        if (categories.isNotEmpty()) {
            selectedItem.put(0, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_symbol_chip, parent, false)
        return ChipCategoryViewHolder(view, onCategorySelectedListener)
    }

    override fun onBindViewHolder(holder: ChipCategoryViewHolder, position: Int) {
        // The false default makes every position without an entry draw as unselected.
        val isSelected = selectedItem.get(position, false)
        holder.bind(
            categories[position],
            isSelected
        )
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Clearing first keeps selection single: with 0 selected, calling this with 3 leaves only 3
     * set, and the full rebind repaints both the old and the new chip.
     */
    fun setSelectedCategory(positon: Int) {
        selectedItem.clear()
        selectedItem.put(positon, true)
        notifyDataSetChanged()
    }

    inner class ChipCategoryViewHolder(
        itemView: View,
        onCategorySelectLiestener: OnCategorySymbolSelectListener
    ) : RecyclerView.ViewHolder(itemView) {
        private var colorSelected: Int? = null
        private var colorUnSelected: Int? = null

        init {
            // The position is read at tap time, so it matches the current data; NO_POSITION (for
            // example, while a row is being removed) drops the tap.
            itemView.setOnClickListener { view ->
                val clicked_item_position = bindingAdapterPosition
                if (clicked_item_position != RecyclerView.NO_POSITION) {
                    onCategorySelectLiestener.OnCategoryClick(
                        categories[clicked_item_position],
                        clicked_item_position
                    )
                }
            }
            // Both colors are resolved here, before any bind, so the !! reads in bind always find
            // values; the outer adapter's context is reachable because the holder is an inner
            // class.
            colorSelected =
                ContextCompat.getColor(context, R.color.text_bg_black)
            colorUnSelected =
                ContextCompat.getColor(context, R.color.no_selected_text)
        }

        fun bind(category: CategorySymbol, isSelected: Boolean) {

            val tvCategoryName = itemView.findViewById<TextView>(R.id.category_name)
            tvCategoryName.setText(category.category_name)
            // Each branch sets both text color and background, so a recycled row never keeps the
            // previous item's look.
            if (isSelected) {
                tvCategoryName.setTextColor(
                    colorSelected!!
                )
                itemView.setBackgroundResource(R.drawable.bg_chip)
            } else {
                tvCategoryName.setTextColor(
                    colorUnSelected!!
                )
                itemView.setBackgroundResource(R.drawable.bg_chip_no_selected)
            }
        }
    }

    interface OnCategorySymbolSelectListener {
        fun OnCategoryClick(category: CategorySymbol, position: Int)
    }
}
