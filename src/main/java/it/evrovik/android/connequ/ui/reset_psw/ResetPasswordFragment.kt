/*
 * Drives the reset-password screen: the button checks the typed email, turns loading on and asks
 * the view model to send a recovery request, while a coroutine collects the repository's network
 * state and turns each result into a dialog. Loading is turned off only when a restore-password
 * success or an error state arrives. onResume clears the repository's state flow and sets up the
 * toolbar each time the screen comes back.
 */
package it.evrovik.android.connequ.ui.reset_psw

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentResetPasswordBinding
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils
import kotlinx.coroutines.launch

class ResetPasswordFragment: BaseFragment<FragmentResetPasswordBinding, ResetPasswordViewModel>() {

    override val layoutResource: Int = R.layout.fragment_reset_password
    override var binding: FragmentResetPasswordBinding? = null
    override var viewModel: ResetPasswordViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set here, before the listener and collector below use it; the click
        // handler's binding!! relies on this.
        binding = FragmentResetPasswordBinding.bind(view)
        viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)


        binding?.btnReset?.setOnClickListener {
            val email = binding!!.etEmail.text.toString()
            // An invalid email only shows an error dialog; loading is not started and no request
            // is sent.
            if (Utils.isValidEmail(email)) {
                viewModel?.setLoading(true)
                viewModel?.recoverPassword(it.context, email)
            } else DialogUtils.showDialog(
                activity,
                getString(R.string.app_name),
                getString(R.string.email_error)
            )
        }

        // Collection runs for this view's lifecycle scope and only reacts to reset and error
        // states; every other state is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel?.repository?.dataNetworkState?.collect {
                onShopifyResponse(it)
            }
        }

    }

    /**
     * Any state other than the restore-password success or a network error, null included, does
     * nothing.
     */
    private fun onShopifyResponse(response: NetworkRepository.NetworkState?) {
        when (response) {
            is NetworkRepository.NetworkState.NetworkSuccessRestorePassword -> {
                viewModel?.setLoading(false)
                // Shopify reports recovery failures as customer user errors in the payload
                val errors = response.data?.customerRecover?.customerUserErrors
                // A null or empty error list counts as success; dismissing that dialog through its
                // negative button also navigates back.
                if (errors.isNullOrEmpty()) DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.reset_password_ok),
                    negativeListener = { dialog, _ ->
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        dialog.dismiss()
                    }
                )
                else {
                    // Only the first user error's message is shown, with the generic error text if
                    // that message is null.
                    val message = response.data?.customerRecover?.customerUserErrors?.get(0)?.message
                    DialogUtils.showDialog(
                        activity,
                        getString(R.string.app_name),
                        message?: getString(R.string.generic_error)
                    )
                }
            }
            is NetworkRepository.NetworkState.NetworkError -> {
                viewModel?.setLoading(false)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    response.message?: getString(R.string.generic_error)
                )
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // The !! assumes onViewCreated has already set the view model, which the fragment
        // lifecycle runs before onResume.
        viewModel!!.repository.cleanStateFlow()
        // The toolbar is reset each resume, so its title and back arrow are set again rather than
        // kept.
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(getString(R.string.title_reset_psw))
            setLeftActionImage(
                R.drawable.icon_arrow_back,
                {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                },
                R.string.back
            )
        }
    }
}
