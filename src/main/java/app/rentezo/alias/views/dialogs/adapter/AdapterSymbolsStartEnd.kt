/*
 * Shows a list of StartEndSymbol entries in a RecyclerView, with one of two row layouts chosen
 * once by the constructor's symbolType. Each click handler reads the symbol at the holder's
 * current position in the adapter's shared list and passes it to the listener. addSymbolList
 * replaces that whole list, always putting an empty-text entry first, and then redraws everything.
 */
package app.rentezo.alias.views.dialogs.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.StartEndSymbol

/**
 * symbolsList is changed in place by addSymbolList, so any caller still holding the same list sees
 * those changes.
 */
class AdapterSymbolsStartEnd(
    private val symbolsList: MutableList<StartEndSymbol>,
    private val onItemClickListener: OnItemClickListener,
    private val symbolType: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_SINGLE = 1
    private val TYPE_COMPOSE = 2

    /**
     * The view type depends only on symbolType and never on position, so all rows share one
     * layout: 1 gives TYPE_SINGLE, and any other value, such as 2 or 0, gives TYPE_COMPOSE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (symbolType == 1) {
            TYPE_SINGLE
        } else {
            TYPE_COMPOSE
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the inflated row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_SINGLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_symbol_grid, parent, false)
            SymbolViewHolder(view, onItemClickListener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_symbol_start_end, parent, false)
            SymbolComposeViewHolder(view, onItemClickListener)
        }
    }

    /**
     * The two holder classes are unrelated, so the type check picks the right bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SymbolViewHolder) {
            holder.bind(symbolsList[position])
        } else if (holder is SymbolComposeViewHolder) {
            holder.bind(symbolsList[position])
        }
    }

    inner class SymbolViewHolder(
        itemView: View,
        private val onItemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // The position is NO_POSITION when the row no longer has a known adapter position,
                // for example after notifyDataSetChanged and before the next layout, so the click
                // is skipped then.
                if (position != RecyclerView.NO_POSITION) {
                    val symbol = symbolsList[position]
                    onItemClickListener.OnSymbolClick(symbol)
                }
            }
        }

        fun bind(symbol: StartEndSymbol) {
            val symbolView = itemView.findViewById<TextView>(R.id.tv_symbol_single)
            // The text size is set in both branches because a recycled view keeps its previous
            // size: empty text gets the placeholder at 11sp, and real text gets 16sp.
            if (symbol.symbol == "") {
                symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
                symbolView.text = itemView.context.getString(R.string.empty_text_symbol)
            } else {
                symbolView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                symbolView.text = symbol.symbol
            }
        }
    }

    inner class SymbolComposeViewHolder(
        itemView: View,
        private val onItemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val symbol = symbolsList[position]
                    onItemClickListener.OnSymbolClick(symbol)
                }
            }
        }

        fun bind(symbol: StartEndSymbol) {
            val symbolView = itemView.findViewById<TextView>(R.id.tv_symbol)
            // Unlike the grid cell, this row changes only its text and keeps the layout's text
            // size.
            if (symbol.symbol == "") {
                symbolView.text = itemView.context.getString(R.string.empty_text_symbol)
            } else {
                symbolView.text = symbol.symbol
            }
        }
    }

    override fun getItemCount(): Int {
        return symbolsList.size
    }

    /**
     * For example, passing three symbols gives getItemCount 4, and index 0 shows the placeholder;
     * notifyDataSetChanged is used because the whole list is replaced.
     */
    fun addSymbolList(symbols: List<StartEndSymbol>) {
        symbolsList.clear()
        // The first entry is always the empty symbol
        symbolsList.add(StartEndSymbol(-1, "", 0))
        symbolsList.addAll(symbols)
        notifyDataSetChanged()
    }

    interface OnItemClickListener{
        fun OnSymbolClick(symbol: StartEndSymbol)
    }
}
