/*
 * Draws the loading or error row that a LoadStateAdapter adds next to the paged name list. The
 * paging library calls onCreateViewHolder and onBindViewHolder with the current LoadState. Loading
 * shows the progress bar, Error shows the error layout, and the retry button calls onRetryClick.
 */
package app.rentezo.alias.views.name_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R

class LoadStateAdapterNameList(
    private val onRetryClick: () ->Unit
): LoadStateAdapter<LoadStateAdapterNameList.LoadStateViewHolder>() {
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.load_state_layout_gamer_name_list,parent, false)
        return LoadStateViewHolder(view)
    }

    inner class LoadStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The retry callback does not depend on the bound state, so it is attached once when the
         * holder is created.
         */
        init {
            itemView.findViewById<Button>(R.id.btn_retry).setOnClickListener {
                onRetryClick()
            }
        }

        fun bind(loadState: LoadState) {
            val progressBar = itemView.findViewById<ProgressBar>(R.id.load_progress)
            val errorState = itemView.findViewById<LinearLayout>(R.id.error_load_state)
            // With NotLoading, both the progress bar and the error layout are hidden.
            progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            errorState.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        }
    }
}
