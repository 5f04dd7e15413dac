/*
 * Shows a paged list of gamer names with a highlighted top name, and lets the user copy names to
 * the clipboard or vote on list items. onCreateView gets the view model from an injected factory,
 * binds the views, builds the adapter in initView, then observes three view-model streams. Paged
 * data goes to the adapter, the top name fills the header text and like button, and vote results
 * update the list. Vote taps arrive through onVote, which saves the tapped item and position for
 * the vote-state observer to read later.
 */
package app.rentezo.alias.views.name_list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.rentezo.alias.R
import app.rentezo.alias.data.models.UserGamerName
import app.rentezo.alias.domain.common.VoteState
import app.rentezo.alias.domain.viewmodels.GamerNameViewModel
import app.rentezo.alias.domain.viewmodels.GamerNameViewModelFactory
import app.rentezo.alias.views.name_list.adapter.AdapterPaginatedGamerNames
import app.rentezo.alias.views.name_list.adapter.LoadStateAdapterNameList
import app.rentezo.alias.views.name_list.adapter.UserNamesAdapter

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class NameListFragment : Fragment(), DIAware,
    UserNamesAdapter.OnUserGamerNameItemTouchEventListener {

    val TAG = "NameListFragment"

    override val di: DI by di()
    private val viewModelFactory by instance<GamerNameViewModelFactory>()
    private lateinit var viewModel: GamerNameViewModel
    private lateinit var tvTopGamerName: TextView
    private lateinit var progressResquest: ProgressBar
    private lateinit var rvNamesList: RecyclerView
    private lateinit var adapterNames: AdapterPaginatedGamerNames
    private lateinit var btnCopyTop: Button
    private lateinit var btnLike: Button
    /**
     * Holds the latest top name; it stays null until the first emission, so the copy button does
     * nothing before then.
     */
    private var currentTop: UserGamerName? = null
    /**
     * Holds only the most recent tap, so a second vote before the first result arrives replaces
     * the position and item the VoteOk branch will use.
     */
    private var currentVotePos : Int? = null
    private var toVote : UserGamerName? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(GamerNameViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_name_list, container, false)
        tvTopGamerName = view.findViewById(R.id.tv_top_gamer_name)
        progressResquest = view.findViewById(R.id.pb_loading_list)
        rvNamesList = view.findViewById(R.id.rv_names_users)
        btnCopyTop = view.findViewById(R.id.btn_copy_top)
        btnLike = view.findViewById(R.id.btn_like_count_top)
        // Must run before the observers are registered, because the paged-data observer calls
        // adapterNames.
        initView()

        viewModel.pagedNames.observe(viewLifecycleOwner, Observer {
            // Passing the view lifecycle ties paging work to the view, not to the fragment.
            adapterNames.submitData(viewLifecycleOwner.lifecycle, it)
        })

        viewModel.topGamerName.observe(viewLifecycleOwner, Observer {
            this.currentTop = it
            tvTopGamerName.text = it.name
            btnLike.text = it.vote_score.toString()
        })

        // Only VoteError and VoteOk are handled; any other state is ignored.
        viewModel.voteStateListener.observe(viewLifecycleOwner, Observer {
            when(it){
                is VoteState.VoteError -> showErrorText(it.msg)
                is VoteState.VoteOk -> {
                    if (currentVotePos != null && toVote != null){
                        // Flips the item at the position saved by onVote to the opposite of the
                        // vote state it had when tapped; a null my_vote counts as not voted. It
                        // only runs when both saved values are set.
                        notifyToAdapter(currentVotePos!!, toVote!!.my_vote != true)
                    }
                }
                else -> {}
            }
        })

        btnCopyTop.setOnClickListener {
            currentTop?.let {
                copyToClipBoard(it.name)
            }
        }

        return view
    }

    private fun notifyToAdapter(position: Int, value: Boolean) {
        adapterNames.notifyVoteToList(position, value)
    }

    fun showErrorText(errorMsg: String) {
        Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
    }

    private fun initView() {
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        val divDecorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.div_separator
        )?.let {
            divDecorator.setDrawable(it)
        }
        adapterNames = AdapterPaginatedGamerNames(this)
        rvNamesList.layoutManager = LinearLayoutManager(requireContext())
        // Wraps the adapter with a footer that shows load state; its retry action reloads the
        // failed page.
        rvNamesList.adapter = adapterNames.withLoadStateFooter(
            LoadStateAdapterNameList {
                adapterNames.retry()
            }
        )
        rvNamesList.addItemDecoration(divDecorator)
    }

    override fun onCopy(gamerName: UserGamerName) {
        copyToClipBoard(gamerName.name)
    }

    override fun onVote(gamerName: UserGamerName, position: Int) {
        toVote = gamerName
        currentVotePos = position
        // The id is forced non-null, so an item without an id throws here. The position is passed
        // along with the id.
        viewModel.voteUserName(gamerName.id!!, position)
    }

    private fun copyToClipBoard(text: String) {
        val clipData = ClipData.newPlainText("name_text", text)
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            clipData
        )
        // The confirmation text comes from a string resource and is shown for every copy, whether
        // from the top name or a list item.
        Toast.makeText(requireContext(), getString(R.string.copy_to_clip), Toast.LENGTH_SHORT).show()
    }

}
