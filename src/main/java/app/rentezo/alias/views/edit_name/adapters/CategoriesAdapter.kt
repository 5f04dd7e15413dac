/*
 * Feeds a spinner with one row per category showing its name and uses id_category as the row id.
 * Each call to getView inflates a new row and does not reuse convertView.
 */
package app.rentezo.alias.views.edit_name.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategorySymbol

class CategoriesAdapter(
    private val contex: Context,
    private val categories: List<CategorySymbol>
) : BaseAdapter() {
    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Any? {
        return categories[position]
    }

    /**
     * The id comes from the category itself rather than its list position.
     */
    override fun getItemId(position: Int): Long {
        return categories[position].id_category.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // The row is inflated against parent for layout params but not attached; the spinner
        // attaches it.
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.item_spinner_category_symbol, parent, false)
        view.findViewById<TextView>(R.id.tv_cat_name).setText(categories[position].category_name)
        return view
    }
}
