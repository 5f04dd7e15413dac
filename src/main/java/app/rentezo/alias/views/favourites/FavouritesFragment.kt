/*
 * Shows the user's saved favourite names in a swipeable list with native ads mixed in, and lets
 * each name be shared, edited or deleted. On view creation it gets the name view model, loads a
 * rewarded video ad, builds the list and then subscribes to two LiveData streams: the favourites
 * list and the native ads. Both observers write into the same adapter, and the last received ads
 * are cached so each new favourites list can have them added again. Swiping deletes through the
 * view model, while taps on share and edit come back through the adapter's click interface.
 */
package app.rentezo.alias.views.favourites

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rentezo.alias.R
import app.rentezo.alias.data.models.FavouriteName
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.domain.viewmodels.NativeAdsViewModel
import app.rentezo.alias.views.favourites.adapters.FavoriteNamesAdapter
import app.rentezo.alias.views.ui_utils.NativeAdListViewHolder
import app.rentezo.alias.views.ui_utils.SwipeCallBack
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * The fragment is passed to the adapter as its OnFavoriteItemClick listener, so share and edit
 * taps on a row land in onShareClick and onEditClick below.
 */
class FavouritesFragment : Fragment(), DIAware, FavoriteNamesAdapter.OnFavoriteItemClick {

    override val di: DI by di()
    private val viewModelFactory: GamerNameViewModelFactory by instance()
    private val adViewModel: NativeAdsViewModel by instance()
    private lateinit var viewModel: GamerNameViewModel
    /**
     * Holds the most recent ads from adViewModel so the favourites observer can add them to every
     * new list, not only the first.
     */
    private var adList: List<UnifiedNativeAd>? = null
    private lateinit var rvFavorites: RecyclerView
    private lateinit var adapterFavs: FavoriteNamesAdapter
    val TAG = "FavouritesFragment"
    private lateinit var mRewardedVideoAd: RewardedVideoAd

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment and built by the factory that Kodein injects.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GamerNameViewModel::class.java)
        val rootView = inflater.inflate(R.layout.fragment_favourites, container, false)
        rvFavorites = rootView.findViewById(R.id.rv_favorites)

        // Both setup calls must run before the observers below, because the observers write to
        // adapterFavs, which initView creates.
        initVideoReward()
        initView()

        // Asks the view model to load the favourites; the result reaches the adapter only through
        // favoritesListLivedata.
        viewModel.getAllFavoriteGamerNames()
        viewModel.favoritesListLivedata.observe(viewLifecycleOwner, object : Observer<List<FavouriteName>?> {
            override fun onChanged(list: List<FavouriteName>?) {
                // A non-empty list fills the adapter with names, and an empty one makes the
                // adapter show its empty-list placeholder row instead.
                if (list!!.isNotEmpty()) {
                    adapterFavs.addFavourites(list)
                } else {
                    adapterFavs.setEmptyList()
                }
                // show Native Ad
                if (adList != null)
                    // Ads are added after the names on every update, so a list that arrives after
                    // the ads still gets them.
                    adapterFavs.addAdToFavoriteList(adList!!)
            }
        })

        adViewModel.nativeAdsMutableLivedata.observe(
            viewLifecycleOwner,
            object : Observer<List<UnifiedNativeAd>?> {
                override fun onChanged(unifiedNativeAds: List<UnifiedNativeAd>?) {
                    // Caches the ads first, so a later favourites update can add them again.
                    adList = unifiedNativeAds
                    adapterFavs.addAdToFavoriteList(adList!!)
                }

            })
        return rootView
    }

    /**
     * function initialize RecyclerView of Favorites names
     * using FavoriteNamesAdapter Adapter
     * swiping functionality is materialized via ItemTouchHelper & existing Swipe.Callback()
     * @see SwipeCallBack
     */
    private fun initView() {
        // The adapter starts empty and holds Any because its rows mix names, an empty-list
        // placeholder and native ads.
        adapterFavs = FavoriteNamesAdapter(mutableListOf<Any>(), this)
        rvFavorites.layoutManager =
            LinearLayoutManager(requireContext())
        rvFavorites.adapter = adapterFavs
        // Builds the swipe behaviour from the shared SwipeCallBack, passing a white delete icon
        // and a red colour string for what appears behind a swiped row.
        val itemSwipeCallback: ItemTouchHelper.Callback =
            object : SwipeCallBack(
                requireContext(),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_white),
                "#F30404"
            ) {
                // The row is not removed here: the item is deleted by its id through the view
                // model, and the adapter changes only when favoritesListLivedata emits again.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val holder: FavoriteNamesAdapter.FavoriteNameViewHolder =
                        viewHolder as FavoriteNamesAdapter.FavoriteNameViewHolder
                    viewModel.deleteFromFavorites(holder.getCurrentFavourite().idFavoutite!!)
                }

                override fun getSwipeDirs(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Returning 0 makes the empty-list placeholder and the ad rows unswipeable, so
                    // onSwiped's cast is only reached for rows of other holder types.
                    if (viewHolder !is FavoriteNamesAdapter.EmptyFavViewHolder && viewHolder !is NativeAdListViewHolder) {
                        return super.getSwipeDirs(
                            recyclerView,
                            viewHolder
                        )
                    }
                    return 0
                }
            }
        // Attaching the helper to the RecyclerView is what turns on swipe handling for its rows.
        val itemTouchHelper = ItemTouchHelper(itemSwipeCallback)
        itemTouchHelper.attachToRecyclerView(rvFavorites)
    }

    /*======================================= From OnFavoriteItemClick Interface them =========*/
    /**
     * function from OnFavoriteItemClick interface
     * activates when user taps share button in one of items in favorite list
     * usually it starts chooser of available apps in device
     */
    override fun onShareClick(favoriteName: FavouriteName) {
        shareTo(favoriteName.nameFavoutite)
    }

    /**
     * It's called when a user taps name to start editing on 'NameEditor' page
     * sending tapped name via Navigation Component to 'NameEditor' page
     * @param favoriteName - the name that a user taps to start editing it
     */
    override fun onEditClick(favoriteName: FavouriteName) {
        // Uses the generated navigation directions, and the name is set on the action before
        // navigate so the editor receives it as its nameToEdit argument.
        val action = FavouritesFragmentDirections.actionFavouritesFragmentToNameEditorFragment()
        action.nameToEdit = favoriteName.nameFavoutite
        findNavController().navigate(action)
    }

    /* ======================================== share and load Rewarded Video Ads ================= */

    private fun shareTo(name: String?) =
        ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setText(name)
            .startChooser()

    /**
     * Loads one rewarded video ad when the view is created and sets a listener on it; nothing in
     * this fragment shows the ad.
     */
    private fun initVideoReward() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(requireContext())
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
        mRewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            // Closing the ad or granting the reward both start a fresh load, so another ad is
            // requested after each use.
            override fun onRewardedVideoAdClosed() {
                loadViewRewardedAd()
            }

            override fun onRewarded(reward: RewardItem) {
                loadViewRewardedAd()
            }

            // A failed load only logs the error code and does not retry.
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad - Error Code: $errorCode")
            }

            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdLoaded() {}
            override fun onRewardedVideoAdOpened() {}
            override fun onRewardedVideoCompleted() {}
            override fun onRewardedVideoStarted() {}
        }
    }

    /**
     * Requests the same ad unit again with a newly built AdRequest.
     */
    private fun loadViewRewardedAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
    }
}
