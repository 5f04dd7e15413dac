/*
 * Displays a name received through navigation arguments and offers to copy it or open it in an
 * editor. onCreateView inflates the layout, binds the views, reads gamerName from the Safe Args
 * bundle into currentName and shows it. The copy and edit handlers both read currentName, so they
 * use whatever value is held there. requireArguments throws if the fragment was created without
 * arguments.
 */
package app.rentezo.alias.views.notifications

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.rentezo.alias.R

class SuggestedNameFragment : Fragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var tvName: TextView
    private lateinit var btnCopy: Button
    private lateinit var btnEdit: Button
    /**
     * Empty until onCreateView fills it from the arguments.
     */
    var currentName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_suggested_name, container, false)

        // View
        toolbar = view.findViewById(R.id.toolbar)
        tvName = view.findViewById(R.id.gamer_name)
        btnCopy = view.findViewById(R.id.btn_copy_sname)
        btnEdit = view.findViewById(R.id.btn_edit_name)

        //Toolbar
        setupToolbar()

        // Get passed name
        val args = SuggestedNameFragmentArgs.fromBundle(requireArguments())
        currentName = args.gamerName

        tvName.text = currentName

        //Event handler
        btnCopy.setOnClickListener {
            copyToClipboard()
        }

        btnEdit.setOnClickListener {
            goToEdit()
        }

        return view
    }

    private fun setupToolbar(){
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun copyToClipboard(){
        // Puts currentName on the clipboard as plain text under the label name_text, then confirms
        // with a short toast.
        val clip = ClipData.newPlainText("name_text", currentName)
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext(), getString(R.string.copy_to_clip), Toast.LENGTH_SHORT).show()
    }

    private fun goToEdit(){
        val action = SuggestedNameFragmentDirections.actionSuggestedNameFragmentToNameEditorFragment()
        // Passes the current name to the editor destination through the generated action's
        // nameToEdit argument.
        action.nameToEdit = currentName
        findNavController().navigate(action)
    }
}
