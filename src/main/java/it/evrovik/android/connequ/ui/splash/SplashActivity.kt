/*
 * Routes app start: a stored, unexpired access token sends the user straight to MainActivity and
 * closes this activity. Otherwise the session is cleared through logout and the splash navigation
 * graph is shown. The layout is set only on that second path, so the logged-in path never draws
 * this screen.
 */
package it.evrovik.android.connequ.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.PiquadroApplication
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.databinding.ActivitySplashBinding
import it.evrovik.android.connequ.utils.SharedPreferencesManager

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    val mSharedPref = SharedPreferencesManager(PiquadroApplication.applicationContext())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        // expireToken is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. A value of 0 counts as no expiry, so such a token goes to login.
        if (!mSharedPref.accessToken.isNullOrEmpty() && mSharedPref.expireToken != null && mSharedPref.expireToken != 0L && mSharedPref.expireToken!! > System.currentTimeMillis()) {
            // A news notification's id is handed on as FormLoginFragment does; -1 when none applies.
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra("notification_type", "notification_type_news")
            mainIntent.putExtra("notification_news_id", intent.getIntExtra("notification_news_id", -1))
            startActivity(mainIntent)
            finish()
            return
        }
        goToLogin()
    }

    private fun goToLogin() {
        mSharedPref.logout()
        setContentView(binding.root)
        val navController = Navigation
            .findNavController(this, R.id.nav_host_fragment_activity_splash)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.splash_navigation)
        // A null cookiesEnabled picks the launcher destination first; any stored value starts at
        // the splash.
        graph.setStartDestination(if (mSharedPref.cookiesEnabled == null) R.id.navigation_launcher else R.id.navigation_splash)
        navController.graph = graph
        // An intent carrying Logout=true skips the splash animation and opens login on tab 0.
        if (intent != null && intent.getBooleanExtra("Logout", false)) {
            val bundle = Bundle()
            bundle.putInt("tab_position", 0)
            navController.navigate(
                R.id.action_navigation_splash_to_navigation_login,
                bundle
            )
        }
    }
}
