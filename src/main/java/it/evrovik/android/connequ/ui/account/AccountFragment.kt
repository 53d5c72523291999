/*
 * Shows the signed-in customer's account screen and turns its taps into view-model calls and
 * navigation. On view creation the fragment asks the view model for the user's info and starts
 * collecting the repository's network state flow. Each emitted state goes through
 * onShopifyResponse, which clears the loading flag and then fills the screen, shows a dialog or
 * navigates. The screen's click listeners and the expandable option list are set up only after
 * user info arrives, and the list reports taps back through processClick. Logout and account
 * deletion both end in goToLogin, which disconnects devices, waits, then clears the session and
 * restarts from the splash screen.
 */
package it.evrovik.android.connequ.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.CustomExpandableListAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.ble.service.BLEService
import it.evrovik.android.connequ.databinding.FragmentAccountBinding
import it.evrovik.android.connequ.helpers.ExpandableBtnType
import it.evrovik.android.connequ.helpers.ExpandableBtnType.*
import it.evrovik.android.connequ.helpers.ExpandableListType
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.network.NetworkRepository.NetworkState
import it.evrovik.android.connequ.ui.splash.SplashActivity
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils
import kotlinx.coroutines.launch

class AccountFragment : BaseFragment<FragmentAccountBinding, AccountViewModel>() {

    override val layoutResource: Int = R.layout.fragment_account
    override var binding: FragmentAccountBinding? = null
    override var viewModel: AccountViewModel? = null

    /**
     * Recreated by each successful user info response in updateUI, and updated again when a
     * marketing update returns errors.
     */
    private var expandableListAdapter: CustomExpandableListAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        binding = FragmentAccountBinding.bind(view)

        // User info is requested only when both a context and a stored access token exist. Without
        // them the loading flag stays off and updateUI never runs, so the screen keeps its layout
        // defaults and has no click handlers.
        context?.let {
            mSharedPref.accessToken?.let { at ->
                viewModel?.setLoading(true)
                viewModel?.getUserInfo(it, at)
            }
        }

