/*
 * Base class for swipe-to-dismiss rows: ItemTouchHelper allows left and right swipes with no
 * dragging, and onSwiped is left to subclasses. While a row moves, the revealed strip is painted
 * in one colour and the icon is centred vertically on the uncovered side.
 */
package app.rentezo.alias.views.ui_utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe left or right to delete: draws the background colour and the icon behind the moving row.
 */
abstract class SwipeCallBack(
    context: Context,
    private val icon: Drawable?,
    backgroundColor: String
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * parseColor throws IllegalArgumentException for a string it cannot read, so a bad colour
     * fails at construction.
     */
    private val background = ColorDrawable(Color.parseColor(backgroundColor))

    /**
     * Returning false refuses every move, which matches the zero drag flags.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX > 0) {
            background.setBounds(item.left, item.top, item.left + dX.toInt(), item.bottom)
        } else {
            background.setBounds(item.right + dX.toInt(), item.top, item.right, item.bottom)
        }
        background.draw(c)
        icon?.let {
            // This is the same gap above the icon and beside it, e.g. a 200 px row and a 48 px
            // icon give 76, so a left swipe places the icon at right - 124.
            val margin = (item.height - it.intrinsicHeight) / 2
            val left = if (dX > 0) item.left + margin else item.right - margin - it.intrinsicWidth
            it.setBounds(left, item.top + margin, left + it.intrinsicWidth, item.top + margin + it.intrinsicHeight)
            if (dX != 0f) it.draw(c)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
