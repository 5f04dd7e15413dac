/*
 * Lets the user type a name, has the view model generate name variants, and lists them with the
 * chosen start, end and middle symbols around them. Generated names come in through LiveData to
 * setNamesToList, which copies them into originalGenNameList and marks a random few as blocked.
 * setStartEndSymbols then builds decorated copies for the adapter. The symbol dialogs and adapter
 * events call back into this fragment, and a blocked name is unlocked through a rewarded ad.
 * onDestroyView parks the names, input and symbols in a view model scoped to the nav graph, and
 * restoreState reads them back on the next onCreateView.
 */
package app.rentezo.alias.views.name_generator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.MiddleSymbol
import app.rentezo.alias.data.models.StartEndSymbol
import app.rentezo.alias.domain.models.GeneratedName
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.domain.viewmodels.HomeStateHandlerViewModel
import app.rentezo.alias.views.dialogs.ButtomSymbolDialogSelector
import app.rentezo.alias.views.dialogs.DialogMiddleSymbol
import app.rentezo.alias.views.dialogs.UnlockDialog
import app.rentezo.alias.views.name_generator.adapters.GenaratedNameAdapter
import app.rentezo.alias.views.ui_utils.LogGeneratedNameAddedToFavourites
import app.rentezo.alias.views.ui_utils.LogNameTyped
import app.rentezo.alias.views.ui_utils.LogScreenModeChange
import app.rentezo.alias.views.ui_utils.LogSymbolStartEndSelected
import app.rentezo.alias.views.ui_utils.hide
import app.rentezo.alias.views.ui_utils.hideKeyboard
import app.rentezo.alias.views.ui_utils.show

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

/**
 * One object handles the adapter's copy, edit, favourite and unlock events and the callbacks of
 * all three dialogs. Each dialog is handed this fragment as its listener.
 */