        // Collection runs in the fragment's lifecycle scope, and the job is kept in mJob. Each
        // emitted state, null included, is handed to onShopifyResponse.
        mJob = lifecycleScope.launch {
            viewModel?.repository?.dataNetworkState?.collect {
                onShopifyResponse(it)
            }
        }
    }

    /**
     * Every handled branch first clears the loading flag set by the request that led to it. States
     * not listed here, including null, are ignored.
     */
    private fun onShopifyResponse(response: NetworkState?) {
        when (response) {
            is NetworkState.NetworkSuccessGetUserInfo -> {
                viewModel?.setLoading(false)
                viewModel?.updateUser(response.data?.customer)
                updateUI()
            }
            is NetworkState.NetworkSuccessUpdateUserInfo -> {
                viewModel?.setLoading(false)
                // A null error list counts as no errors, so a successful update leaves the adapter
                // as the user set it. Only the first error's message is shown, with the generic
                // text as a fallback.
                if (response.data?.customerUpdate?.customerUserErrors?.isNotEmpty() == true) {
                    DialogUtils.showDialog(
                        activity,
                        getString(R.string.app_name),
                        response.data?.customerUpdate?.customerUserErrors!![0]?.message
                            ?: getString(R.string.generic_error)
                    )
                    // After an error the switch is set back to the customer's stored
                    // acceptsMarketing, or to false when that is unknown, so it no longer shows
                    // the rejected choice.
                    expandableListAdapter?.acceptMarketing = viewModel?.customer?.acceptsMarketing ?: false
                    expandableListAdapter?.notifyDataSetChanged()
                }
            }
            is NetworkState.NetworkSuccessDeleteAccount -> {
                viewModel?.setLoading(false)
                // The dialog's button calls goToLogin(true), so stored devices are deleted rather
                // than only marked as disconnected.
                DialogUtils.showDialog(activity,
                    getString(R.string.app_name),
                    getString(R.string.desc_delete_account_1, "privacy@shop.example"),
                    null,
                    null,
                    { dialog, _ ->
                        goToLogin(true)
                        dialog.dismiss()
                    })
            }
            is NetworkState.NetworkSuccessMultipassToken -> {
                viewModel?.setLoading(false)
                val bundle = Bundle()
                bundle.putString("multipass_url_redirect", response.urlRedirect)
                // Navigation goes through the activity from MainInstance, which must host
                // nav_host_fragment_activity_main.
                Navigation.findNavController(MainInstance.getInstance(), R.id.nav_host_fragment_activity_main)
                    .navigate(R.id.returnRequestFragment, bundle)
            }
            is NetworkState.NetworkError -> {
                viewModel?.setLoading(false)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    response.message ?: getString(R.string.generic_error),
                )
            }
            else -> {}
        }
    }

    private fun updateUI() {
        // Both names go through one format string and are passed as they are, even when null.
        binding?.tvNameSurname?.text =
            getString(R.string.name_surname, viewModel?.customer?.firstName, viewModel?.customer?.lastName)
        // The text and the arrow icon in each row share one handler, so tapping either opens the
        // same screen.
        binding?.tvDati?.setOnClickListener { goToUserInfo(it) }
        binding?.tvPqClub?.setOnClickListener { goToPQClub(it) }
        binding?.ivArrowRight?.setOnClickListener { goToUserInfo(it) }
        binding?.ivArrowRightClub?.setOnClickListener { goToPQClub(it) }

        binding?.ivArrowRightZd?.setOnClickListener { goToZenDesk(it) }
        binding?.tvZd?.setOnClickListener {goToZenDesk(it)}

        binding?.ivArrowRightFaq?.setOnClickListener { goToFaq(it) }
        binding?.tvFaq?.setOnClickListener { goToFaq(it) }

        // Logout starts only after the user confirms. goToLogin just schedules its delayed work,
        // so the dialog is cancelled right away.
        binding?.btnLogout?.setOnClickListener {
            DialogUtils.showDialog(activity,
                getString(R.string.app_name),
                getString(R.string.desc_logout),
                getString(R.string.si),
                getString(R.string.no),
                { dialog, _ ->
                    goToLogin()
                    dialog.cancel()
                })
        }

        val expandList = binding?.expandableListView
        // The map's keys become the group titles in the map's own iteration order, and the same
        // map supplies each group's children.
        val expandListData: Map<String, List<ExpandableListType>> = Utils.getExpandableListData(this)
        val expandTitleList = ArrayList(expandListData.keys)
        context?.let {
            expandableListAdapter =
                CustomExpandableListAdapter(it,
                    expandTitleList,
                    expandListData,
                    viewModel?.customer?.acceptsMarketing,
                    ::processClick)
            expandList?.setAdapter(expandableListAdapter)
        }
    }

    /**
     * Called by the adapter with the type of the tapped item. isChecked is used only for
     * EDIT_ACCEPT_MARKETING.
     */
    private fun processClick(type: ExpandableBtnType, isChecked: Boolean) {
        when (type) {
            EDIT_PASSWORD -> Navigation.findNavController(MainInstance.getInstance(),
                R.id.nav_host_fragment_activity_main).navigate(R.id.editPasswordFragment)
            EDIT_ACCOUNT -> {
                val bundle = Bundle()
                bundle.putSerializable("User", viewModel?.customer)
                Navigation.findNavController(MainInstance.getInstance(),
                    R.id.nav_host_fragment_activity_main).navigate(R.id.editAccountFragment, bundle)
            }
            DELETE_ACCOUNT -> DialogUtils.showDialog(activity,
                getString(R.string.app_name),
                getString(R.string.desc_delete_account),
                getString(R.string.ok),
                getString(R.string.annulla),
                { dialog, _ ->
                    mSharedPref.userId.let {
                        // Only the part after the last slash of the stored user id is sent, so an
                        // id of "a/b/42" sends "42". An empty id sends nothing, but the dialog
                        // still closes.
                        if (it.isNotEmpty()) {
                            viewModel?.markAsDeleted(it.split("/").last())
                        }
                    }
                    dialog.cancel()
                })
            EDIT_ACCEPT_MARKETING -> {
                // The request needs both a token and a context. The loading flag is set only when
                // the request is actually made.
                mSharedPref.accessToken?.let { at ->
                    context?.let { ctx ->
                        viewModel?.setLoading(true)
                        viewModel?.updateUserMarketing(ctx, at, isChecked)
                    }
                }
            }
            ORDERS_HISTORY -> {
                val bundle = Bundle()
                bundle.putSerializable("Orders", viewModel?.customer?.orders)
                Navigation.findNavController(MainInstance.getInstance(),
                    R.id.nav_host_fragment_activity_main).navigate(R.id.ordersHistoryFragment, bundle)
            }
            RETURN_REQUEST -> {
                // The reply arrives as NetworkSuccessMultipassToken, which navigates to the return
                // request screen with its redirect URL.
                viewModel?.setLoading(true)
                viewModel?.generateMultipassToken(mSharedPref.getUserName())
            }
            else -> {}
        }
    }

    /**
     * Device connections are stopped first. Then, 3200 ms later on the main thread, the repository
     * state, session and service are cleared and the app restarts at the splash screen.
     */
    private fun goToLogin(isForceDelete: Boolean = false) {
        viewModel?.setLoading(true)
        // A missing device list is treated as empty. When BLEService.instance is null, nothing is
        // disconnected.
        val userDevices = mSharedPref.userDevices ?: emptyList()
        BLEService.instance?.disconnectAllDevices(userDevices)

        // Forced mode removes the stored devices. A normal logout keeps them and only marks every
        // one as not connected.
        if (isForceDelete)
            mSharedPref.deleteUserDevices()
        else
            mSharedPref.updateAllDeviceConnection(false)

        Handler(Looper.getMainLooper()).postDelayed({
            viewModel?.setLoading(false)
            viewModel?.repository?.cleanStateFlow()
            mSharedPref.logout()
            MainInstance.stopService()

            // The main activity of the moment opens the splash screen, so the logout completes
            // even if this fragment has gone during the wait.
            val main = MainInstance.getInstance()
            val intent = Intent(main, SplashActivity::class.java)
            intent.putExtra("Logout", true)
            main.startActivity(intent)
            main.finish()
        }, 3200)
    }

    private fun goToUserInfo(view: View) {
        val bundle = Bundle()
        bundle.putSerializable("User", viewModel?.customer)
        Navigation.findNavController(view).navigate(R.id.accountDetailFragment, bundle)
    }

    private fun goToPQClub(view: View) {
        val bundle = Bundle()
        // toBoolean gives true only for "true" in any letter case. A missing metafield or value
        // gives false.
        bundle.putBoolean("PQ_Club", viewModel?.customer?.metafield?.value.toBoolean())
        // A missing id is sent as the text "null", not as an absent extra.
        bundle.putString("metafield_id", viewModel?.customer?.metafield?.id.toString())
        Navigation.findNavController(view).navigate(R.id.detailPQClubFragment, bundle)
    }

    private fun goToZenDesk(view: View){
        Navigation.findNavController(view).navigate(R.id.zenDeskFragment)
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("privacy@shop.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.elimina_account))
        if (activity?.packageManager?.let { intent.resolveActivity(it) } != null) {
            startActivity(intent)
        }
    }

    private fun goToFaq(view: View){
        Navigation.findNavController(view).navigate(R.id.fqFragment)
    }

    /**
     * Runs on every return to this screen, which always comes after onViewCreated has started
     * collecting. The toolbar's left and right sides are reset and the account title is set.
     */
    override fun onResume() {
        super.onResume()
        // The repository's state flow is cleaned on every resume, including returns from the
        // screens this fragment navigates to.
        viewModel?.repository?.cleanStateFlow()
        binding?.toolbar?.apply {
            resetLeft()
            resetRight()
            setTitleText(getString(R.string.title_account))
        }
    }


}
