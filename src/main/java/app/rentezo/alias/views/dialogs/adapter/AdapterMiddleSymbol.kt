/*
 * Lists middle-symbol pairs and routes each tap by the pair's unlock flag: unlocked pairs go to
 * OnSymbolClick and locked ones to OnBlockSymbolClick, so the listener decides what a locked tap
 * leads to. Locked rows are drawn at half opacity.
 */
package app.rentezo.alias.views.dialogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.MiddleSymbol

/**
 * Rows of left/right symbol pairs; a locked pair is reported through OnBlockSymbolClick.
 */
class AdapterMiddleSymbol(
    data: List<MiddleSymbol>,
    private val listener: OnMiddleSymbolClickListener
) : RecyclerView.Adapter<AdapterMiddleSymbol.MiddleSymbolViewHolder>() {

    /**
     * A private copy of the initial data; addMiddleSymbolList clears and refills it, then rebinds
     * all rows.
     */
    private val symbols = data.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiddleSymbolViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_middle_symbol, parent, false)
        return MiddleSymbolViewHolder(view)
    }

    override fun onBindViewHolder(holder: MiddleSymbolViewHolder, position: Int) {
        holder.bind(symbols[position])
    }

    override fun getItemCount(): Int = symbols.size

    fun addMiddleSymbolList(list: List<MiddleSymbol>) {
        symbols.clear()
        symbols.addAll(list)
        notifyDataSetChanged()
    }

    inner class MiddleSymbolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Stale holders report NO_POSITION; skipping them avoids indexing the list with
                // it.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val symbol = symbols[position]
                    if (symbol.unlock) listener.OnSymbolClick(symbol) else listener.OnBlockSymbolClick(symbol)
                }
            }
        }

        fun bind(symbol: MiddleSymbol) {
            val tvSymbol = itemView.findViewById<TextView>(R.id.tv_middle_symbol)
            // Left and right symbols joined by one space, e.g. left "[" and right "]" show as "[
            // ]".
            tvSymbol.text = "${symbol.symbols_left} ${symbol.symbol_right}"
            // The alpha only hints at the lock; the click handler, not the view, decides which
            // callback runs.
            tvSymbol.alpha = if (symbol.unlock) 1f else 0.5f
        }
    }

    interface OnMiddleSymbolClickListener {
        fun OnSymbolClick(symbol: MiddleSymbol)
        fun OnBlockSymbolClick(symbol: MiddleSymbol)
    }
}
