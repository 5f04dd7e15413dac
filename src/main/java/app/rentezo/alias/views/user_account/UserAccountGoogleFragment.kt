/*
 * Shows the signed-in user's profile: picture, name and email from the auth view model, a list of
 * favourite games and a list of names the user generated. It also links to the favourite-games
 * editor. onCreateView does the wiring in a fixed order: view models first, then view lookups,
 * then toolbar and adapters, then the load requests, and last the LiveData observers bound to the
 * view lifecycle. Both view-model factories are injected through Kodein.
 */
package app.rentezo.alias.views.user_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.UserGoogleData
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.views.user_account.adapter.AdapterFavoriteGames
import app.rentezo.alias.views.user_account.adapter.AdapterGamerNames

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class UserAccountGoogleFragment : Fragment(), DIAware  {

    override val di: DI by di()
    /**
     * Resolved lazily from the di container on first access, which happens in onCreateView.
     */
    private val authViewModelFactory: AuthViewModelFactory by instance()
    private val gameNamesViewModelFactory: GamerNameViewModelFactory by instance()

    private lateinit var authViewModel: AuthViewModel
    private lateinit var gamerNamesViewModel: GamerNameViewModel

    private lateinit var profileImage: CircleImageView
    private lateinit var profileName: TextView
    private lateinit var tvEmail: TextView
    private lateinit var rvFavGames: RecyclerView
    private lateinit var rvNamesMadeByYou: RecyclerView
    private lateinit var adapterFavGames: AdapterFavoriteGames
    private lateinit var toolbar: Toolbar
    private lateinit var btnEditFavGames: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment, so the same view models outlive a recreated view, while the
        // load calls below run again on each onCreateView.
        authViewModel = ViewModelProvider(this, authViewModelFactory)[AuthViewModel::class.java]
        gamerNamesViewModel = ViewModelProvider(this, gameNamesViewModelFactory)[GamerNameViewModel::class.java]

        val view = inflater.inflate(R.layout.fragment_user_account_authenticated, container, false)

        toolbar = view.findViewById(R.id.toolbar2_authenticaded_account)
        profileImage = view.findViewById(R.id.profile_pic)
        profileName = view.findViewById(R.id.tv_user_name)
        tvEmail = view.findViewById(R.id.tv_email_user)
        btnEditFavGames = view.findViewById(R.id.btn_edit_fav_games)
        rvFavGames = view.findViewById(R.id.rv_fav_games)
        rvNamesMadeByYou = view.findViewById(R.id.rv_name_made_by_you_auth)

        // initViews must come before the observers, because the favourite-games observer uses the
        // lateinit adapterFavGames and would throw if it were still unset.
        setUpToolbar()
        initViews()
        // Requested before the observers attach; LiveData hands its latest value to an observer
        // when it becomes active, so a result that is already stored is still shown.
        gamerNamesViewModel.getUserGeneratedNamesList()
        authViewModel.getFavoriteGamesUser()

        authViewModel.getGoogleUserLiveData().observe(
            viewLifecycleOwner,
            Observer { setUserDataInfo(it) }
        )

        authViewModel.getUSerFavoriteGamesLiveData().observe(
            viewLifecycleOwner,
            Observer { gameLists ->
               if (gameLists.isNotEmpty()) {
                   adapterFavGames.addGamesToList(gameLists)
               }
            }
        )

        gamerNamesViewModel.userGenerateNamesLiveData.observe(
            viewLifecycleOwner,
            Observer { names ->
                rvNamesMadeByYou.adapter = AdapterGamerNames(names)
            }
        )

        btnEditFavGames.setOnClickListener {
            findNavController().navigate(UserAccountGoogleFragmentDirections.actionUserAccountGoogleFragmentToFavoriteGamesFragment())
        }

        return view
    }

    private fun setUpToolbar() {
        // The toolbar's navigation icon leaves this screen by popping the back stack.
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initViews() {

        // If the drawable is missing, the decoration keeps the theme's default divider; it is
        // applied only to the generated-names list.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.div_separator)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }

        // Starts empty; rows arrive later through the favourite-games observer.
        val adapterFavGamesList = mutableListOf<Any>()

        adapterFavGames =
            AdapterFavoriteGames(
                adapterFavGamesList
            )
        rvFavGames.layoutManager = LinearLayoutManager(requireContext())
        rvFavGames.adapter = adapterFavGames

        rvNamesMadeByYou.layoutManager = LinearLayoutManager(requireContext())
        rvNamesMadeByYou.addItemDecoration(dividerItemDecoration)
    }

    private fun setUserDataInfo(userData: UserGoogleData?) {
        // A null userData turns every value here into null, so the name and email texts are
        // cleared.
        Glide.with(requireContext()).load(userData?.picture)
            .into(profileImage)

            profileName.text = userData?.name
            tvEmail.text = userData?.email

    }
}
