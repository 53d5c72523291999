/*
 * Shows a sign-up form, checks its input locally and sends a valid entry to RegistrationViewModel,
 * then turns the repository's network state into dialogs. The view model and binding are created
 * in onViewCreated and are then shared by the click handlers, the state collector and
 * clearTextview. A success dialog clears the form and calls the optional callback when it is
 * confirmed. An error dialog shows either a fixed message for an already-used email or the
 * server's own text. onResume calls cleanStateFlow on the repository each time the page returns to
 * the foreground.
 */
package it.evrovik.android.connequ.ui.registration

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentRegistrationBinding
import it.evrovik.android.connequ.network.NetworkRepository.NetworkState
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils

class RegistrationFragment() : BaseFragment<FragmentRegistrationBinding, RegistrationViewModel>() {
    private var onRegistrationSuccess: (() -> Unit)? = null

    /**
     * The callback is kept only in this instance, so onRegistrationSuccess is null unless this
     * constructor was used.
     */
    constructor(onRegistrationSuccess: () -> Unit) : this() {
        this.onRegistrationSuccess = onRegistrationSuccess
    }

    override val layoutResource: Int = R.layout.fragment_registration
    override var viewModel: RegistrationViewModel? = null
    override var binding: FragmentRegistrationBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it lasts through view
        // recreation.
        viewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
        binding = FragmentRegistrationBinding.bind(view)

        binding?.tvTermini?.setOnClickListener {
            Utils.openExternalBrowser(
                it.context,
                getString(R.string.privacy_url)
            )
        }

        binding?.tvCondizioni?.setOnClickListener {
            Utils.openExternalBrowser(
                it.context,
                getString(R.string.condition_url)
            )
        }

        binding?.btnSignin?.setOnClickListener {
            val name = binding?.etName?.text.toString()
            val surname = binding?.etSurname?.text.toString()
            val email = binding?.etEmail?.text.toString()
            val pw = binding?.etPassword?.text.toString()
            val pwConfirmation = binding?.etConfirmPassword?.text.toString()
            val marketingOpt = binding?.swMarketingOpt?.isChecked ?: false

            // The checks run in order: name, surname, email format, empty password, then
            // mismatched passwords. Only the first failing check shows a dialog, so a form with an
            // empty name and a bad email reports only the name.
            if (name.isNotEmpty()) {
                if (surname.isNotEmpty()) {
                    if (Utils.isValidEmail(email)) {
                        if (pw.isEmpty() || pwConfirmation.isEmpty()) {
                            DialogUtils.showDialog(
                                activity,
                                getString(R.string.app_name),
                                getString(R.string.password_error)
                            )
                        } else {
                            if (pw == pwConfirmation) {
                                // The loading flag is turned on here and turned off again in
                                // onShopifyResponse for both success and error states.
                                viewModel?.setLoading(true)
                                // pwConfirmation is equal to pw at this point, so passing either
                                // one gives the same request.
                                viewModel?.signInUser(name, surname, email, pwConfirmation, marketingOpt)
                            } else {
                                DialogUtils.showDialog(
                                    activity,
                                    getString(R.string.app_name),
                                    getString(R.string.password_register_error)
                                )
                            }
                        }
                    } else {
                        DialogUtils.showDialog(
                            activity,
                            getString(R.string.app_name),
                            getString(R.string.email_error)
                        )
                    }
                } else {
                    DialogUtils.showDialog(
                        activity,
                        getString(R.string.app_name),
                        getString(R.string.surname_error)
                    )
                }
            } else {
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.name_error)
                )
            }
        }

        //LISTENER SHOPIFY
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collection is tied to this view and only runs while resumed, so an off-screen page
            // shows no dialog. viewModel is read once at launch.
            viewModel?.repository?.dataNetworkState?.collect {
                onShopifyResponse(it)
            }
        }

    }

    /**
     * Any state other than a sign-in success or an error is ignored, which covers null as well.
     */
    internal fun onShopifyResponse(response: NetworkState?){
        when (response){
            is NetworkState.NetworkSuccessSignIn -> {
                viewModel?.setLoading(false)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.registration_ok),
                    positiveListener = { dialog, _ ->
                        clearTextview()
                        onRegistrationSuccess?.invoke()
                        dialog.dismiss()
                    }
                )
            }
            is NetworkState.NetworkError -> {
                viewModel?.setLoading(false)
                var message = if (response.message.isNullOrEmpty()) {
                    getString(R.string.generic_error)
                } else {
                    // && binds tighter than ||, so this reads as (contains "email" and "già stato
                    // scelto") or contains "already been taken". For example, "The email has
                    // already been taken" matches through the second part alone.
                    if (response.message.contains("email") && response.message.contains("già stato scelto") || response.message.contains("already been taken")){
                        getString(R.string.email_already_registered)
                    }else{
                        // Any other non-empty server message is shown as it is.
                        response.message
                    }
                }
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    message
                )
            }
            else -> {}
        }
    }

    /**
     * Only the text fields are cleared; the marketing switch keeps its state.
     */
    private fun clearTextview(){
        binding?.etName?.setText("")
        binding?.etSurname?.setText("")
        binding?.etEmail?.setText("")
        binding?.etPassword?.setText("")
        binding?.etConfirmPassword?.setText("")
    }

    /**
     * This runs on every return to the foreground, together with the collector in onViewCreated,
     * which also resumes at that point.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.repository?.cleanStateFlow()
    }
}
