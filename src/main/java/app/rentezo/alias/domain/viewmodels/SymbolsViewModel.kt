/*
 * Passes symbol and category data from the use-case layer to the UI as LiveData. Start/end and
 * middle symbols follow a selected category id through switchMap, so changing the id swaps the
 * underlying source. Simple symbols and category lists are fetched in background coroutines and
 * posted. Middle-symbol categories load once, when the view model is created.
 */
package app.rentezo.alias.domain.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import app.rentezo.alias.data.models.CategoryMiddleSymbol
import app.rentezo.alias.data.models.CategoryStarEnd
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.data.models.Symbol
import app.rentezo.alias.domain.usecases.SymbolsUserCasesImp
import app.rentezo.alias.domain.utils.Coroutines
import kotlinx.coroutines.Job

class SymbolsViewModel(private val symbolsUserCases: SymbolsUserCasesImp) : ViewModel() {
    private val symbolStartEndListLiveData = MutableLiveData<List<StartEndSymbol>>()
    private val categoriesSymbol = MutableLiveData<List<CategorySymbol>>()
    private val symbolSimpleMutableLiveData = MutableLiveData<List<Symbol>>()
    private val categoryStartEndSymbolLivedata = MutableLiveData<List<CategoryStarEnd>>()
    private val categoryMiddleSymbol = MutableLiveData<List<CategoryMiddleSymbol>>()
    /**
     * Each selected category id starts at 1, so the switchMap sources below query category 1 until
     * a setter changes the id.
     */
    private val currentSimpleSymbolCategory = MutableLiveData(1)
    private val currentCategoryStartEndSymbol = MutableLiveData(1)
    private val currentCategoryMiddleSymbol = MutableLiveData(1)
    /**
     * Holds the latest simple-symbol fetch so that a new request can cancel it.
     */
    private var symbolSimpleJob: Job? = null

    /**
     * Each new id from setCurrentCategoryStartEndSymbol makes switchMap stop observing the
     * previous use-case LiveData and observe the one for the new category.
     */
    val symbolsData: LiveData<List<StartEndSymbol>> = Transformations.switchMap(currentCategoryStartEndSymbol){
        symbolsUserCases.getStartEndSymbolsByCategory(it)
    }

    val middleSymbolLivedata: LiveData<List<MiddleSymbol>> = Transformations.switchMap(currentCategoryMiddleSymbol){
        symbolsUserCases.getMiddleSymbolsByCategory(it)
    }

    /**
     * This must run on the main thread, because setValue is used here, unlike the postValue calls
     * in the coroutines.
     */
    fun setCurrentCategoryStartEndSymbol(categoryId: Int) {
        currentCategoryStartEndSymbol.value = categoryId
    }

    fun setCurrentCategoryMiddleSymbol(categoryId: Int) {
        currentCategoryMiddleSymbol.value = categoryId
    }

    fun getSymbolSimpleByCategory(categoryId: Int) {
        // Runs off the main thread, hence postValue; an earlier call still running is cancelled, so
        // an older category's result can't be posted last.
        symbolSimpleJob?.cancel()
        symbolSimpleJob = Coroutines.io {
            val result = symbolsUserCases.getSymbolsByCategory(categoryId)
            symbolSimpleMutableLiveData.postValue(result)
        }
    }

    /**
     * This is a custom getter, so each read calls the use case again instead of reusing one
     * LiveData.
     */
    val unlockCategoriesSimpleSymbol: LiveData<List<CategorySymbol>>
        get() = symbolsUserCases.getUnlockCategorySymbols()

    val allCategories: LiveData<List<CategorySymbol>>
        get() = symbolsUserCases.getAllCategories()

    /**
     * Unlike getSymbolSimpleByCategory, this job is neither kept nor cancelled, so each call
     * starts another independent fetch.
     */
    fun getCategoriesStartEndSymbols() {
        Coroutines.io {
            val result = symbolsUserCases.getCategoryStartEndSymbols()
            categoryStartEndSymbolLivedata.postValue(result)
        }
    }

    fun unlockCategoryById(categoryId: Int) {
        symbolsUserCases.unlockCategoryById(categoryId)
    }

    val symbolsLiveData: LiveData<List<StartEndSymbol>>


    get() = symbolStartEndListLiveData

    val symbolSimpleLiveData: LiveData<List<Symbol>>
        get() = symbolSimpleMutableLiveData

    val categorySymbolsList: LiveData<List<CategorySymbol>>
        get() = categoriesSymbol


    val startEndSymbolCategoriesLiveData: LiveData<List<CategoryStarEnd>>
        get() = categoryStartEndSymbolLivedata

    val categoryMiddleSymbols: LiveData<List<CategoryMiddleSymbol>>
        get() = categoryMiddleSymbol

    /**
     * Middle-symbol categories are fetched once at construction, and no method here reloads them.
     */
    init {
        Coroutines.io {
            val result = symbolsUserCases.getCategoryMiddleSymbols()
            categoryMiddleSymbol.postValue(result)
        }
    }
}
