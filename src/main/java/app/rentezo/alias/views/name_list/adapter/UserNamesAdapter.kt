/*
 * Shows a plain, non-paged list of UserGamerName rows with the item_name_list layout. The list is
 * passed in and changed directly. It also declares the tap-listener interface that the paged
 * adapter uses. Both adding names and recording a vote change the list and then redraw every row.
 */
package app.rentezo.alias.views.name_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.UserGamerName

class UserNamesAdapter(
    val gamerNamerList: MutableList<UserGamerName>,
    val onUserGamerNameItemTouchEventListener: OnUserGamerNameItemTouchEventListener
):RecyclerView.Adapter<UserNamesAdapter.NameUserViewHolder>() {

    /**
     * onVote gets the row's adapter position, read at click time, so the caller can point to the
     * same row again.
     */
    interface OnUserGamerNameItemTouchEventListener{
        fun onVote(gamerName:UserGamerName, position:Int)
        fun onCopy(gamerName:UserGamerName)

    }

    class NameUserViewHolder(itemView: View, private val onUserGamerNameEventListener: OnUserGamerNameItemTouchEventListener):RecyclerView.ViewHolder(itemView){
        fun bind(gamerName: UserGamerName){
            val txtName = itemView.findViewById<TextView>(R.id.tv_user_gamename)
            val txtScore = itemView.findViewById<TextView>(R.id.tv_vote_count)
            val btnVote = itemView.findViewById<ImageButton>(R.id.btn_vote)
            val btnCopy = itemView.findViewById<ImageButton>(R.id.btn_copy)


            txtName.text = gamerName.name
            // Shows the raw number with no locale grouping.
            txtScore.text = "${gamerName.vote_score}"

            btnCopy.setOnClickListener {
                onUserGamerNameEventListener.onCopy(gamerName)
            }

            // The listener is replaced on every bind; bindingAdapterPosition is read at click time
            // and can be RecyclerView.NO_POSITION.
            btnVote.setOnClickListener {
                onUserGamerNameEventListener.onVote(gamerName, bindingAdapterPosition)

            }

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_name_list, parent, false)
        return NameUserViewHolder(view, onUserGamerNameItemTouchEventListener)
    }

    override fun onBindViewHolder(holder: NameUserViewHolder, position: Int) {
        holder.bind(gamerNamerList[position])
    }

    override fun getItemCount(): Int = gamerNamerList.size


    /**
     * Appends to the list given to the constructor, which the caller also holds, then redraws
     * every row.
     */
    fun addNewGamerNameData(results: List<UserGamerName>){
        gamerNamerList.addAll(results)
        notifyDataSetChanged()
    }

    /**
     * Adds one to vote_score for every entry whose id equals nameId, so a score of 4 becomes 5;
     * entries with a null id are skipped.
     */
    fun notifyVoteToList(nameId:Int){
        for (name in gamerNamerList){
          name.id?.let {
              if(it == nameId){
                  name.vote_score++
              }
          }
        }
        notifyDataSetChanged()
    }
}
