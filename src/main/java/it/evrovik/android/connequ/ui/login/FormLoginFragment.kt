/*
 * Drives the email and password login form. It checks the input, asks the view model to create a
 * customer access token, and reacts to each network state collected from the repository flow. A
 * returned token is saved in the shared preferences and used to fetch the customer id. Once the id
 * arrives, MainActivity starts with the news id given to this fragment and the hosting activity
 * finishes. Most failures clear the loading flag and show a dialog.
 */
package it.evrovik.android.connequ.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import it.evrovik.android.connequ.MainActivity
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentFormLoginBinding
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils

/**
 * idNews is passed to MainActivity as notification_news_id, and it stays -1 when no news id is
 * supplied.
 */
class FormLoginFragment(private val idNews: Int = -1) : BaseFragment<FragmentFormLoginBinding, FormLoginViewModel>() {

    override var binding: FragmentFormLoginBinding? = null
    override var viewModel: FormLoginViewModel? = null

    override val layoutResource: Int = R.layout.fragment_form_login


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it survives view recreation together with
        // its repository state.
        viewModel = ViewModelProvider(this).get(FormLoginViewModel::class.java)
        binding = FragmentFormLoginBinding.bind(view)
        binding!!.btnLogin.setOnClickListener { view ->
            val email = binding!!.etEmail.text.toString()
            val password = binding!!.etPassword.text.toString()
            // The email is validated first. The only password rule is that it is non-empty.
            if (Utils.isValidEmail(email)) {
                if (password.isEmpty()) {
                    DialogUtils.showDialog(
                        activity,
                        getString(R.string.app_name),
                        getString(R.string.password_error)
                    )
                } else {
                    viewModel?.setLoading(true)
                    // The user name is stored before the request is sent, so it is kept even when
                    // the login later fails.
                    mSharedPref.setUserName(email)
                    // No result is returned here. The outcome comes back through the repository
                    // flow collected below and is handled in onShopifyResponse.
                    viewModel?.loginUser(view.context, email, password)
                }
            } else {
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.email_error)
                )

            }
        }
        binding!!.tvRecPass.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.navigation_reset_psw)
        }

        // Collection is tied to this view and only runs while resumed, and onResume first clears
        // the flow, so a state left over from an earlier visit is not replayed into a second
        // navigation or dialog.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // If the view model or its repository is null, nothing is collected.
            viewModel?.repository?.dataNetworkState?.collect { onShopifyResponse(it) }
        }
        

    }


    private fun onShopifyResponse(response: NetworkRepository.NetworkState?) {

        when (response) {
            is NetworkRepository.NetworkState.NetworkSuccessLogin -> {
                // A non-empty customerUserErrors list is checked first, so it counts as a failed
                // login even if a token is also present.
                if (response.data?.customerAccessTokenCreate?.customerUserErrors != null && response.data!!.customerAccessTokenCreate?.customerUserErrors?.isNotEmpty() == true) {
                    viewModel?.setLoading(false)
                    // Confirming opens the account recovery page in the browser
                    DialogUtils.showDialog(
                        activity, getString(R.string.app_name),
                        getString(R.string.login_error),
                        getString(R.string.conferma),
                        getString(R.string.annulla),
                        { dialog, _ ->
                            context?.let {
                                Utils.openExternalBrowser(
                                    it,
                                    getString(R.string.recover_customer_account_url)
                                )
                            }
                            dialog.cancel()
                        },
                        { dialog, _ -> dialog.cancel() }
                    )
                } else {
                    // This branch has no user errors, so a missing token is the only case left
                    // that is treated as an error.
                    val serverToken = response.data?.customerAccessTokenCreate?.customerAccessToken
                    if (serverToken != null) {
                        mSharedPref.accessToken = serverToken.accessToken
                        // The expiry is stored as milliseconds. It becomes null when the response
                        // has no expiresAt.
                        mSharedPref.expireToken = serverToken.expiresAt?.millis
                        context?.let {
                            // The loading flag stays on here. The customer lookup reports back
                            // through the same flow as NetworkSuccessGetUserInfo, which clears the
                            // flag.
                            viewModel?.getUserInfo(
                                it,
                                serverToken.accessToken
                            )
                        }
                    } else {
                        viewModel?.setLoading(false)
                        DialogUtils.showDialog(
                            activity,
                            getString(R.string.app_name),
                            getString(R.string.generic_error)
                        )
                    }
                }
            }
            is NetworkRepository.NetworkState.NetworkError -> {
                viewModel?.setLoading(false)
                // A null server message falls back to the generic error text.
                val error = response.message ?: getString(R.string.generic_error)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    error
                )
            }
            is NetworkRepository.NetworkState.NetworkSuccessGetUserInfo -> {
                viewModel?.setLoading(false)
                // An empty string is stored when the response has no customer id.
                mSharedPref.userId = response.data?.customer?.id?.toString() ?: ""
                mSharedPref.setFirstTime(false)
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("notification_type", "notification_type_news")
                intent.putExtra("notification_news_id", idNews)
                startActivity(intent)
                // Finishing the activity means the back button no longer returns to the login
                // screen.
                activity?.finish()

            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // This resets the repository state before the resumed collector starts. It relies on
        // onViewCreated, which runs before onResume, having already assigned viewModel.
        viewModel!!.repository.cleanStateFlow()
    }

}
