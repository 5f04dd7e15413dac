/*
 * Shows one category's symbols as a page of tabs. onViewCreated reads the symbol type and category
 * id from the arguments, builds the adapter and layout manager for that type, passes the category
 * to the view model, and refills the adapter each time symbolsData emits. The adapter reports
 * clicks to this fragment, which passes them on to the listener set from outside.
 */
package app.rentezo.alias.views.dialogs.fragments_tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.domain.viewmodels.SymbolsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import app.rentezo.alias.views.dialogs.adapter.AdapterSymbolsStartEnd
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * SYMBOLS_ARG holds a category id int.
 */
const val SYMBOLS_ARG = "symbols_data"
const val SYMBOL_TYPE = "symbol_type"

class PageFragmentSingle :
    Fragment(R.layout.page_fragment_single_symbol),
    DIAware, AdapterSymbolsStartEnd.OnItemClickListener {

    override val di: DI by di()
    private val symbolViewModelFactory: SymbolsViewModelFactory by instance()
    /**
     * The listener is kept outside the arguments and saved state, so after the fragment is
     * recreated it stays null until it is set again, and clicks are dropped meanwhile.
     */
    private var onSymbolSelectedListener: AdapterSymbolsStartEnd.OnItemClickListener? = null
    private lateinit var adapterSymbols: AdapterSymbolsStartEnd
    private var symbolType = 1
    private lateinit var rvSymbols: RecyclerView
    private lateinit var symbolList: List<StartEndSymbol>
    private lateinit var viewModel: SymbolsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so each page has its own instance.
        viewModel = ViewModelProvider(this, symbolViewModelFactory)[SymbolsViewModel::class.java]
        rvSymbols = view.findViewById(R.id.rv_symbol)
        val args = arguments
        // The arguments must contain SYMBOL_TYPE, because initViews is the only place
        // adapterSymbols is set and the observer below uses it.
        if (args != null && args.containsKey(SYMBOL_TYPE)) {
            symbolType = args.getInt(SYMBOL_TYPE)
            initViews(symbolType)
        }
        if (args != null && args.containsKey(SYMBOLS_ARG)) {
            viewModel.setCurrentCategoryStartEndSymbol(args.getInt(SYMBOLS_ARG))
        }
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; each
        // emission replaces the list.
        viewModel.symbolsData.observe(viewLifecycleOwner) { symbols ->
            adapterSymbols.addSymbolList(symbols)
        }
    }

    fun setOnSymbolSelectedListenerToFragment(onSymbolSelectedListener: AdapterSymbolsStartEnd.OnItemClickListener){
        this.onSymbolSelectedListener = onSymbolSelectedListener
    }

    private fun initViews(typeSymbol: Int) {
        // This fragment is the adapter's click listener, so clicks go through OnSymbolClick below.
        adapterSymbols = AdapterSymbolsStartEnd(mutableListOf(), this,typeSymbol)
        // This matches the adapter's view-type choice: type 1 uses a five-column grid of cells,
        // and any other type uses a vertical list.
        if (typeSymbol == 1) {
            rvSymbols.layoutManager = GridLayoutManager(requireContext(), 5)
        } else {
            rvSymbols.layoutManager = LinearLayoutManager(requireContext())
        }
        rvSymbols.adapter = adapterSymbols
    }

    /**
     * If no listener has been set, the click is ignored.
     */
    override fun OnSymbolClick(symbol: StartEndSymbol) {
        onSymbolSelectedListener?.OnSymbolClick(symbol)
    }
}
