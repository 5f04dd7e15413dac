/*
 * Shows a RecyclerView list that mixes saved favourite names, native ad rows and a single
 * placeholder row, all held in one MutableList<Any> whose element class decides each row's view
 * type. getItemViewType maps the element class to a type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the element back before binding. addFavourites and
 * setEmptyList replace the whole list, while addAdToFavoriteList inserts ads between rows already
 * present, so ads are added after the favourites are set. Clicks on a favourite row look the item
 * up in the same list by position and pass it to OnFavoriteItemClick.
 */
package app.rentezo.alias.views.favourites.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.views.ui_utils.EmptyListItem
import app.rentezo.alias.views.ui_utils.NativeAdListViewHolder

import com.google.android.gms.ads.formats.UnifiedNativeAd

class FavoriteNamesAdapter(
    private val favoriteNames: MutableList<Any>,
    private val itemClickListener: OnFavoriteItemClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * addAdToFavoriteList grows this offset; addFavourites and setEmptyList, which drop every row,
     * reset it.
     */
    private var adIndex = 0

    private val TYPE_FAV = 1
    private val TYPE_AD = 2
    private val TYPE_EMPTY = 3

    /**
     * The list passed in is the one modified, so a caller holding it also sees the placeholder row
     * added here when it arrives empty.
     */
    init {
        if (favoriteNames.size == 0) {
            favoriteNames.add(EmptyListItem("NO-FAV"))
            notifyDataSetChanged()
        }
    }

    /**
     * Any element that is neither a FavouriteName nor an ad, such as the EmptyListItem
     * placeholder, falls to TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return if (favoriteNames[position] is FavouriteName) {
            TYPE_FAV
        } else if (favoriteNames[position] is UnifiedNativeAd)
            TYPE_AD
        else
            TYPE_EMPTY

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FAV) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_favourite_name, parent, false)
            FavoriteNameViewHolder(view, itemClickListener)
        } else if (viewType == TYPE_AD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.it_ad_list, parent, false)
            NativeAdListViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_favorite, parent, false)
            EmptyFavViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavoriteNameViewHolder)
            // The cast matches because FavoriteNameViewHolder is only created for TYPE_FAV, which
            // getItemViewType returns only for FavouriteName elements.
            holder.bind(favoriteNames[position] as FavouriteName, position)

        else if (holder is NativeAdListViewHolder)
            holder.bind(favoriteNames[position] as UnifiedNativeAd)

        else if (holder is EmptyFavViewHolder)
            holder.bind()
    }

    override fun getItemCount(): Int {
        return favoriteNames.size
    }

    /**
     * Leaves exactly one row, the placeholder, so the empty layout is what shows.
     */
    fun setEmptyList() {
        adIndex = 0
        favoriteNames.clear()
        favoriteNames.add(EmptyListItem("NO-FAV"))
        notifyDataSetChanged()
    }

    /**
     * An empty favList leaves zero rows, because no placeholder is added here.
     */
    fun addFavourites(favList: List<FavouriteName>) {
        adIndex = 0
        favoriteNames.clear()
        favoriteNames.addAll(favList)
        notifyDataSetChanged()
    }

    // Inserts ads into the list at growing offsets, skipping those that would land near the end.
    fun addAdToFavoriteList(adsList: List<UnifiedNativeAd>) {
        // A list holding only the placeholder passes this check but has size 1, so every ad fails
        // the position test below and nothing is inserted.
        if (!favoriteNames.isEmpty()) {
            adsList.forEach {
                // An ad goes in only if its index is below the last row, so it is never appended
                // as the final item; with 10 rows, 0 + 9 >= 9 skips it, and with 11 rows it lands
                // at index 9. return@forEach skips just this ad, and the loop moves on to the next
                // one.
                if (adIndex + 9 >= favoriteNames.size - 1) {
                    return@forEach
                } else {
                    favoriteNames.add(adIndex + 9, it)
                    adIndex += adIndex + 9
                }
            }
        } else {
            return
        }

        notifyDataSetChanged()
    }

    interface OnFavoriteItemClick {
        fun onShareClick(favoriteName: FavouriteName)
        fun onEditClick(favoriteName: FavouriteName)
    }

    inner class FavoriteNameViewHolder(itemView: View, private val itemClickListener: OnFavoriteItemClick) :
        RecyclerView.ViewHolder(itemView) {
        private lateinit var currentFav: FavouriteName
        init {
            itemView.findViewById<ImageButton>(R.id.btn_share)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // bindingAdapterPosition is NO_POSITION while the row is being removed or
                        // rebound, so a click at that moment is ignored instead of indexing the
                        // list with -1.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val fav = favoriteNames[bindingAdapterPosition] as FavouriteName
                            itemClickListener.onShareClick(fav)
                        }
                    }

                })
            itemView.findViewById<ImageButton>(R.id.btn_edit_fav)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val fav = favoriteNames[bindingAdapterPosition] as FavouriteName
                            itemClickListener.onEditClick(fav)
                        }
                    }

                })

        }

        /**
         * countPos is the adapter position, so any ad rows above this one also raise the number
         * shown.
         */
        fun bind(favName: FavouriteName, countPos: Int) {
            currentFav = favName

            val favCount = itemView.findViewById<TextView>(R.id.tv_count_fav)
            val tvName = itemView.findViewById<TextView>(R.id.tv_fav_gamername)
            tvName.text = favName.nameFavoutite
            favCount.text = (countPos+1).toString()
        }

        /**
         * Throws UninitializedPropertyAccessException if called before bind has run once.
         */
        fun getCurrentFavourite(): FavouriteName {
            return currentFav
        }

    }

    /**
     * Its layout needs no data, so bind does nothing.
     */
    class EmptyFavViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {

        }
    }
}
