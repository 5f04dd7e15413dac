package app.rentezo.alias.views.user_account.favorite_games

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.FavouriteGame
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.x.di

class FavoriteGamesFragment :
    Fragment(R.layout.fragment_favorite_games),
    DIAware, AdapterGamesResult.OnFavoriteGameAdd,
    AuthViewModel.OnFavoriteGameAddedOrRemoved {
    // DI
    override val di: DI by di()
    private val authViewModelFactory: AuthViewModelFactory by instance<AuthViewModelFactory>()

    // view models
    private lateinit var authViewModel: AuthViewModel

    //  views
    private lateinit var etSearch: EditText
    private lateinit var rvGames: RecyclerView
    private lateinit var toolbar: Toolbar

    // recycler view setups
    private lateinit var adapterGames: AdapterGamesResult

    // action when add / remove favorite game if gameID is in favorites or not
    private var actionAdd: Boolean? = null
    // index to add new  or remove fav game index on recycler view
    private var toAddFavIndex: Int? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize auth view model
        authViewModel = ViewModelProvider(this, authViewModelFactory).get(AuthViewModel::class.java)
        // find all views by id
        etSearch = view.findViewById(R.id.et_search_game)
        rvGames = view.findViewById(R.id.rv_games_server)
        toolbar = view.findViewById(R.id.toolbar_fav_games)
        // init toolbar, init view, add listener for add - remove game, search query
        initToolbar()
        initView()
        authViewModel.onGameFavoriteAddRemoveListener = this
        // An empty query loads the initial list before the user types anything.
        authViewModel.searchGame("")
        etSearch.addTextChangedListener(object : TextWatcher {
            override
            fun afterTextChanged(s: Editable?) {
            }

            override
            fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override
            fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change starts a new search with the full current text.
                authViewModel.searchGame(s.toString())
            }
        })

        // Tied to the view lifecycle, so results stop arriving once the view is destroyed and
        // resume with a new view.
        authViewModel.getSearchResultLiveData().observe(viewLifecycleOwner, Observer {
            adapterGames.addGameResult(it)
        })

    }
    // remove game listener when on destroy view
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's reference to this fragment so add or remove results arriving
        // after the view is gone are not delivered here.
        authViewModel.onGameFavoriteAddRemoveListener = null
    }
    //  toolbar init
    private fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            val action =
                FavoriteGamesFragmentDirections.actionFavoriteGamesFragmentToUserAccountGoogleFragment()
            findNavController().navigate(action)
        }
    }

    //  recycler view init and custom init with data purposes
    private fun initView() {
        val adapterList: MutableList<FavouriteGame> = mutableListOf()
        adapterGames =
            AdapterGamesResult(adapterList, this)
        // Results are laid out four per row.
        rvGames.layoutManager = GridLayoutManager(requireContext(), 4)
        rvGames.adapter = adapterGames
    }

    // on favorite game add or remove click
    override fun AddClick(isAdded: Boolean, game: FavouriteGame, position: Int) {
        // Saved before the request is sent because the success callback reads these values rather
        // than receiving them.
        toAddFavIndex = position
        // The request inverts the game's current state: a favourite is removed and any other game
        // is added.
        if (game.in_favourites) {
            authViewModel.addFavoriteGame(game.id, false)
            actionAdd = false
        } else {
            authViewModel.addFavoriteGame(game.id, true)
            actionAdd = true
        }
    }

    // on favorite add - remove successfully  purposes.
    override fun OnAddRemoveSuccess() {
        // Applies the index and action saved by the most recent click, so only one pending add or
        // remove is tracked at a time.
        adapterGames.editAddFavorite(toAddFavIndex!!, actionAdd!!)
    }

    // on favorite add - remove error purposes.
    override fun OnAddRemovedError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    // on favorite add - remove loading purposes.
    override fun OnAddingNewFavorite() {
    }

}
