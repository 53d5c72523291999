/*
 * Shows the PQ Club setting as a switch, a status text and an add-product button, and keeps them
 * in step with the server. Toggling the switch asks the view model to create the customer's
 * metafield when no usable id was passed in, or to update it otherwise. Replies arrive through the
 * repository's network state flow, which is collected in onViewCreated and handled by
 * onShopifyResponse. prevIsBtnChecked holds the last confirmed value and isBtnChecked holds the
 * pending one. A success confirms the pending value, while an error restores the confirmed one and
 * shows a dialog.
 */
package it.evrovik.android.connequ.ui.pqclub

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentDetailPqClubBinding
import it.evrovik.android.connequ.helpers.MainInstance
import it.evrovik.android.connequ.network.NetworkRepository
import it.evrovik.android.connequ.utils.DialogUtils
import kotlinx.coroutines.launch

/**
 * Fragment for display the detail of PQ Club .
 */
class DetailPQClubFragment : BaseFragment<FragmentDetailPqClubBinding, PQClubViewModel>() {

    override var viewModel: PQClubViewModel? = null
    override val layoutResource = R.layout.fragment_detail_pq_club
    override var binding: FragmentDetailPqClubBinding? = null

    /**
     * Last value the server confirmed, starting from the flag in the arguments; the UI falls back
     * to it on error.
     */
    private var prevIsBtnChecked = false
    /**
     * Value sent with the pending request, copied into prevIsBtnChecked only on a success
     * response.
     */
    private var isBtnChecked = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDetailPqClubBinding.bind(view)
        viewModel = ViewModelProvider(this)[PQClubViewModel::class.java]

        // Must run before pqClubFlag is read below, or the flag keeps its default false.
        arguments?.let { viewModel?.bindData(it) }

        prevIsBtnChecked = viewModel?.pqClubFlag ?: false

        binding?.apply {
            btnAddProduct?.visibility = if(prevIsBtnChecked) View.VISIBLE else View.GONE
            btnAddProduct?.setOnClickListener {
                viewModel?.setLoading(true)
                viewModel?.generateMultipassToken(mSharedPref.getUserName())
            }
            tvInfoPqClubDynamic?.text =
                getString(if (prevIsBtnChecked) R.string.pq_club_on else R.string.pq_club_off)

            // Set before the listener is attached, so the initial state sends no request.
            swPqClub?.isChecked = prevIsBtnChecked
            swPqClub?.setOnCheckedChangeListener { _, isChecked ->
                // The switch put back to the confirmed choice after an error sends nothing.
                if (isChecked == prevIsBtnChecked) return@setOnCheckedChangeListener
                isBtnChecked = isChecked
                viewModel?.setLoading(true)
                // A missing metafield (also stored as the text "null") has to be created first
                if (viewModel?.metafieldId.isNullOrEmpty() or (viewModel?.metafieldId == "null")) {
                    // Only the text after the last "/" of the stored user id is sent, so an id
                    // ending in "/123" sends "123".
                    viewModel?.createMetafieldForCustomer(
                        mSharedPref.userId.substringAfterLast("/"),
                        isChecked
                    )
                } else {
                    // The null, empty and "null" cases take the other branch, so the !! holds
                    // here.
                    viewModel?.updateUserMetafield(
                        mSharedPref.userId.substringAfterLast("/"),
                        viewModel?.metafieldId!!.substringAfterLast("/"),
                        isChecked
                    )
                }
            }
        }

        // Each state emitted while the lifecycle scope is active goes to onShopifyResponse.
        mJob = lifecycleScope.launch {
            viewModel?.repository?.dataNetworkState?.collect { onShopifyResponse(it) }
        }
    }

    /**
     * method called on response to some network request
     */
    internal fun onShopifyResponse(response: NetworkRepository.NetworkState?) {
        when (response) {
            is NetworkRepository.NetworkState.NetworkSuccessCreateMetafield -> {
                viewModel?.setLoading(false)
                // The create and update success branches apply the same change.
                binding?.btnAddProduct?.visibility = if(isBtnChecked) View.VISIBLE else View.GONE
                prevIsBtnChecked = isBtnChecked
                binding?.tvInfoPqClubDynamic?.text = getString(if (prevIsBtnChecked) R.string.pq_club_on else R.string.pq_club_off)
            }
            is NetworkRepository.NetworkState.NetworkSuccessUpdateMetafield -> {
                viewModel?.setLoading(false)

                binding?.btnAddProduct?.visibility = if(isBtnChecked) View.VISIBLE else View.GONE
                prevIsBtnChecked = isBtnChecked
                binding?.tvInfoPqClubDynamic?.text = getString(if (prevIsBtnChecked) R.string.pq_club_on else R.string.pq_club_off)
            }

            is NetworkRepository.NetworkState.NetworkSuccessMultipassToken -> {
                // Multipass token received
                viewModel?.setLoading(false)
                val bundle = Bundle().apply {
                    putString("multipass_url_redirect", response.urlRedirect)
                }
                // The controller comes from the nav host in the activity returned by MainInstance,
                // not from this fragment.
                Navigation.findNavController(
                    MainInstance.getInstance(),
                    R.id.nav_host_fragment_activity_main
                )
                    .navigate(R.id.addProductsFragment, bundle)
            }

            is NetworkRepository.NetworkState.NetworkError -> {
                viewModel?.setLoading(false)

                // Setting isChecked fires the switch listener only if the value actually changes,
                // and the listener sends nothing for the confirmed choice.
                binding?.swPqClub?.isChecked = prevIsBtnChecked
                binding?.btnAddProduct?.visibility = if(prevIsBtnChecked) View.VISIBLE else View.GONE
                binding?.tvInfoPqClubDynamic?.text =
                    getString(if (prevIsBtnChecked) R.string.pq_club_on else R.string.pq_club_off)

                // A null or empty server message falls back to the generic error text.
                val msg =
                    if (response.message.isNullOrEmpty()) getString(R.string.generic_error) else response.message
                DialogUtils.showDialog(activity, getString(R.string.app_name), msg)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the add-products screen, before this
        // screen reacts to the flow again.
        viewModel?.repository?.cleanStateFlow()
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(getString(R.string.pqclub))
            setLeftActionImage(R.drawable.icon_arrow_back, {
                // The back arrow hands control to the activity's back dispatcher.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, R.string.back)
        }
    }
}
