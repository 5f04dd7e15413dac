/*
 * Sets up the app's dependency container: the Application subclass builds one Kodein graph holding
 * data sources, repositories, use cases and view-model factories. Each entry is a singleton whose
 * constructor arguments are looked up by type through instance(). Screens get these objects by
 * reading di.
 */
package app.rentezo.alias

import android.app.Application
import app.rentezo.alias.data.api.GamerNameApiService
import app.rentezo.alias.data.db.AppDataBase
import app.rentezo.alias.data.repository.GamerNameRepository
import app.rentezo.alias.data.repository.SymbolsRepository
import app.rentezo.alias.data.repository.UserAuthRepository
import app.rentezo.alias.data.sharepref.PreferenceProvider
import app.rentezo.alias.data.utils.ConnectivityInterceptorImp
import app.rentezo.alias.domain.core.GamerNameGenerator
import app.rentezo.alias.domain.repository.GamerNameRepo
import app.rentezo.alias.domain.repository.SymbolRepo
import app.rentezo.alias.domain.repository.UserRepository
import app.rentezo.alias.domain.usecases.GeneratorUserCaseImp
import app.rentezo.alias.domain.usecases.SymbolsUserCasesImp
import app.rentezo.alias.domain.usecases.UserUseCasesImp
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.domain.viewmodels.NativeAdsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

class AppConfig : Application(), DIAware {
    /**
     * DI.lazy defers building the container until di is first read. Bindings are matched to
     * instance() requests when an object is retrieved, so the order of lines does not have to
     * follow the order of dependencies.
     */
    override val di: LazyDI by DI.lazy {
        import(androidXModule(this@AppConfig))
        // Each type is bound once, so the type alone identifies the binding; binding the same type
        // twice would fail unless overriding were allowed.
        bind() from singleton { PreferenceProvider(instance()) }
        bind() from singleton { ConnectivityInterceptorImp(instance()) }
        bind() from singleton { GamerNameApiService(instance()) }
        bind() from singleton { AppDataBase(instance()) }
        bind() from singleton { UserAuthRepository(instance(), instance(), instance()) }
        bind() from singleton { UserRepository(instance()) }
        bind() from singleton { UserUseCasesImp(instance()) }
        bind() from singleton { AuthViewModelFactory(instance()) }
        bind() from singleton { GamerNameGenerator(instance()) }
        bind() from singleton { GamerNameViewModelFactory(instance()) }
        bind() from singleton { SymbolsRepository(instance()) }
        bind() from singleton { SymbolRepo(instance()) }
        bind() from singleton { SymbolsUserCasesImp(instance()) }
        bind() from singleton { SymbolsViewModelFactory(instance()) }
        bind() from singleton { GamerNameRepository(instance(), instance(), instance()) }
        bind() from singleton { GamerNameRepo(instance()) }
        bind() from singleton { GeneratorUserCaseImp(instance(), instance()) }
        // As a singleton, this view model is one shared instance for the whole process, not one
        // per screen.
        bind() from singleton { NativeAdsViewModel(instance()) }
    }

    /**
     * The container is not touched here, so it is still built lazily on first use.
     */
    override fun onCreate() {
        super.onCreate()
    }
}
