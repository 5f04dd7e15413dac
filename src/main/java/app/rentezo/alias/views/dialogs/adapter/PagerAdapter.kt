package app.rentezo.alias.views.dialogs.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.views.dialogs.fragments_tabs.PageFragmentSingle
import app.rentezo.alias.views.dialogs.fragments_tabs.SYMBOLS_ARG
import app.rentezo.alias.views.dialogs.fragments_tabs.SYMBOL_TYPE

/**
 * There is one page per category, in list order. Tab titles use the same index.
 */
class PagerAdapter(
    fragment: Fragment,
    private val categories: List<CategoryStarEnd>,
    private val onSymbolSelectedListener: AdapterSymbolsStartEnd.OnItemClickListener,
) :
    FragmentStateAdapter(fragment) {
    init {
        // Pages that the fragment manager restores are not made by createFragment, so they get the
        // listener here.
        fragment.childFragmentManager.fragments.filterIsInstance<PageFragmentSingle>()
            .forEach { it.setOnSymbolSelectedListenerToFragment(onSymbolSelectedListener) }
    }

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val fragment = PageFragmentSingle()
        // The listener is kept on the fragment instance and is not in the arguments.
        fragment.setOnSymbolSelectedListenerToFragment(onSymbolSelectedListener)
        fragment.arguments = Bundle().apply {
            // The type picks the row layout, and the id picks which category's symbols the page
            // loads.
            putInt(SYMBOL_TYPE, categories[position].type)
            putInt(SYMBOLS_ARG, categories[position].id)
        }
        return fragment
    }

    fun getTabTitle(position: Int): String {
        return categories[position].name
    }
}
