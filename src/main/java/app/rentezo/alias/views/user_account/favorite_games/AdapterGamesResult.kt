/*
 * Shows game search results in a grid, each with a button that toggles the game as a favourite.
 * The click listener is attached once per holder. At click time it looks up the current item
 * through bindingAdapterPosition and passes the item's in_favourites flag, the game and the
 * position to OnFavoriteGameAdd. editAddFavorite then sets the flag and redraws, and bind restyles
 * the button from that flag.
 */
package app.rentezo.alias.views.user_account.favorite_games

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.FavouriteGame

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class AdapterGamesResult(
    internal val resultGames: MutableList<FavouriteGame>,
    private val onAddButtonClick: OnFavoriteGameAdd
) : RecyclerView.Adapter<AdapterGamesResult.GameResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_grid, parent, false)
        return GameResultViewHolder(view, onAddButtonClick)
    }

    override fun onBindViewHolder(holder: GameResultViewHolder, position: Int) {
        holder.bind(resultGames[position])
    }

    override fun getItemCount(): Int = resultGames.size

    /**
     * Replaces all results rather than appending to them.
     */
    fun addGameResult(games: List<FavouriteGame>) {

        resultGames.clear()
        resultGames.addAll(games)
        notifyDataSetChanged()

    }
    fun editAddFavorite(position: Int, isAdded: Boolean) {

        // An out-of-range position throws, the exception is caught and printed, and the list is
        // left unchanged.
        try {
            resultGames[position].in_favourites = isAdded
            // This redraws every row, not just the one that changed.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared inner so the click listener can read the adapter's resultGames.
     */
    inner class GameResultViewHolder(
        itemView: View,
        internal val mOnAddButtonClick: OnFavoriteGameAdd
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            // The listener is set once, at holder creation, so it must find its item at click time
            // rather than keep the one last bound.
            itemView.findViewById<Button>(R.id.btn_add_game).setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the holder no longer maps to an item, for example while it is
                // being removed, so the click is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val game = resultGames[position]
                    // It passes the current state, with true meaning already a favourite, so the
                    // receiver decides whether to add or remove.
                    mOnAddButtonClick.AddClick(game.in_favourites, game, position)
                }
            }
        }
        fun bind(game: FavouriteGame) {

            val iconGame = itemView.findViewById<ImageView>(R.id.iv_icon_game)
            val nameGame = itemView.findViewById<TextView>(R.id.tv_game_name)
            val btnAddGame = itemView.findViewById<Button>(R.id.btn_add_game)

            Glide.with(itemView.context)
                .load(game.icon_game_url)
                .transform(
                    CenterCrop(),
                    RoundedCorners(16)
                )
                .into(iconGame)

            nameGame.text = game.name_game
            // Both branches set background, text and colour, so a recycled view never keeps the
            // other state's look.
            if (game.in_favourites) {
                btnAddGame.setBackgroundResource(R.drawable.bg_button_round)
                btnAddGame.text = itemView.context.getString(R.string.added_fav_game)
                btnAddGame.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_fav_added))
            } else {
                btnAddGame.setBackgroundResource(R.drawable.bg_btn_top_game_actions)
                btnAddGame.text = itemView.context.getString(R.string.add_fav_game)
                btnAddGame.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_bg_black))            }

        }
    }

    /**
     * Receives button clicks from result rows.
     */
    interface OnFavoriteGameAdd {
        fun AddClick(isAdded: Boolean, game: FavouriteGame, position: Int)
    }
}
