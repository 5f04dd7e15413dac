/*
 * Shows a bottom sheet that lists symbol categories and lets the user unlock one by watching a
 * rewarded video ad. Categories flow from the view model's allCategories LiveData into the
 * adapter. Tapping a category's unlock action stores it in categoryToUnlock and opens an
 * UnlockDialog that reports back to this sheet. When that dialog reports a view-ad click, the
 * preloaded ad is shown, and the reward callback unlocks the stored category by id through the
 * view model. The ad listener is attached in onCreateView and detached in onDestroyView.
 */
package app.rentezo.alias.views.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.CategorySymbol
import app.rentezo.alias.domain.viewmodels.SymbolsViewModel
import app.rentezo.alias.domain.viewmodels.SymbolsViewModelFactory
import app.rentezo.alias.views.dialogs.adapter.AdapterSymbolUnlocker

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class SymbolUnLockDialog : BottomSheetDialogFragment(), DIAware, AdapterSymbolUnlocker.OnCategorySymbolUnlockListener,
    UnlockDialog.OnViewAdClickListener {
    override val di by di()
    /**
     * Resolved lazily from the DI container and first read in onCreateView, where it builds the
     * view model scoped to this fragment.
     */
    private val symbolsViewModelFactory: SymbolsViewModelFactory by instance()

    private lateinit var symbolViewModel: SymbolsViewModel
    private lateinit var adapter : AdapterSymbolUnlocker
    private lateinit var rvCategories: RecyclerView
    private lateinit var mRewardedVideoAd: RewardedVideoAd

    /**
     * Set only by onUnlockClick and read only in onRewarded; while it is still null, a reward
     * unlocks nothing.
     */
    private var categoryToUnlock: CategorySymbol? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        symbolViewModel = ViewModelProvider(this, symbolsViewModelFactory).get(SymbolsViewModel::class.java)

        val view = inflater.inflate(R.layout.dialog_symbol_unlock, container)
        rvCategories = view.findViewById(R.id.rv_symbol_cat)

        // initView has to run before the observer is registered, because onChanged writes into
        // adapter, a lateinit that initView assigns.
        initView()
        initVideoReward()

        // Tied to viewLifecycleOwner, so delivery stops when the sheet's view is destroyed; each
        // emission passes the whole category list to the adapter.
        symbolViewModel.allCategories.observe(viewLifecycleOwner, object : Observer<List<CategorySymbol>> {
            override fun onChanged(list: List<CategorySymbol>) {
                adapter.addSymbolCategories(list)
            }
        })

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container can only be looked up once the dialog is showing, so forcing
        // the expanded state waits for the show callback.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws if the dialog has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun initView() {
        // Starts empty; rows arrive later through addSymbolCategories when the LiveData emits.
        val list : MutableList<CategorySymbol> = ArrayList()
        adapter = AdapterSymbolUnlocker(list, this)

        rvCategories.layoutManager = LinearLayoutManager(requireContext())
        rvCategories.adapter = adapter
    }


    private fun initVideoReward() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(requireContext())
        // Loading starts as soon as the view is built; OnViewAdClick shows the ad only if this
        // load has finished.
        mRewardedVideoAd.loadAd(REWARDED_VIDEO_AD_ID, AdRequest.Builder().build())
        mRewardedVideoAd.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            // Starts loading the next ad first, then unlocks the remembered category by its
            // id_category.
            override fun onRewarded(item: RewardItem) {
                loadViewRewardedAd()

                categoryToUnlock?.let { symbolViewModel.unlockCategoryById(it.id_category) }
            }

            override fun onRewardedVideoAdLeftApplication() {

            }

            // Closing also reloads, so an ad that was closed without a reward still leaves a fresh
            // one loading.
            override fun onRewardedVideoAdClosed() {
                loadViewRewardedAd()
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

            }

            override fun onRewardedVideoAdLoaded() {

            }

            override fun onRewardedVideoAdOpened() {

            }

            override fun onRewardedVideoStarted() {

            }

            override fun onRewardedVideoCompleted() {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad outlives the sheet, so it lets go of this sheet's listener; onCreateView sets a
        // new one.
        mRewardedVideoAd.setRewardedVideoAdListener(null)
    }

    private fun loadViewRewardedAd() {
        mRewardedVideoAd.loadAd(REWARDED_VIDEO_AD_ID, AdRequest.Builder().build())
    }

    companion object {
        private const val REWARDED_VIDEO_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        fun newInstance(): SymbolUnLockDialog {
            return SymbolUnLockDialog()
        }
    }

    /**
     * Called by the adapter; the category is kept because the reward that unlocks it arrives
     * later, through the ad listener.
     */
    override fun onUnlockClick(category: CategorySymbol) {
        categoryToUnlock = category
        showDialogUnlockName()
    }


    fun showDialogUnlockName() {
        val unlockDialog = UnlockDialog()
        unlockDialog.setOnViewAdClickListener(this)
        // Shown through parentFragmentManager under the tag unlock_dialog, with this sheet as its
        // click listener.
        unlockDialog.show(parentFragmentManager, "unlock_dialog")
    }

    /**
     * If no ad has finished loading, the tap does nothing and no category is unlocked.
     */
    override fun OnViewAdClick() {
        if (mRewardedVideoAd.isLoaded) {
            mRewardedVideoAd.show()
        }
    }
}
