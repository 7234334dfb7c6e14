/*
 * Shows an account's name, login and email. The progress and content views both start hidden. The
 * view model's loading flag then switches between them, and an arriving account forces the content
 * on. onCreate must run initViews before initObservers, because the observer callbacks write to
 * the lateinit views that initViews assigns.
 */
package io.github.talvezo.tv2.mobile.features.profile.tele

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.utils.setOnSafeClickListener

class ProfileTeleActivity : BaseTeleActivity() {

    private lateinit var progressBar: View
    private lateinit var profileLayout: View
    private lateinit var backButton: View
    private lateinit var logoutButton: View
    /**
     * Built through the shared factory, so the instance and its loaded account survive
     * configuration changes.
     */
    private val viewModel: ProfileTeleViewModel by viewModels { ProfileTeleViewModel.factory }

    override fun getContentViewId(): Int = R.layout.activity_tele_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        progressBar = findViewById(R.id.progress_bar)
        profileLayout = findViewById(R.id.profile_layout)

        backButton = findViewById(R.id.back_button)
        logoutButton = findViewById(R.id.logout_button)

        // Both views stay hidden until the view model reports loading or an account, so nothing
        // flashes before the first value.
        progressBar.visibility = View.GONE
        profileLayout.visibility = View.GONE

        backButton.setOnSafeClickListener {
            onBackPressed()
        }
        logoutButton.setOnSafeClickListener {
            viewModel.logout()
        }
    }

    private fun initObservers() {
        viewModel.errorLiveData.observe(this) { onError(it) }
        viewModel.isLoadingLiveData.observe(this) {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
            profileLayout.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.accountLiveData.observe(this) {
            // Content is forced visible here. On success the account is set at once, but the
            // loading false posted from doFinally lands later.
            progressBar.visibility = View.GONE
            profileLayout.visibility = View.VISIBLE

            findViewById<TextView>(R.id.name_text_view).text = it.name
            findViewById<TextView>(R.id.login_text_view).text = it.login
            findViewById<TextView>(R.id.email_text_view).text = it.email
        }
    }

    override fun onHandleAuthError() = false

    companion object {

        /**
         * No extras are passed, because the view model restores or loads the account itself.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ProfileTeleActivity::class.java))
        }
    }
}
