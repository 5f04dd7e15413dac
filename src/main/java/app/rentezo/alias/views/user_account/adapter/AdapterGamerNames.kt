/*
 * Lists the gamer names a user created, one row per UserGamerName, in the order of the given list.
 * Each row shows a 1-based rank taken from the adapter position, then the name and its vote score.
 */
package app.rentezo.alias.views.user_account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.UserGamerName

class AdapterGamerNames(
    private val namesList: List<UserGamerName>
) : RecyclerView.Adapter<AdapterGamerNames.GamerNameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamerNameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gamer_name_made_by_you, parent, false)
        return GamerNameViewHolder(view)
    }

    override fun onBindViewHolder(holder: GamerNameViewHolder, position: Int) {
        // The position goes to the holder so the row can number itself.
        holder.bind(namesList[position], position)
    }

    override fun getItemCount(): Int = namesList.size

    class GamerNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(gamerName: UserGamerName, position: Int) {

            val tvNameCount = itemView.findViewById<TextView>(R.id.tv_name_count)
            val tvUserGamerNameMadeBy = itemView.findViewById<TextView>(R.id.tv_user_gamer_name_made_by)
            val tvVoteCount = itemView.findViewById<TextView>(R.id.tv_vote_count_account)

            // Position 0 is shown as "1", position 4 as "5".
            tvNameCount.text = (position + 1).toString()
            tvUserGamerNameMadeBy.text = gamerName.name
            // The vote score is converted to text before it is shown.
            tvVoteCount.text = gamerName.vote_score.toString()
        }
    }
}
