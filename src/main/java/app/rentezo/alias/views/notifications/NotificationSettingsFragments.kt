/*
 * Shows two switches for notification preferences and keeps them in step with AuthViewModel.
 * onViewCreated gets the view model through a Kodein-injected factory, binds the views, fills each
 * switch from its saved value, and only then attaches listeners that write changes back. The
 * toolbar's navigation button pops the back stack.
 */
package app.rentezo.alias.views.notifications

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.rentezo.alias.R
import app.rentezo.alias.domain.viewmodels.AuthViewModel
import app.rentezo.alias.domain.viewmodels.AuthViewModelFactory
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.instance

class NotificationSettingsFragments: Fragment(R.layout.fragment_notification_settings), DIAware {
    override val di: DI by di()

    private val authViewModelFactory: AuthViewModelFactory by instance()
    private lateinit var authViewModel: AuthViewModel

    private lateinit var toolbar: Toolbar
    private lateinit var switchNewStyles: SwitchCompat
    private lateinit var switchNames: SwitchCompat



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the same AuthViewModel instance comes back
        // when the view is recreated while the fragment lives.
        authViewModel = ViewModelProvider(this, authViewModelFactory)[AuthViewModel::class.java]

        toolbar = view.findViewById(R.id.toolbar_notification_settings)
        switchNewStyles = view.findViewById(R.id.swith_new_style)
        switchNames = view.findViewById(R.id.swith_likes_notification)

        setupToolbar()

        //Init switches with saved config
        switchNewStyles.isChecked = authViewModel.getNotificationConfigNewStyles()
        switchNames.isChecked = authViewModel.getNotificationConfigVoteInNames()

        // Listeners are attached after the initial isChecked values, so filling the switches from
        // saved config does not call the setters back.
        switchNewStyles.setOnCheckedChangeListener { compoundButton, isChecked ->
            authViewModel.setNotificationConfigNewStyles(isChecked)
        }
        switchNames.setOnCheckedChangeListener { compoundButton, isChecked ->
            authViewModel.setNotificationConfigVoteInNames(isChecked)
        }
    }

    private fun setupToolbar(){
        toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }


}
