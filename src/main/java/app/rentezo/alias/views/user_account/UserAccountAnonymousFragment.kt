/*
 * Shows an anonymous player's id and the names they created, and lets them link the account to
 * Google sign-in. onCreateView gets both view models from the injected factories, registers the
 * fragment as the login-status listener, and binds LiveData to the id text and the names list. A
 * tap on the sign-in button launches the Google sign-in intent, whose result comes back through
 * onActivityResult to handleSignInTask and on to AuthViewModel.loginWithAnonymosAccount. The view
 * model then reports through OnLoanding, OnSuccess or OnError, which show or hide the progress bar
 * and either navigate to the splash screen or show a toast.
 */
package app.rentezo.alias.views.user_account

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.AnonymosUser
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.views.ui_utils.hide
import app.rentezo.alias.views.ui_utils.visible
import app.rentezo.alias.views.user_account.adapter.AdapterGamerNames

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class UserAccountAnonymousFragment : Fragment(), DIAware, AuthViewModel.OnUserLoginStatusListener {
    /**
     * The two factory properties below are resolved lazily from this container on first access.
     */
    override val di: DI by di()
    val TAG = "AccountAnonFragment"
    private lateinit var authViewModel: AuthViewModel
    private lateinit var gamerNamesViewModel:GamerNameViewModel
    private lateinit var toolbar: Toolbar

    private lateinit var progressLogin:ProgressBar
    private lateinit var tvAnonymousId:TextView
    private lateinit var btnGoogleLogin:SignInButton
    /**
     * The sign-in launch is tagged with this value, and onActivityResult handles only results that
     * carry the same value.
     */
    private val RC_SIGN_IN = 92
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var rvYourNames:RecyclerView

    private val authViewModelFactory:AuthViewModelFactory by instance()
    private val gamerNamesViewModelFactory:GamerNameViewModelFactory by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Providers scoped to this fragment return the same view model instances whenever the view
        // is recreated, so the listener is simply reassigned each time.
        authViewModel = ViewModelProvider(this, authViewModelFactory).get(AuthViewModel::class.java)
        gamerNamesViewModel = ViewModelProvider(this, gamerNamesViewModelFactory).get(GamerNameViewModel::class.java)
        authViewModel.onUserloginStatusListener = this
        val view = inflater.inflate(R.layout.fragment_user_account_anonymous, container, false)

        toolbar = view.findViewById(R.id.toolbar_anonymous_account)
        progressLogin = view.findViewById(R.id.pb_login_state)
        tvAnonymousId = view.findViewById(R.id.tv_anonymos_id)
        btnGoogleLogin = view.findViewById(R.id.btn_sign_in_anonymos_account)
        rvYourNames = view.findViewById(R.id.rv_name_made_by_you_auth)
        // The views must be found before setupToolbar, initSignIn and initRecyclerView run,
        // because those read lateinit fields and would throw UninitializedPropertyAccessException
        // otherwise.
        setupToolbar()

        initSignIn()
        initRecyclerView()
        gamerNamesViewModel.getUserGeneratedNamesList()

        authViewModel.getAnonymousUserData().observe(viewLifecycleOwner){ user ->
            setUpView(user)
        }
        // Each emission installs a new AdapterGamerNames, so the whole list is rebound rather than
        // updated item by item.
        gamerNamesViewModel.userGenerateNamesLiveData.observe(viewLifecycleOwner){ list ->
            rvYourNames.adapter = AdapterGamerNames(list)
        }

        btnGoogleLogin.setOnClickListener {
            signIn()
        }

        return view
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initSignIn() {
        btnGoogleLogin.setSize(SignInButton.SIZE_WIDE)
        // DEFAULT_SIGN_IN requests the basic profile, and the builder adds a server auth code
        // request for the id in a string resource, plus the email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(
                getString(R.string.server_secret)
            )
            .requestEmail()
            .build()

        // signIn uses this client, so initSignIn must run before the button can be tapped.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    private fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun setUpView(user: AnonymosUser?) {
        // A null user sets null text, which clears the label.
        tvAnonymousId.text = user?.anonimos_id
    }

    private fun initRecyclerView(){
        val dividerDecorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.div_separator)
        // If the drawable cannot be loaded, the decorator keeps its default divider from the
        // theme.
        if(divider != null){
            dividerDecorator.setDrawable(divider)
        }
        rvYourNames.layoutManager = LinearLayoutManager(requireContext())
        rvYourNames.addItemDecoration(dividerDecorator)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are handled only by super.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInTask(task)
        }
    }

    private fun handleSignInTask(task: Task<GoogleSignInAccount>){
        try {
            // A failed sign-in, such as a cancelled dialog, is rethrown here as ApiException, and
            // any other failure goes to the second catch, so both paths end in OnError.
            val account = task.getResult(ApiException::class.java)
            // Only whether each token is present is logged, never its value.
            Log.d(TAG, "server Auth Code received: " + (account?.serverAuthCode != null))
            Log.d(TAG, "tokenId received: " + (account?.idToken != null))
            authViewModel.loginWithAnonymosAccount(account)
        }
        catch(e:ApiException){
            Log.e(TAG, e.message.toString())
            OnError(e.message)
        }
        catch(e:Exception){
            Log.e(TAG, e.message.toString())
            OnError(e.message)
        }
    }

    /**
     * The progress bar is hidden first so it is not left showing while the navigation leaves this
     * screen.
     */
    override fun OnSuccess() {
        hide(progressLogin)
        findNavController().navigate(UserAccountAnonymousFragmentDirections.actionUserAccountAnonymousFragmentToSplashScreenFragment())
    }

    override fun OnError(msg: String?) {
        hide(progressLogin)
        // A missing message falls back to the generic unknown-error string.
        if(msg == null){
            Toast.makeText(requireContext(), getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
        }
        else{
            Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
        }
    }

    override fun OnLoanding() {
        // The bar stays visible until OnSuccess or OnError hides it.
        visible(progressLogin)
    }

}
