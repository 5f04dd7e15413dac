/*
 * Shows UserGamerName items from a paged source as item_name_list rows and sends vote and copy
 * taps to the listener interface declared in UserNamesAdapter. The Paging library supplies rows
 * through getItem, which returns null for entries that are not loaded yet. NAME_COMPARATOR tells
 * the differ which rows are the same item and when a row needs rebinding. notifyVoteToList changes
 * a loaded item's my_vote in place and redraws that one row, so the vote icon changes without
 * submitting new paging data.
 */
package app.rentezo.alias.views.name_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.views.name_list.adapter.UserNamesAdapter.OnUserGamerNameItemTouchEventListener
import java.text.NumberFormat

class AdapterPaginatedGamerNames(
    val onUserGamerNameItemTouchEventListener: OnUserGamerNameItemTouchEventListener
):
    PagingDataAdapter<UserGamerName,AdapterPaginatedGamerNames.NameUserViewHolderPaging>(NAME_COMPARATOR) {

    override fun onBindViewHolder(holder: NameUserViewHolderPaging, position: Int) {
        val currentItem = getItem(position)

        // A null item is a placeholder that is not loaded yet, so nothing is bound for it.
        if (currentItem != null) {
            holder.bind(currentItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameUserViewHolderPaging {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_name_list, parent, false)
        return NameUserViewHolderPaging(view, onUserGamerNameItemTouchEventListener)
    }

    /**
     * Changes the object the adapter already holds instead of submitting new data, then redraws
     * only that row; if the item at posItem is not loaded, nothing happens.
     */
    fun notifyVoteToList(posItem:Int, value:Boolean){
        getItem(posItem)?.apply {
            my_vote = value
            notifyItemChanged(posItem)
        }
    }

    inner class NameUserViewHolderPaging(
        itemView: View,
        val onUserGamerNameEventListener: OnUserGamerNameItemTouchEventListener
    )
        : RecyclerView.ViewHolder(itemView){
            /**
             * The vote listener is set once for each holder and reads the position when the click
             * happens, so it stays correct after the view is recycled or moved; clicks while the
             * row has no position are ignored.
             */
            init {
                itemView.findViewById<ImageButton>(R.id.btn_vote).setOnClickListener {
                    val position = bindingAdapterPosition
                    if(position != RecyclerView.NO_POSITION){
                        
                        getItem(position)?.let { name ->
                            onUserGamerNameEventListener.onVote(name, bindingAdapterPosition)
                        }
                    }
                }
            }
            fun bind(gamerName: UserGamerName){
                val txtName = itemView.findViewById<TextView>(R.id.tv_user_gamename)
                val txtScore = itemView.findViewById<TextView>(R.id.tv_vote_count)
                val btnCopy = itemView.findViewById<ImageButton>(R.id.btn_copy)
                val btnVote = itemView.findViewById<ImageButton>(R.id.btn_vote)


                txtName.text = gamerName.name
                // Formats with the default locale, so a vote_score of 12345 shows as "12,345" in
                // an English locale.
                val numberFormat = NumberFormat.getInstance()
                val formattedNumber = numberFormat.format(gamerName.vote_score)

                txtScore.text = formattedNumber

                btnCopy.setOnClickListener {
                    onUserGamerNameEventListener.onCopy(gamerName)
                }

                // A true my_vote shows the active icon and false shows the inactive one; when
                // my_vote is null, setImageResource is not called.
                gamerName.my_vote?.let {
                    when{
                        it -> btnVote.setImageResource(R.drawable.ic_like_active)
                        else ->btnVote.setImageResource(R.drawable.ic_vote_no_active)

                    }
                }


            }
    }

    companion object {
        /**
         * The differ first matches rows by id, then uses equals to decide whether a matched row
         * needs rebinding.
         */
        private val NAME_COMPARATOR = object : DiffUtil.ItemCallback<UserGamerName>() {
            override fun areItemsTheSame(oldItem: UserGamerName, newItem: UserGamerName): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: UserGamerName, newItem: UserGamerName): Boolean =
                oldItem == newItem
        }
    }
}
