package app.rentezo.alias.views.edit_name.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.Symbol

/**
 * Backs the grid directly with the given mutable list, and reads it at both bind and tap time.
 * addNewSymbols swaps its contents in place and rebinds all rows, and a tap hands the tapped
 * Symbol to the listener. Because symbolList is public, a change made outside this class shows on
 * screen only after a notify call.
 */
class SymbolsAdapter(
    val symbolList: MutableList<Symbol>,
    private val onSymbolClickListener: OnSymbolClickListener
) : RecyclerView.Adapter<SymbolsAdapter.SymbolViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        return SymbolViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_symbol_grid, parent, false),
            onSymbolClickListener
        )
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        holder.bind(symbolList[position])
    }

    override fun getItemCount(): Int {
        return symbolList.size
    }

    /**
     * Replaces the whole contents instead of appending, so after this call the grid shows exactly
     * the given symbols; an empty list leaves the grid empty.
     */
    fun addNewSymbols(symbols: List<Symbol>) {
        symbolList.clear()
        symbolList.addAll(symbols)
        notifyDataSetChanged()
    }

    inner class SymbolViewHolder(
        itemView: View,
        val onSymbolClickListenerViewHolder: OnSymbolClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            // The symbol is looked up by the position at tap time, so a tap after addNewSymbols
            // returns an item from the new list.
            itemView.setOnClickListener { v ->
                val clicked_position = bindingAdapterPosition
                if (clicked_position != RecyclerView.NO_POSITION) {
                    onSymbolClickListenerViewHolder.onSymbolClick(symbolList[clicked_position])
                }
            }
        }

        /**
         * Looks up the TextView again on every bind, since the holder keeps no reference to it.
         */
        fun bind(symbol: Symbol) {
            val tvSymbol = itemView.findViewById<TextView>(R.id.tv_symbol_single)
            tvSymbol.setText(symbol.symbol)
        }
    }

    interface OnSymbolClickListener {
        fun onSymbolClick(symbol: Symbol)
    }
}
