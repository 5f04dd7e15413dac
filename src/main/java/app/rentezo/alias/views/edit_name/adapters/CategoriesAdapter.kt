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

    override fun getItem(i: Int): Any? {
        return categories[i]
    }

    /**
     * The item id is the category's id_category, not its list position.
     */
    override fun getItemId(i: Int): Long {
        return categories[i].id_category.toLong()
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View? {
        // The row is inflated against viewGroup for layout params but not attached; the spinner
        // attaches it.
        val view = LayoutInflater.from(contex)
            .inflate(R.layout.item_spinner_category_symbol, viewGroup, false)
        view.findViewById<TextView>(R.id.tv_cat_name).setText(categories[i].category_name)
        return view
    }
}
