/*
 * Shows the sign-in screen: the guest button creates an anonymous user right away, and the Google
 * button starts Google's sign-in activity and hands the returned account to AuthViewModel. The
 * fragment registers itself as the view model's status listener, so AuthViewModel reports back
 * through OnLoanding, OnSuccess and OnError. These toggle the progress bar and then either
 * navigate to the name generator or show a toast. LogAuthType records which path was taken before
 * the user is created.
 */
package app.rentezo.alias.views.auntentication

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.rentezo.alias.R
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import app.rentezo.alias.views.ui_utils.LogAuthType
import app.rentezo.alias.views.ui_utils.hide
import app.rentezo.alias.views.ui_utils.visible

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * First screen without a stored login: continue as a guest or sign in with Google.
 */
class SignInFragment : Fragment(), DIAware, AuthViewModel.OnUserLoginStatusListener {
    /**
     * Kodein resolves the factory lazily from the closest DI container, so it is first read in
     * onCreateView.
     */
    override val di: DI by di()
    private val authViewModelFactory: AuthViewModelFactory by instance()
    private lateinit var authViewModel: AuthViewModel
    private lateinit var progress: ProgressBar
    /**
     * The request code that onActivityResult checks to pick out the Google sign-in result from
     * other activity results.
     */
    private val RC_SIGN_IN = 91

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model outlives configuration changes; the listener
        // is pointed at the current fragment on each view creation.
        authViewModel = ViewModelProvider(this, authViewModelFactory)[AuthViewModel::class.java]
        authViewModel.onUserloginStatusListener = this
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        progress = view.findViewById(R.id.pb_sign_in)

        view.findViewById<Button>(R.id.btn_sign_in_guest).setOnClickListener {
            LogAuthType(requireContext(), "anonymos")
            authViewModel.createAnonymosUser()
        }
        val btnGoogle = view.findViewById<SignInButton>(R.id.btn_sign_in_google)
        btnGoogle.setSize(SignInButton.SIZE_WIDE)
        btnGoogle.setOnClickListener {
            // The options ask for a server auth code and the email, both of which reach
            // createGoogleUser inside the account.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.server_secret))
                .requestEmail()
                .build()
            startActivityForResult(GoogleSignIn.getClient(requireContext(), gso).getSignInIntent(), RC_SIGN_IN)
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RC_SIGN_IN) return
        try {
            // getResult throws ApiException when no account comes back, as on a cancelled sign-in;
            // its message goes to OnError and no user is created.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            LogAuthType(requireContext(), "google")
            authViewModel.createGoogleUser(account)
        } catch (e: ApiException) {
            OnError(e.message)
        }
    }

    override fun OnLoanding() {
        visible(progress)
    }

    override fun OnSuccess() {
        hide(progress)
        findNavController().navigate(SignInFragmentDirections.actionSignInFragmentToNameGeneratorFragment())
    }

    override fun OnError(msg: String?) {
        hide(progress)
        Toast.makeText(requireContext(), msg ?: getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
    }
}
