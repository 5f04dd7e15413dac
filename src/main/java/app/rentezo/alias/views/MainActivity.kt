/*
 * Wires the nav host's controller to the bottom bar and hides that bar on every destination that
 * has no matching menu item.
 */
package app.rentezo.alias.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.rentezo.alias.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the main_nav graph; the bottom bar reaches the generator, the names list and the
 * favourites.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout given to the constructor is set during super.onCreate, so the nav host
        // fragment can only be looked up after that call.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        bottomNav.setupWithNavController(navController)
        // Menu item ids double as destination ids: a screen outside the bar's menu gets View.GONE,
        // and returning to a tab shows the bar again.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNav.visibility = if (bottomNav.menu.findItem(destination.id) != null) View.VISIBLE else View.GONE
        }
    }
}
