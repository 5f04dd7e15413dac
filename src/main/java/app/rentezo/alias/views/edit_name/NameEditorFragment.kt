/*
 * Lets the user build a name in a text field by inserting symbols at the cursor, choosing symbol
 * categories from a horizontal chip list, and then copying the result or saving it as a favourite.
 * onCreateView creates two fragment-scoped view models, binds the views, builds the adapters and
 * wires LiveData observers. The category list fills the chip adapter; a chip click comes back
 * through OnCategoryClick, which asks the symbols view model for that category, and its LiveData
 * refills the symbol grid. The text being edited is kept in a view model shared across the main
 * navigation graph: onDestroyView stores it, and onCreateView restores and clears it.
 */
package app.rentezo.alias.views.edit_name

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.Symbol
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.domain.viewmodels.HomeStateHandlerViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import app.rentezo.alias.views.dialogs.SymbolUnLockDialog
import app.rentezo.alias.views.edit_name.adapters.AdapterChipCategory
import app.rentezo.alias.views.edit_name.adapters.SymbolsAdapter
import app.rentezo.alias.views.ui_utils.LogScreenModeChange

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * Implements both adapter callbacks, so each adapter is constructed with this fragment as its
 * listener and calls back here on symbol or chip clicks.
 */
class NameEditorFragment : Fragment(), DIAware, SymbolsAdapter.OnSymbolClickListener,
    AdapterChipCategory.OnCategorySymbolSelectListener {

    //Dependency injection
    override val di by di()
    /**
     * Resolved from the Kodein container on first access, which happens in onCreateView when the
     * view models are created.
     */
    private val viewModelFactory: SymbolsViewModelFactory by instance()
    private val gamerNameViewModelfactory: GamerNameViewModelFactory by instance()

    //ViewModels
    private lateinit var viewModel: SymbolsViewModel
    private lateinit var viewModelGamerNames: GamerNameViewModel

    //Views
    private lateinit var toolbar: Toolbar
    private lateinit var etNameEditor: EditText
    private lateinit var btnCpy: Button
    private lateinit var btnAddToFav: Button
    private lateinit var btnUnlockSymbols: RelativeLayout
    private lateinit var rvCategorySelector: RecyclerView
    private lateinit var rvSymbols: RecyclerView

    //Adapter
    private lateinit var adapterCategories: AdapterChipCategory
    private lateinit var symbolAdapter: SymbolsAdapter
    /**
     * Scoped to the back stack entry of the main_nav graph rather than to this fragment, so its
     * value outlives this fragment's view and is visible to other destinations in that graph.
     */
    private val stateVieModel: HomeStateHandlerViewModel by navGraphViewModels(R.id.main_nav) {
        SavedStateViewModelFactory(requireActivity().application, findNavController().getBackStackEntry(R.id.main_nav))
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //ViewModels scoped to this fragment
        viewModel = ViewModelProvider(this,viewModelFactory).get(SymbolsViewModel::class.java)
        viewModelGamerNames = ViewModelProvider(this,gamerNameViewModelfactory).get(GamerNameViewModel::class.java)
        //Start Layout
        val view = inflater.inflate(R.layout.fragment_name_editor,container,false)

        //Save views
        toolbar = view.findViewById(R.id.toolbar_editor)
        etNameEditor = view.findViewById(R.id.et_name_editor)
        btnCpy = view.findViewById(R.id.btn_copy_edit_name)
        btnAddToFav = view.findViewById(R.id.btn_add_tofav)
        btnUnlockSymbols = view.findViewById(R.id.btn_unlock_symbols)
        rvCategorySelector = view.findViewById(R.id.rv_category_selector)
        rvSymbols = view.findViewById(R.id.rv_symbols_single)

        //Custom display setup from views
        setupToolbar()
        initViews()

        //arguments
        val args = NameEditorFragmentArgs.fromBundle(requireArguments())
        val nameArgument = args.nameToEdit
        // A null argument leaves the field empty; the literal text "null" is handled as "no name
        // given" and falls back to the saved name.
        if (nameArgument != null){
            if(nameArgument != "null") {
                //Name was passed as argument, show on editor
                etNameEditor.setText(nameArgument)
            }else{
                //No name passed, restore name kept in shared viewmodel
                stateVieModel.nameEdited?.let{
                    etNameEditor.setText(it)
                    // Clearing after restoring means a saved name is applied only once, unless
                    // onDestroyView stores a new one.
                    stateVieModel.nameEdited = null
                }
            }
        }

        //Set up recycler for category selection
        viewModel.unlockCategoriesSimpleSymbol.observe(viewLifecycleOwner, Observer {
            adapterCategories = AdapterChipCategory(requireContext(),it,this)
            rvCategorySelector.adapter = adapterCategories

        })
        //Initialize symbols display with first category
        viewModel.getSymbolSimpleByCategory(1)

        //Simple Symbols sent to adapter to display in recycler
        viewModel.symbolSimpleLiveData.observe(viewLifecycleOwner, Observer{
            // initViews has already created symbolAdapter with an empty list, so every emission is
            // passed to that same adapter.
            symbolAdapter.addNewSymbols(it)
        })
        //Copy Button - click listener
        btnCpy.setOnClickListener{
            // An empty field skips both the clipboard write and the confirmation toast.
            if(!etNameEditor.text.isNullOrEmpty()) {
                copyToClipBoard(etNameEditor.text.toString())
            }
        }

        //Button to add edited name to Db
        btnAddToFav.setOnClickListener {
            addEditedToFav()
        }

        //Button to display unlockables
        btnUnlockSymbols.setOnClickListener {
            showSymbolUnlocker()
        }
        return view
    }

    private fun showSymbolUnlocker() {
        val newDialog = SymbolUnLockDialog.newInstance()
        newDialog.show(childFragmentManager,newDialog.tag)
    }

    private fun setupToolbar(){
        /**
         * Modifies toolbar menu
         */
        toolbar.setOnMenuItemClickListener{item ->
            when(item.itemId){
                R.id.action_rotate ->{
                    changeScreenRotation()
                }

                R.id.action_settings ->{
                    // Navigation failures are printed and swallowed, so a failed navigate leaves
                    // the user on this screen without a crash.
                    try {
                        val action =
                            NameEditorFragmentDirections.actionNameEditorFragmentToSettingsFragment()
                        findNavController().navigate(action)
                    }catch(e:Exception){
                        e.printStackTrace()
                    }
                }
            }
            // Returning true marks every menu click as handled, including ids not matched above.
            true
        }
    }
    fun initViews(){
        /**
         * Initializes adapter for symbol display with list and listener
         */
        val list = arrayListOf<Symbol>()
        symbolAdapter = SymbolsAdapter(list,this)
        // Symbols are shown five per row; categories scroll horizontally in a single row.
        rvSymbols.layoutManager = GridLayoutManager(requireContext(),5)
        rvCategorySelector.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        rvSymbols.adapter =symbolAdapter
    }

    private fun addEditedToFav() {
        /**
         * Passes text value in etName view to view model to insert in db
         */
        val editedName = etNameEditor.text.toString()
        // Whitespace-only text is not saved; any other text is saved exactly as typed, including
        // leading or trailing spaces.
        if(editedName.isBlank()){
            return
        }else{
            // The toast is shown right after the insert call, without waiting for a result from
            // the view model.
            viewModelGamerNames.insertNewFavouriteName(editedName)
            Toast.makeText(requireContext(),getString(R.string.toast_add_to_favs), Toast.LENGTH_SHORT).show()
        }
    }

    private fun changeScreenRotation() {
        /**
         * Changes orientation of screen
         */
        val currentOrientation = resources.configuration.orientation
        // Toggles the orientation: a landscape configuration requests portrait, and any other
        // value, such as portrait or undefined, requests landscape. The chosen mode is also passed
        // to LogScreenModeChange.
        if(currentOrientation == ORIENTATION_LANDSCAPE){
            //Change to portrait
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            LogScreenModeChange(requireContext(), SCREEN_ORIENTATION_PORTRAIT)
        }else{
            //Change to Landscape
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            LogScreenModeChange(requireContext(), SCREEN_ORIENTATION_LANDSCAPE)
        }

    }

    private fun changeScreenConfigDelay() {
        // Waits 3000 ms off the main thread, then switches to Main, because requestedOrientation
        // must be set on the UI thread. The orientation is then handed back to the sensor, which
        // ends any lock set by changeScreenRotation.
        CoroutineScope(Dispatchers.IO).launch {
            delay(3000)
            withContext(Dispatchers.Main){
                Log.i("TAG","this will be called after 3 seconds")
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

        }
    }

    override fun onSymbolClick(symbol: Symbol) {
        /**
         * Function to handle user clicking on a symbol/special character to be added to name.
         * Inserts character in editText at position where cursor currently active
         */
        val cursorPosition = etNameEditor.selectionStart
        // The symbol is inserted at the selection start, pushing existing text right. For example,
        // with "ab" and the cursor at 1, inserting "★" gives "a★b". If a range is selected, it is
        // not replaced; the symbol goes before it.
        etNameEditor.text.insert(cursorPosition,symbol.symbol)

    }

    override fun onDestroyView() {
        /**
         * Saves etName value in viewmodel
         */
        super.onDestroyView()
        // An empty field does not overwrite the stored name, so whatever value stateVieModel
        // already holds, often null after a restore, is kept.
        if(!etNameEditor.text.isNullOrEmpty()) {
            // Stored after super.onDestroyView; the EditText reference is still held, so its text
            // can be read here.
            stateVieModel.nameEdited = etNameEditor.text.toString()
        }
    }


    private fun copyToClipBoard(text:String){
        val clip = ClipData.newPlainText("name_text",text)
        // The casting relies on the fragment being attached; a null context would make the cast
        // fail.
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(clip)
        // The clip label "name_text" is only metadata; the copied content is the text argument.
        Toast.makeText(requireContext(),getString(R.string.copy_to_clip),Toast.LENGTH_SHORT).show()

    }

    override fun OnCategoryClick(category: CategorySymbol,pos:Int) {
        // The tapped chip is highlighted by its adapter position, while symbols are loaded by the
        // category's own id, so position and id need not match.
        adapterCategories.setSelectedCategory(pos)
        viewModel.getSymbolSimpleByCategory(category.id_category)
    }
}
