/*
 * Lets ViewModelProvider build a SymbolsViewModel with the injected SymbolsUserCasesImp, whatever
 * class is requested, so only ask it for SymbolsViewModel.
 */
package app.rentezo.alias.domain.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rentezo.alias.domain.usecases.SymbolsUserCasesImp

@Suppress("UNCHECKED_CAST")
class SymbolsViewModelFactory(private val symbolsUserCasesImp: SymbolsUserCasesImp) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SymbolsViewModel(symbolsUserCasesImp) as T
}
