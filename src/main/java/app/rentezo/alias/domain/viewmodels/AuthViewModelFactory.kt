/*
 * Lets ViewModelProvider build an AuthViewModel around the injected UserUseCasesImp; create
 * ignores modelClass, so the factory suits only AuthViewModel requests.
 */
package app.rentezo.alias.domain.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rentezo.alias.domain.usecases.UserUseCasesImp

@Suppress("UNCHECKED_CAST")
class AuthViewModelFactory(private val userUseCasesImp: UserUseCasesImp) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AuthViewModel(userUseCasesImp) as T
}
