/*
 * Shows a list of generated names, or a single placeholder row, from one MutableList<Any> in which
 * any element that is not an EmptyListItem is treated as a GeneratedName. Each name row has copy,
 * edit and favourite buttons; a click on a name whose isBlocked is set becomes OnAdViewRequired
 * with its position, and only unblocked names reach the copy, edit and favourite callbacks.
 * unLockName and addToFavorites change a flag on the stored name in place and rebind just that
 * row, and bind reads those flags to choose icons and text colour. addNamesToList replaces every
 * row at once.
 */
package app.rentezo.alias.views.name_generator.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.domain.models.GeneratedName
import app.rentezo.alias.views.ui_utils.EmptyListItem

class GenaratedNameAdapter(
    val context: Context,
    val gamerNameList: MutableList<Any>,
    val onGeneratedNameEventListener: OnGeneratedNameEventListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TAG: String = "GenaratedNameAdapter"

    private val TYPE_NAME = 1
    private val TYPE_EMPTY = 2

    /**
     * The passed list itself receives the placeholder, so the caller's list and the adapter's rows
     * are the same object.
     */
    init {
        if (gamerNameList.isEmpty()) {
            gamerNameList.add(EmptyListItem("NO-ITEMS"))
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the placeholder class is tested, so any other element type reaches the
        // GeneratedName cast in onBindViewHolder.
        return if (gamerNameList[position] is EmptyListItem) TYPE_EMPTY else TYPE_NAME
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_gen_name_list, parent, false)
            EmptyListNameViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gen_name, parent, false)
            NameGenViewHolder(view, onGeneratedNameEventListener)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder has no bind step, so its layout is shown exactly as inflated.
        if (holder is NameGenViewHolder) {
            holder.bind(gamerNameList[position] as GeneratedName, position)
        }
    }

    override fun getItemCount(): Int {
        return gamerNameList.size
    }

    /**
     * Clears the placeholder as well, so an empty namesList leaves zero rows rather than re-adding
     * it.
     */
    fun addNamesToList(namesList: List<GeneratedName>) {
        gamerNameList.clear()
        gamerNameList.addAll(namesList)
        notifyDataSetChanged()
    }

    /**
     * Index errors, and a ClassCastException on the placeholder row, are caught and only logged,
     * so a stale position leaves the list unchanged.
     */
    fun unLockName(pos: Int) {
        try {
            (gamerNameList[pos] as GeneratedName).isBlocked = false
            notifyItemChanged(pos)
        } catch (ex: Exception) {
            Log.e(TAG, ex.message.toString())
        }
    }

    /**
     * Sets isAddedToFav on the stored object, the same one handed to OnFavoriteAdd, then rebinds
     * so the filled favourite icon appears; failures are logged as in unLockName.
     */
    fun addToFavorites(position: Int) {
        try {
            (gamerNameList[position] as GeneratedName).isAddedToFav = true
            notifyItemChanged(position)
        } catch (ex: Exception) {
            Log.e(TAG, ex.message.toString())
        }

    }

    inner class NameGenViewHolder(
        itemView: View,
        private val onGeneratedNameEventListener: OnGeneratedNameEventListener
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder in init from the adapter's context, so the non-null assertions
         * in bind always hold.
         */
        private var colorSelected: Int? = null
        private var colorUnSelected: Int? = null

        init {
            colorSelected = ContextCompat.getColor(context, R.color.text_bg_black)
            colorUnSelected = ContextCompat.getColor(context, R.color.no_selected_text)

            itemView.findViewById<ImageButton>(R.id.btn_copy_name)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Each button re-reads the name by bindingAdapterPosition at click time
                        // rather than using a value saved in bind, so a recycled holder acts on
                        // its current row.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val currentName = gamerNameList[bindingAdapterPosition] as GeneratedName
                            if (currentName.isBlocked)
                                onGeneratedNameEventListener.OnAdViewRequired(bindingAdapterPosition)
                            else
                                onGeneratedNameEventListener.OnCopyClick(currentName)
                        }
                    }

                })
            itemView.findViewById<ImageButton>(R.id.btn_edit_name)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val currentName = gamerNameList[bindingAdapterPosition] as GeneratedName
                            if (currentName.isBlocked)
                                onGeneratedNameEventListener.OnAdViewRequired(bindingAdapterPosition)
                            else
                                onGeneratedNameEventListener.OnEditClick(currentName)
                        }
                    }
                })

            itemView.findViewById<ImageButton>(R.id.btn_add_fav)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val currentName = gamerNameList[bindingAdapterPosition] as GeneratedName
                            // A blocked name never reaches OnFavoriteAdd; the listener gets only
                            // the position through OnAdViewRequired.
                            if (currentName.isBlocked)
                                onGeneratedNameEventListener.OnAdViewRequired(bindingAdapterPosition)
                            else
                                onGeneratedNameEventListener.OnFavoriteAdd(
                                    currentName,
                                    bindingAdapterPosition
                                )
                        }

                    }

                })
        }

        /**
         * The row number is position + 1, so the first name shows 1.
         */
        fun bind(nameGen: GeneratedName, position: Int) {
            val name_count = itemView.findViewById<TextView>(R.id.tv_name_count)
            val name = itemView.findViewById<TextView>(R.id.tv_gamer_name)
            val btnFav = itemView.findViewById<ImageButton>(R.id.btn_add_fav)
            val btnCopy = itemView.findViewById<ImageButton>(R.id.btn_copy_name)

            name.text = nameGen.nameGen
            name_count.text = "${(position + 1)}"

            // Blocked rows get a diamond on the copy button and the unselected colour; the edit
            // button keeps its icon in both cases.
            if (nameGen.isBlocked) {
                btnCopy.setImageResource(R.drawable.ic_diamond)
                name.setTextColor(colorUnSelected!!)
            } else {
                btnCopy.setImageResource(R.drawable.ic_copy_white)
                name.setTextColor(colorSelected!!)
            }
            // The favourite icon depends only on isAddedToFav, whether or not the name is blocked.
            if (nameGen.isAddedToFav)
                btnFav.setImageResource(R.drawable.ic_favorite_button_nav)
            else
                btnFav.setImageResource(R.drawable.ic_favorite_white_empty)
        }
    }

    class EmptyListNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each pos is the bindingAdapterPosition at the moment of the click, the same kind of index
     * that unLockName and addToFavorites take.
     */
    interface OnGeneratedNameEventListener {
        fun OnCopyClick(nameGenerated: GeneratedName)
        fun OnEditClick(nameGenerated: GeneratedName)
        fun OnFavoriteAdd(nameGenerated: GeneratedName, pos: Int)
        fun OnAdViewRequired(pos: Int)
    }

    companion object {
        val NUM_BLOCK = 4
    }
}
