/*
 * Shows a splash layout, reads the user's login state once through an AuthViewModel built from the
 * injected factory, and after SPLASH_TIME moves on to one of two screens. It goes to sign-in when
 * the state is NoSetUpAuth and to the name generator otherwise. Both routes queue the same kind of
 * navigation call on the inflated view.
 */
package app.rentezo.alias.views.auntentication

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.rentezo.alias.R
import app.rentezo.alias.SPLASH_TIME
import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class SplashScreenFragment : Fragment(), DIAware {
    override val di: DI by di()
    private val viewModelFactory: AuthViewModelFactory by instance()
    private lateinit var viewModel: AuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[AuthViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_splash_screen, container, false)

        // The state is read once, before the delay starts, so a change during the splash does not
        // alter which screen is chosen.
        val userState = viewModel.checkUserAuthStatus()

        // After the splash delay, go to sign-in or straight to the generator depending on the login state
        Handler().postDelayed({
            // Only NoSetUpAuth leads to sign-in; every other UserLoginState goes to the generator.
            if (userState is UserLoginState.NoSetUpAuth) {
                val action = SplashScreenFragmentDirections.actionSplashScreenFragmentToSignInFragment()

                // Navigation is queued through view.post, so it runs on the view's message queue
                // after the delayed callback has fired.
                view.post {
                    findNavController().navigate(action)
                }
            } else {
                val action = SplashScreenFragmentDirections.actionSplashScreenFragmentToNameGeneratorFragment()

                view.post {
                    findNavController().navigate(action)
                }
            }
        }, SPLASH_TIME)

        return view
    }

}
