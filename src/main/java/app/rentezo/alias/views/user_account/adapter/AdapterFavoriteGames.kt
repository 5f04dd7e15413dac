/*
 * Shows the user's favourite games in a RecyclerView, keeping a placeholder row when the list
 * passed in is empty. The adapter works on the caller's mutable list directly and holds a mix of
 * FavouriteGame entries and an EmptyListItem. The class of each element picks both the row layout
 * and the holder. addGamesToList replaces the whole contents and redraws every row.
 */
package app.rentezo.alias.views.user_account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.views.ui_utils.EmptyListItem

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class AdapterFavoriteGames(
    private val gamesList: MutableList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Show a placeholder row when there are no favourite games yet
        if (gamesList.isEmpty()) {
            gamesList.add(EmptyListItem("NO-FAV"))
            notifyDataSetChanged()
        }
    }

    /**
     * Rows holding a FavouriteGame use TYPE_FAV; every other element uses TYPE_EMPTY.
     */
    private val TYPE_FAV = 1
    private val TYPE_EMPTY = 2

    override fun getItemViewType(position: Int): Int {
        // Any element that is not a FavouriteGame, such as the "NO-FAV" placeholder, maps to
        // TYPE_EMPTY.
        return if (gamesList[position] is FavouriteGame) TYPE_FAV else TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FAV) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fav_game, parent, false)
            GameViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_fav_games, parent, false)
            EmptyViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only game rows need binding, because the empty holder just shows its inflated layout.
        when (holder) {
            is GameViewHolder -> holder.bind(gamesList[position] as FavouriteGame)
        }
    }

    override fun getItemCount(): Int = gamesList.size

    fun addGamesToList(favGames: List<FavouriteGame>) {

        // Clearing first also removes the placeholder, so passing an empty list leaves zero rows
        // and the placeholder is not added back.
        gamesList.clear()
        gamesList.addAll(favGames)

        this.notifyDataSetChanged()
    }

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(game: FavouriteGame) {

            val imgIconGame = itemView.findViewById<ImageView>(R.id.iv_icon_game)
            val tvGameName = itemView.findViewById<TextView>(R.id.tv_game_name)
            tvGameName.text = game.name_game
            // The icon is center-cropped first and then given corners with a 16-pixel radius, so
            // the rounding applies to the cropped square.
            Glide.with(itemView.context)
                .load(game.icon_game_url)
                .transform(
                    CenterCrop(),
                    RoundedCorners(16)
                )
                .into(imgIconGame)
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
