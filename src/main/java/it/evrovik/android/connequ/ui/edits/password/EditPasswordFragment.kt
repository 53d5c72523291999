/*
 * Runs the password-change screen: checks two password fields, asks the view model to send the
 * update, then collects the repository's network state and reacts to it. A successful update with
 * no user errors leads to a dialog whose button disconnects the devices, logs out after a delay
 * and restarts the app at the splash screen. viewModel and binding are set in onViewCreated, and
 * every later call reaches them through safe calls. onResume clears the flow and sets up the
 * toolbar each time the screen returns.
 */
package it.evrovik.android.connequ.ui.edits.password

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.FragmentEditPasswordBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.ui.splash.SplashActivity
import it.evrovik.android.connequ.utils.DialogUtils

import kotlinx.coroutines.launch

class EditPasswordFragment : BaseFragment<FragmentEditPasswordBinding, EditPasswordViewModel>() {

    override val layoutResource: Int = R.layout.fragment_edit_password

    override var viewModel: EditPasswordViewModel? = null
    override var binding: FragmentEditPasswordBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[EditPasswordViewModel::class.java]

        binding = FragmentEditPasswordBinding.bind(view)

        binding?.btnReset?.setOnClickListener {

            val password = binding?.etPassword?.text.toString()
            val confirmPassword = binding?.etConfirmPassword?.text.toString()

            // Emptiness is checked before the match, so an empty field paired with any other value
            // shows password_error rather than the mismatch message.
            if (password.isEmpty() || confirmPassword.isEmpty())
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.password_error)
                )
            else if (password != confirmPassword)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.password_register_error)
                )
            else {
                // Without a stored access token the tap does nothing: no dialog appears and
                // loading is not started.
                val accessToken = mSharedPref.accessToken
                if (accessToken != null) {
                    viewModel?.setLoading(true)
                    // Here confirmPassword is equal to password, so either one could be sent.
                    viewModel?.editPassword(it.context, accessToken, confirmPassword)
                }
            }
        }

        // Collection is tied to this view's lifecycle scope, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // If viewModel or its repository is null, nothing is collected and no response is ever
            // handled.
            viewModel?.repository?.dataNetworkState?.collect {
                onShopifyResponse(it)
            }
        }
    }

    internal fun onShopifyResponse(response: NetworkRepository.NetworkState?) {

        // States other than these two are ignored, and the loading indicator is left as it is.
        if (response is NetworkRepository.NetworkState.NetworkSuccessUpdatedPassword) {
            viewModel?.setLoading(false)
            val result = response.data
            val errors = result?.customerUpdate?.customerUserErrors
            if (errors.isNullOrEmpty()) {
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.edit_password_success),
                    positiveListener = { di, _ ->
                        goToLogin()
                        di.cancel()
                    }
                )
            } else {
                // Only the first user error is shown, and a null message falls back to the generic
                // error text.
                val errorMessage = errors[0]?.message ?: getString(R.string.generic_error)
                DialogUtils.showDialog(activity, getString(R.string.app_name), errorMessage)
            }

        } else if (response is NetworkRepository.NetworkState.NetworkError) {
            viewModel?.setLoading(false)
            DialogUtils.showDialog(
                activity,
                getString(R.string.app_name),
                response.message ?: getString(R.string.generic_error)
            )
        }
    }

    private fun goToLogin() {
        viewModel?.setLoading(true)
        // A null device list is passed on as an empty list.
        val list = mSharedPref.userDevices
        BLEService.instance?.disconnectAllDevices(list ?: listOf())
        mSharedPref.updateAllDeviceConnection(false)
        // The logout steps run on the main thread 3200 ms after the disconnect requests are made.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel?.setLoading(false)
            viewModel?.repository?.cleanStateFlow()
            mSharedPref.logout()
            MainInstance.stopService()
            // The main activity of the moment opens the splash screen, so the logout completes
            // even if this fragment has gone during the wait.
            val main = MainInstance.getInstance()
            val intent = Intent(main, SplashActivity::class.java)
            // The "Logout" extra is set to true for the splash screen.
            intent.putExtra("Logout", true)
            main.startActivity(intent)
            main.finish()
        }, 3200)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the toolbar is set up.
        viewModel?.clearFlow()

        binding?.toolbar?.let {
            it.resetLeft()
            it.setTitleText(R.string.title_edit_password)
            it.setLeftActionImage(resID = R.drawable.icon_arrow_back, onClickListener = {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, acsID = R.string.back)
        }
    }
}
