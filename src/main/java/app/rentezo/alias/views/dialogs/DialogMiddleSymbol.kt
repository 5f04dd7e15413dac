/*
 * Shows a bottom-sheet dialog where the user picks a middle symbol, with the symbols grouped by
 * category. onCreateView gets a SymbolsViewModel through the injected factory and creates both
 * lists with empty adapters. It then observes the view model's category and symbol LiveData to
 * fill those adapters. Tapping a category passes its id to the view model and highlights it.
 * Tapping a symbol forwards it to the listener registered through setUpSymbolSelectionListener and
 * closes the sheet.
 */
package app.rentezo.alias.views.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.domain.viewmodels.SymbolsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import app.rentezo.alias.views.dialogs.adapter.AdapterCategoryMiddleSymbol
import app.rentezo.alias.views.dialogs.adapter.AdapterMiddleSymbol

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.x.di

class DialogMiddleSymbol : BottomSheetDialogFragment (), DIAware,
    AdapterMiddleSymbol.OnMiddleSymbolClickListener,
    AdapterCategoryMiddleSymbol.OnCategorySelected {



    /**
     * Kodein resolves this from the fragment's Android context, and the factory below is looked up
     * through it.
     */
    override val di: DI by di()
    private lateinit var mInterstitialAd : InterstitialAd

    private val symbolsViewModelFactory: SymbolsViewModelFactory by instance()

    /**
     * Stays null until setUpSymbolSelectionListener is called, and a symbol picked before then
     * just dismisses the sheet without notifying anyone.
     */
    private var onMiddleSymbolSelected: OnMiddleSymbolSelected? = null

    private lateinit var rvSymbol: RecyclerView
    private lateinit var rvCategories: RecyclerView
    private lateinit var adapterSymbol: AdapterMiddleSymbol
    private lateinit var categoriesAdapter: AdapterCategoryMiddleSymbol
    private lateinit var viewModel: SymbolsViewModel

    companion object{
        fun newInstance() = DialogMiddleSymbol()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The provider is scoped to this fragment, so the view model lives as long as this dialog
        // fragment does.
        viewModel =
            ViewModelProvider(this, symbolsViewModelFactory).get(SymbolsViewModel::class.java)

        val view = inflater.inflate(R.layout.dialog_middle_symbol,container)

        rvSymbol = view.findViewById(R.id.rv_middle_symbol)
        rvCategories = view.findViewById(R.id.rv_category_selector)



        initAds()

        // Must run before the observers below, because their callbacks use the lateinit adapters
        // that initUI creates.
        initUI()

        // Bound to viewLifecycleOwner so updates stop once the dialog's view is destroyed.
        viewModel.categoryMiddleSymbols.observe(viewLifecycleOwner, {
            categoriesAdapter.addCategories(it)
        })
        viewModel.middleSymbolLivedata.observe(viewLifecycleOwner, {
            adapterSymbol.addMiddleSymbolList(it)
        })

        return view
    }

    private fun initAds() {


        // Loading starts as soon as the view is created, so the ad may be ready by the time
        // OnBlockSymbolClick runs.
        mInterstitialAd = InterstitialAd(requireContext())
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The lookup waits for the show listener because the Material container with id
        // design_bottom_sheet is only reachable once the dialog is showing.
        val dialog =  super.onCreateDialog(savedInstanceState)
        // Open the bottom sheet fully expanded
        dialog.setOnShowListener {
            val view : FrameLayout = dialog.findViewById(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(view)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }


    /**
     * Call this right after newInstance so the first tap already has a receiver.
     */
    fun setUpSymbolSelectionListener(mOnMiddleSymbolSelected: OnMiddleSymbolSelected){
       onMiddleSymbolSelected = mOnMiddleSymbolSelected
    }

    fun initUI(){


        // Both adapters start empty, and the LiveData observers in onCreateView fill them.
        initSymbolRv(ArrayList())
        initCategoriesRv(ArrayList())
    }
    private fun initSymbolRv(data: List<MiddleSymbol>){
       adapterSymbol = AdapterMiddleSymbol(data, this)

        rvSymbol.layoutManager = LinearLayoutManager(requireContext())
        rvSymbol.adapter = adapterSymbol
    }

    private fun initCategoriesRv(data: List<CategoryMiddleSymbol>){

        // Lays the categories out as a single horizontal strip above the symbol list.
        rvCategories.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        categoriesAdapter = AdapterCategoryMiddleSymbol(requireContext(),data,this)
        rvCategories.adapter = categoriesAdapter
    }




    /**
     * Notifies the listener before dismissing, so the host gets the symbol while the sheet is
     * still attached.
     */
    override fun OnSymbolClick(symbol: MiddleSymbol) {

        onMiddleSymbolSelected?.OnMiddleSymbolClick(symbol)
        dismiss()
    }

    /**
     * Both branches deliver the symbol and dismiss the sheet; the only difference is whether a
     * loaded interstitial is shown first.
     */
    override fun OnBlockSymbolClick(symbol: MiddleSymbol) {

        if (mInterstitialAd.isLoaded){
            mInterstitialAd.show()
            onMiddleSymbolSelected?.OnMiddleSymbolClick(symbol)
            dismiss()
        }else{
            onMiddleSymbolSelected?.OnMiddleSymbolClick(symbol)
            dismiss()

        }

    }

    override fun OnCategoryClick(category: CategoryMiddleSymbol, pos: Int) {

        // The view model only receives the category id, while the adapter separately needs the
        // position to highlight, so both calls are required.
        viewModel.setCurrentCategoryMiddleSymbol(category.cat_id)
        categoriesAdapter.setSelectedCategory(pos)

    }

    /**
     * Implemented by the host that opens this dialog, and receives exactly one symbol per
     * selection.
     */
    interface OnMiddleSymbolSelected{
        fun OnMiddleSymbolClick(middleSymbol: MiddleSymbol)
    }
}
