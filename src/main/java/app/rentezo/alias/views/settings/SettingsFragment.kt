/*
 * Shows the settings screen and sends taps on its account, notifications and about rows to other
 * screens through the navigation controller. The login state is read once in onCreate from the
 * auth view model and kept in a field. Later, the account row uses it to choose between the
 * anonymous and Google account screens without asking again. onCreate runs before the view exists,
 * so the state is already set when a row can be tapped, and the toolbar's back icon pops the back
 * stack.
 */
package app.rentezo.alias.views.settings

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.rentezo.alias.R
import app.rentezo.alias.data.common.UserLoginState
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class SettingsFragment : Fragment(R.layout.fragment_settings), DIAware {
    override val di: DI by di()

    private val authViewModelFactory: AuthViewModelFactory by instance()
    private lateinit var authViewModel: AuthViewModel

    /**
     * Stays null until onCreate stores the auth status; while it is null, tapping the account row
     * does nothing.
     */
    private var currentloginState: UserLoginState? = null

    private lateinit var toolbar: Toolbar
    private lateinit var btnAccount: RelativeLayout
    private lateinit var btnNotification: RelativeLayout
    private lateinit var btnAbout: RelativeLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner scopes the view model to this fragment, and the injected
        // factory builds it the first time.
        authViewModel = ViewModelProvider(this, authViewModelFactory).get(AuthViewModel::class.java)
        // Read only once, so a sign-in change made while this fragment lives is not seen until
        // onCreate runs again.
        currentloginState = authViewModel.checkUserAuthStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up here because they exist only after the layout given to the
        // constructor has been inflated.
        toolbar = view.findViewById(R.id.toolbar_about)
        btnAccount = view.findViewById(R.id.btn_account)
        btnNotification = view.findViewById(R.id.btn_notifications)
        btnAbout = view.findViewById(R.id.btn_about_us)

        setupToolbar()

        btnAccount.setOnClickListener {
            navigateToAccout()
        }

        btnNotification.setOnClickListener {
            val action = SettingsFragmentDirections.actionSettingsFragmentToNotificationSettingsFragments()
            findNavController().navigate(action)
        }

        btnAbout.setOnClickListener {
            val actioin = SettingsFragmentDirections.actionSettingsFragmentToAboutFragment()
            findNavController().navigate(actioin)
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    private fun navigateToAccout() {
        // A null state and NoSetUpAuth both leave the user on this screen, since neither branch
        // navigates.
        currentloginState?.let { loginState ->
            when (loginState) {
                is UserLoginState.IsAnonimosAuth -> {
                    val action = SettingsFragmentDirections.actionSettingsFragmentToUserAccountAnonymousFragment()
                    findNavController().navigate(action)
                }
                is UserLoginState.IsGoogleAuth -> {
                    val action = SettingsFragmentDirections.actionSettingsFragmentToUserAccountGoogleFragment()
                    findNavController().navigate(action)
                }
                is UserLoginState.NoSetUpAuth -> {}
            }
        }
    }
}
