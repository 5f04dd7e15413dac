/*
 * A bottom sheet lets the user pick a start or end symbol from tabbed categories. The caller hands
 * it a listener and a start/end flag through setOnSymbolSelectedListener before showing it. The
 * flag is also written to the arguments so a recreated sheet can read it back, while the listener
 * is then taken from the parent fragment. onCreateView asks SymbolsViewModel for the categories
 * and observes its LiveData, and every emission rebuilds the pager adapter and tabs. Item clicks
 * from the pages return through OnSymbolClick, which passes the symbol and flag to the listener
 * and dismisses the sheet.
 */
package app.rentezo.alias.views.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.widget.ViewPager2
import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.domain.viewmodels.SymbolsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import app.rentezo.alias.views.dialogs.adapter.AdapterSymbolsStartEnd
import app.rentezo.alias.views.dialogs.adapter.PagerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * The sheet itself is passed to PagerAdapter as the item-click listener, so clicks from every page
 * end up in OnSymbolClick below.
 */
class ButtomSymbolDialogSelector : BottomSheetDialogFragment() , DIAware, AdapterSymbolsStartEnd.OnItemClickListener {
    override val di: DI by di()

    private val symbolsViewModelFactory: SymbolsViewModelFactory by instance()
    private lateinit var viewModel: SymbolsViewModel

    private lateinit var tabCategoryLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var viewPagerAdapter: PagerAdapter
    private var symbolSelectedListener: OnSelectedSymbol? = null
    /**
     * Null until setOnSymbolSelectedListener runs or onCreateView reads it back from the arguments.
     * OnSymbolClick unwraps it with !!.
     */
    private var isStartSymbol : Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel = ViewModelProvider(this, symbolsViewModelFactory)[SymbolsViewModel::class.java]
        // A sheet that the fragment manager recreates answers the fragment that showed it.
        if (symbolSelectedListener == null) {
            // If the parent fragment does not implement OnSelectedSymbol, the listener stays null
            // and a click only dismisses the sheet.
            symbolSelectedListener = parentFragment as? OnSelectedSymbol
            // getBoolean gives false when the key is absent, so the flag stays null only when
            // there are no arguments at all.
            isStartSymbol = arguments?.getBoolean(START_END_ARG)
        }

        val view = inflater.inflate(R.layout.buttom_dialog_symbols, container)

        tabCategoryLayout = view.findViewById(R.id.tabs_categories)
        viewPager = view.findViewById(R.id.view_pager_symbols)

        initRecycler()
        // The load is requested before observing; each later emission replaces the adapter and
        // re-attaches the tabs.
        viewModel.getCategoriesStartEndSymbols()
        viewModel.startEndSymbolCategoriesLiveData.observe(viewLifecycleOwner, Observer {
            setupViewPager(it)
        })

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the bottom sheet fully expanded
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    companion object {
        private const val START_END_ARG = "start_end"

        fun newInstance(): ButtomSymbolDialogSelector {
            return ButtomSymbolDialogSelector()
        }

    }

    /**
     * Call this before the sheet is shown. The flag is mirrored into arguments so a recreated
     * instance recovers it in onCreateView, but the listener is not saved.
     */
    fun setOnSymbolSelectedListener(symbolSelectedListener: OnSelectedSymbol, isStartSymbol : Boolean ){
        this.symbolSelectedListener = symbolSelectedListener
        this.isStartSymbol = isStartSymbol
        arguments = Bundle().apply { putBoolean(START_END_ARG, isStartSymbol) }
    }

    private fun initRecycler() {

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)

    }

    private fun setupViewPager(categoryList: List<CategoryStarEnd>) {

        // requireParentFragment throws when the sheet has no parent fragment, and the parent, not
        // this sheet, hosts the page fragments.
        viewPagerAdapter = PagerAdapter(requireParentFragment(), categoryList, this)

        viewPager.adapter = viewPagerAdapter

        // Tab titles come from the adapter by position, and attach keeps the selected tab and page
        // in step.
        TabLayoutMediator(tabCategoryLayout, viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getTabTitle(position)
        }.attach()
    }

    /**
     * Receives the chosen symbol together with whether it was picked for the start or the end.
     */
    interface OnSelectedSymbol{
        fun OnSymbolClick(symbol: StartEndSymbol, isStartSymbol: Boolean)
    }

    override fun OnSymbolClick(symbol: StartEndSymbol) {
        // The !! throws if the flag is still null, which happens when the setter never ran and no
        // arguments exist; it is not evaluated when the listener is null.
        symbolSelectedListener?.OnSymbolClick(symbol, this.isStartSymbol!!)
        dismiss()
    }


}