class NameGeneratorFragment : Fragment(), DIAware,
    GenaratedNameAdapter.OnGeneratedNameEventListener,
    ButtomSymbolDialogSelector.OnSelectedSymbol, DialogMiddleSymbol.OnMiddleSymbolSelected,
    UnlockDialog.OnViewAdClickListener {

    /**
     * Kodein takes the container from the Android context, and viewModelFactory is resolved lazily
     * on first access in onCreateView.
     */
    override val di: DI by di()
    private val viewModelFactory: GamerNameViewModelFactory by instance()

    /**
     * Created with the fragment as owner, so the same instance serves every view this fragment
     * instance creates.
     */
    private lateinit var viewModel: GamerNameViewModel
    /**
     * Scoped to the main_nav graph, so saved names, input and symbols outlive this fragment's view
     * while the user is on settings or the editor. Saved state comes from the graph's entry.
     */
    private val stateViewModel: HomeStateHandlerViewModel by navGraphViewModels(R.id.main_nav) {
        // The factory lambda runs only on first access; getBackStackEntry throws if main_nav is
        // not on the back stack at that moment.
        SavedStateViewModelFactory(
            requireActivity().application,
            findNavController().getBackStackEntry(R.id.main_nav)
        )
    }

    private lateinit var toolbar: Toolbar
    private lateinit var etNameInput: EditText
    private lateinit var btnSelectLeftSymbol: LinearLayout
    private lateinit var btnSelectRightSymbol: LinearLayout
    private lateinit var btnSelectMiddleSymbol: LinearLayout
    private lateinit var rvGeneratedNames: RecyclerView
    private lateinit var adapterNames: GenaratedNameAdapter
    private lateinit var tvEmptyNames: TextView
    private lateinit var tvStartSymbol: TextView
    private lateinit var tvEndSymbol: TextView
    private lateinit var tvMiddleSymbol: TextView
    /**
     * Null means no middle decoration. Unlike the start and end symbols, this field is not written
     * to stateViewModel in onDestroyView.
     */
    private var middleSymbolSelected: MiddleSymbol? = null

    val TAG: String = "NameGeneratorFragment"

    /**
     * Undecorated names with their blocked and favourite flags, in adapter order.
     * setStartEndSymbols always decorates from this list.
     */
    private val originalGenNameList = ArrayList<GeneratedName>()
    /**
     * Cleared and rebuilt on every setStartEndSymbols call; this is the list the adapter ends up
     * showing.
     */
    private val trasformetGenNameList = ArrayList<GeneratedName>()

    /**
     * An empty string means no symbol, yet the spaces stay: start "" and end "" turn "Neo" into "
     * Neo ".
     */
    private var startSymbol = "✭"
    private var endSymbol = "✭"

    /**
     * Adapter position of the name waiting to be unlocked, set by OnAdViewRequired and read in
     * OnViewAdClick.
     */
    private var unlockIndexName: Int? = null

    /**
     * The video-ad instance is shown on edit, while mRewardedVideoAd below is used only to unlock
     * blocked names.
     */
    private lateinit var mRewardedVideoAction: RewardedVideoAd
    private lateinit var mRewardedVideoAd: RewardedAd


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(GamerNameViewModel::class.java)

        val rootView = inflater.inflate(R.layout.fragment_name_generator, container, false)

        toolbar = rootView.findViewById(R.id.toolbar_editor)
        etNameInput = rootView.findViewById(R.id.et_name_input)
        rvGeneratedNames = rootView.findViewById(R.id.rv_gen_names)
        btnSelectLeftSymbol = rootView.findViewById(R.id.btn_left)
        btnSelectRightSymbol = rootView.findViewById(R.id.btn_right)
        btnSelectMiddleSymbol = rootView.findViewById(R.id.btn_middle)
        tvEmptyNames = rootView.findViewById(R.id.tv_no_names)
        tvStartSymbol = rootView.findViewById(R.id.tv_start_symbol)
        tvEndSymbol = rootView.findViewById(R.id.tv_end_symbol)
        tvMiddleSymbol = rootView.findViewById(R.id.tv_middle_symbol)

        setupToolbar()





        // initData must run before the observer and restoreState, since both reach setNamesToList,
        // which uses the lateinit adapterNames.
        initVideoReward()
        initData()

        // Actions
        btnSelectLeftSymbol.setOnClickListener {
            showSymbolDialogSelector(true)
        }

        btnSelectRightSymbol.setOnClickListener {
            showSymbolDialogSelector(false)
        }

        btnSelectMiddleSymbol.setOnClickListener {
            showMiddleSymbolSelector()
        }

        // Only the Done action generates names and consumes the event; other actions return false
        // and get default handling.
        etNameInput.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                generateNames()
                hideKeyboard(etNameInput)
                true
            } else
                false
        }

        // The observer is tied to the view lifecycle. An empty result is ignored, so the list
        // keeps whatever it showed before.
        viewModel.generatedNamesLiveData.observe(viewLifecycleOwner, Observer { namesList ->

            if (namesList.isNotEmpty()) {
                setNamesToList(namesList)
            }
        })


        // Runs after initData has shown the empty label, and hides it when names are restored.
        restoreState()

        return rootView
    }

    private fun setupToolbar() {
        // Returning true for every item marks any menu click as handled, known or not.
        toolbar.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                R.id.action_rotate -> changeScreenRotation()
                R.id.action_settings -> {
                    // navigate throws if the action is not available from the current destination;
                    // the exception is only printed.
                    try {
                        val action: NavDirections =
                            NameGeneratorFragmentDirections.actionNameGeneratorFragmentToSettingsFragment()
                        findNavController().navigate(action)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            true
        }
    }

    /**
     * Every flag is reset before new blocked indices are drawn, so blocked marks from an earlier
     * round never pile up. The name objects from namesList are modified in place.
     */
    private fun setNamesToList(namesList: List<GeneratedName>) {
        originalGenNameList.clear()
        originalGenNameList.addAll(namesList)
        for (gamerName in originalGenNameList) {
            gamerName.isBlocked = false
        }
        val blockList = blockGamerList(namesList.size)

        for (index in blockList)
            originalGenNameList[index].isBlocked = true

        // setStartEndSymbols at the end replaces this raw list with the decorated copies.
        adapterNames.addNamesToList(originalGenNameList)

        setStartEndSymbols()
    }

    /**
     * Each field is set to null after it is read, so a value is used once. A later view relies
     * only on what onDestroyView stores again.
     */
    private fun restoreState() {
        if (stateViewModel.nameStateList != null) {
            hide(tvEmptyNames)
            // Blocked flags are drawn anew here, since setNamesToList resets and re-picks them; a
            // name unlocked before may be blocked again.
            setNamesToList(stateViewModel.nameStateList!!)
            stateViewModel.nameStateList = null
        }

        if (stateViewModel.nameInput != null) {
            // Setting the text does not generate names; only the Done action does.
            etNameInput.setText(stateViewModel.nameInput)
            stateViewModel.nameInput = null
        }

        if (stateViewModel.startSymbol != null) {
            // The names restored above were decorated with the field values at that time;
            // assigning the symbols here does not run setStartEndSymbols again.
            startSymbol = stateViewModel.startSymbol!!
            tvStartSymbol.text = startSymbol
            stateViewModel.startSymbol = null
        }

        if (stateViewModel.endSymbol != null) {
            endSymbol = stateViewModel.endSymbol!!
            tvEndSymbol.text = endSymbol
            stateViewModel.endSymbol = null
        }

    }

    /**
     * video ad reward
     */
    private fun initVideoReward() {

        // A RewardedAd starts loading at once; a new one replaces it after each close (see
        // OnViewAdClick).
        mRewardedVideoAd = getNewRewardedAdd()

        mRewardedVideoAction = MobileAds.getRewardedVideoAdInstance(requireContext())
        // The video-ad instance is loaded here and again after each close or reward, so it can be
        // ready for the next edit.
        mRewardedVideoAction.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", AdRequest.Builder().build())
        mRewardedVideoAction.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLeftApplication() {
            }

            override fun onRewardedVideoAdClosed() {
                loadViewRewardedAd()
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad - Error Code: $errorCode")
            }

            override fun onRewardedVideoAdLoaded() {
            }

            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoStarted() {
            }

            override fun onRewarded(reward: RewardItem?) {
                loadViewRewardedAd()
            }

            override fun onRewardedVideoCompleted() {
            }
        }
    }

    /**
     * Returns at once while the load goes on; isLoaded stays false until it finishes. A failed
     * load is only logged, so the returned object stays unloaded.
     */
    fun getNewRewardedAdd(): RewardedAd {
        val admob = RewardedAd(requireContext(), "YOUR_REWARDED_AD_UNIT_ID")
        admob.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdFailedToLoad(error: LoadAdError?) {
                Log.e(TAG, error?.message.toString())
            }
        })
        return admob
    }

    private fun loadViewRewardedAd() {
        mRewardedVideoAction.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID", AdRequest.Builder().build())
    }

    /**
     * No result is returned here. The names reach the list through the generatedNamesLiveData
     * observer set up in onCreateView.
     */
    private fun generateNames() {
        //Reset UI
        hide(tvEmptyNames)

        // The empty label is hidden above even when the input is then rejected as blank.
        val nameInput: String = etNameInput.text?.trim().toString()

        //Check Input Error
        if (nameInput.isNullOrBlank()) {
            etNameInput.error = getString(R.string.error_black)
            return
        }

        //Generate Names base on Name inputted
        viewModel.generateNamesLis(nameInput)

        LogNameTyped(requireContext(), nameInput)
    }

    private fun showSymbolDialogSelector(isStartSymbol: Boolean) {
        val bottomSheetSymbolDialog = ButtomSymbolDialogSelector.newInstance()
        // The flag comes back in OnSymbolClick and tells which side to update.
        bottomSheetSymbolDialog.setOnSymbolSelectedListener(this, isStartSymbol)
        // Shown on childFragmentManager, while the unlock dialog uses parentFragmentManager.
        bottomSheetSymbolDialog.show(childFragmentManager, bottomSheetSymbolDialog.tag)
    }

    private fun showMiddleSymbolSelector() {
        val bottomSheetMiddleSymbolDialog = DialogMiddleSymbol.newInstance()
        bottomSheetMiddleSymbolDialog.setUpSymbolSelectionListener(this)
        bottomSheetMiddleSymbolDialog.show(childFragmentManager, bottomSheetMiddleSymbolDialog.tag)
    }

    private fun initData() {
        //initialize adapter
        rvGeneratedNames.layoutManager = LinearLayoutManager(requireContext())
        // Starts empty; addNamesToList replaces its contents later.
        adapterNames = GenaratedNameAdapter(requireContext(), ArrayList(), this)
        rvGeneratedNames.adapter = adapterNames

        show(tvEmptyNames)
    }

    private fun changeScreenRotation() {
        // The current orientation of the configuration decides the flip; a forced orientation
        // stays until the next tap.
        val currentOrientation = resources.configuration.orientation

        if (currentOrientation == ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            LogScreenModeChange(requireContext(), SCREEN_ORIENTATION_PORTRAIT)
        } else {
            // Each tap flips the current mode.
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            LogScreenModeChange(requireContext(), SCREEN_ORIENTATION_LANDSCAPE)
        }
    }


    /**
     * The clip label "name_text" is only a description for the clipboard; the pasted text is
     * nameGen.
     */
    override fun OnCopyClick(nameGenerated: GeneratedName) {
        val clip = ClipData.newPlainText("name_text", nameGenerated.nameGen)
        val clipboard = context?.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext(), getString(R.string.copy_to_clip), Toast.LENGTH_SHORT)
            .show()
    }

    override fun OnEditClick(nameGenerated: GeneratedName) {

        // The ad is shown if it is ready, but navigation below runs right away, without waiting
        // for the ad.
        if (mRewardedVideoAction.isLoaded) {
            mRewardedVideoAction.show()
        }

        val action =
            NameGeneratorFragmentDirections.actionNameGeneratorFragmentToNameEditorFragment()
        action.setNameToEdit(nameGenerated.nameGen)
        findNavController().navigate(action)
    }

    /**
     * The name is stored as a local favourite, sent to the server and marked at its adapter
     * position. originalGenNameList is not updated here.
     */
    override fun OnFavoriteAdd(nameGenerated: GeneratedName, pos: Int) {
        viewModel.insertNewFavouriteName(nameGenerated.nameGen)
        viewModel.pushNameToServer(name = nameGenerated.nameGen)
        adapterNames.addToFavorites(pos)
        Toast.makeText(requireContext(), getString(R.string.toast_add_to_favs), Toast.LENGTH_SHORT)
            .show()

        //Notify event log
        LogGeneratedNameAddedToFavourites(requireContext(), nameGenerated)
    }

    /**
     * The position is kept so the reward callback knows which name to unlock.
     */
    override fun OnAdViewRequired(pos: Int) {
        unlockIndexName = pos
        showDialogUnlockName()
    }

    fun showDialogUnlockName() {
        val unlockDialogFrag = UnlockDialog()
        unlockDialogFrag.setOnViewAdClickListener(this)
        unlockDialogFrag.show(parentFragmentManager, "unlock_dialog")
    }

    /**
     * With an ad ready, the name is unlocked only when the reward is earned; closing early leaves
     * it blocked but still loads a new ad. With no ad ready, the name is unlocked at once and the
     * index cleared. The adapter position matches the index in originalGenNameList because the
     * decorated list is built in the same order.
     */
    override fun OnViewAdClick() {
        if (mRewardedVideoAd.isLoaded) {
            val adCallback: RewardedAdCallback = object : RewardedAdCallback() {

                override fun onRewardedAdClosed() {
                    // A RewardedAd can be shown only once, so a fresh one is loaded after each
                    // close.
                    mRewardedVideoAd = getNewRewardedAdd()
                }

                override fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem) {
                    adapterNames.unLockName(unlockIndexName!!)
                    // The flag is also cleared in the source list, so the unlock survives the next
                    // setStartEndSymbols rebuild.
                    originalGenNameList[unlockIndexName!!].isBlocked = false
                }
            }
            mRewardedVideoAd.show(requireActivity(), adCallback)
        } else {
            if (unlockIndexName != null) {
                adapterNames.unLockName(unlockIndexName!!)
                originalGenNameList[unlockIndexName!!].isBlocked = false
            }
            unlockIndexName = null
            Log.d(TAG, "Video Reward Ad no ready to Show")
        }
    }

    /**
     * For example, left "[" and right "]" show "[, ]" on the button and turn "Neo" into "✭ [Neo]
     * ✭". A pair of empty strings shows the placeholder text instead.
     */
    override fun OnMiddleSymbolClick(middleSymbol: MiddleSymbol) {
        middleSymbolSelected = middleSymbol

        setStartEndSymbols()

        if (middleSymbol.symbols_left == "" && middleSymbol.symbol_right == "")
            tvMiddleSymbol.text = getString(R.string.empty_text_symbol)
        else
            tvMiddleSymbol.text = middleSymbol.symbols_left + ", " + middleSymbol.symbol_right
    }

    /**
     * An empty choice is stored as "" and shown as the placeholder text; only non-empty choices
     * are logged.
     */
    override fun OnSymbolClick(symbol: StartEndSymbol, isStartSymbol: Boolean) {
        if (isStartSymbol) {
            startSymbol = symbol.symbol
            if (symbol.symbol == "")
                tvStartSymbol.text = getString(R.string.empty_text_symbol)
            else {
                tvStartSymbol.text = startSymbol
                LogSymbolStartEndSelected(requireContext(), symbol)
            }
        } else {
            endSymbol = symbol.symbol
            if (symbol.symbol == "")
                tvEndSymbol.text = getString(R.string.empty_text_symbol)
            else {
                tvEndSymbol.text = endSymbol
                LogSymbolStartEndSelected(requireContext(), symbol)
            }
        }

        setStartEndSymbols()
    }

    /**
     * With start "✭", end "✭" and no middle symbol, "Neo" becomes "✭ Neo ✭". New GeneratedName
     * objects are built with the flags as they stand now, so changes made later to adapter items
     * do not reach originalGenNameList.
     */
    private fun setStartEndSymbols() {

        trasformetGenNameList.clear()

        for (name in originalGenNameList) {
            if (middleSymbolSelected != null) {
                trasformetGenNameList.add(
                    GeneratedName("$startSymbol ${middleSymbolSelected?.symbols_left}${name.nameGen}${middleSymbolSelected?.symbol_right} $endSymbol",
                        name.isBlocked, name.isAddedToFav)
                )
            } else {
                trasformetGenNameList.add(
                    GeneratedName(
                        "$startSymbol ${name.nameGen} $endSymbol", name.isBlocked,
                        name.isAddedToFav
                    )
                )
            }

        }

        adapterNames.addNamesToList(trasformetGenNameList)
    }

    /**
     * Returns NUM_BLOCK different random indices in 0 until listSize. For example, size 10 might
     * give [3, 7, 0, 5]. For size 0 it returns an empty list.
     */
    fun blockGamerList(listSize: Int): ArrayList<Int> {
        val listTmp = ArrayList<Int>()

        if (listSize > 0) {
            // shuffled then take gives distinct indices, and take returns fewer when listSize is
            // below NUM_BLOCK: for size 2 both indices are blocked.
            listTmp.addAll((0 until listSize).shuffled().take(GenaratedNameAdapter.NUM_BLOCK))
        }

        return listTmp
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The undecorated names are stored, so restoreState reapplies the current symbols. A copy is
        // stored, as the next setNamesToList clears originalGenNameList before refilling it.
        if (originalGenNameList.size > 0) {
            stateViewModel.nameStateList = ArrayList(originalGenNameList)
        }

        // Trimmed the same way as in generateNames; blank input is not saved.
        val nameInput: String = etNameInput.text?.trim().toString()
        if (!nameInput.isNullOrBlank()) {
            stateViewModel.nameInput = nameInput
        }

        // A blank symbol is not saved, so restoreState leaves the field as it is. That includes
        // the "" that an empty choice sets.
        if (!startSymbol.isNullOrBlank())
            stateViewModel.startSymbol = startSymbol

        if (!endSymbol.isNullOrBlank())
            stateViewModel.endSymbol = endSymbol
    }


}
