/*
 * Shows the about screen: the toolbar's back icon pops the back stack, and the privacy policy text
 * opens PRIVACY_POL_URL in whatever app handles ACTION_VIEW.
 */
package app.rentezo.alias.views.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.rentezo.alias.PRIVACY_POL_URL
import app.rentezo.alias.R

/**
 * About the app, with the link to the privacy policy.
 */
class AboutFragment : Fragment(R.layout.fragment_about) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar_about_app).setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        view.findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            // This is an implicit view intent, so if no installed app can open the link,
            // startActivity throws ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POL_URL)))
        }
    }
}
