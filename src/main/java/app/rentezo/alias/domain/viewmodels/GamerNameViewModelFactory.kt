/*
 * Lets ViewModelProvider build a GamerNameViewModel with the injected GeneratorUserCaseImp; create
 * ignores the requested class and always returns that view model.
 */
package app.rentezo.alias.domain.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rentezo.alias.domain.usecases.GeneratorUserCaseImp

@Suppress("UNCHECKED_CAST")
class GamerNameViewModelFactory(private val generatorUserCaseImp: GeneratorUserCaseImp) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GamerNameViewModel(generatorUserCaseImp) as T
}
