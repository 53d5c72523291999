/*
 * Shows a customer's account details, taken from the fragment arguments, and opens the edit screen
 * with the same customer. onViewCreated creates the view model and passes it the arguments through
 * bindData. The view model's customer then fills the name, email, phone and up to two addresses.
 * onResume clears the repository's state flow and sets up the toolbar. The customer is read only
 * after bindData has run.
 */
package it.evrovik.android.connequ.ui.details.account

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentAccountDetailBinding

class AccountDetailFragment : BaseFragment<FragmentAccountDetailBinding, AccountDetailViewModel>() {

    /**
     * Both binding and viewModel are set in onViewCreated rather than at construction, so they are
     * null before then and are reached through safe calls.
     */
    override var binding: FragmentAccountDetailBinding? = null
    override var viewModel: AccountDetailViewModel? = null
    override val layoutResource: Int = R.layout.fragment_account_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[AccountDetailViewModel::class.java]
        binding = FragmentAccountDetailBinding.bind(view)
        // With no arguments bindData is skipped, customer stays null, and the fields below get
        // null values.
        arguments?.let { viewModel?.bindData(it) }
        binding?.tvNameSurname?.text = getString(
            R.string.name_surname,
            viewModel?.customer?.firstName, viewModel?.customer?.lastName
        )
        binding?.tvEmail?.text = viewModel?.customer?.email

        // A null or empty phone, for example "", hides the phone view.
        binding?.tvPhone?.isVisible = !viewModel?.customer?.phone.isNullOrEmpty()
        binding?.tvPhone?.text = viewModel?.customer?.phone

        // The check treats a missing edge list the same as an empty one, so the !! below only runs
        // on a list with at least one edge.
        if(!viewModel?.customer?.addresses?.edges.isNullOrEmpty()){
            viewModel?.customer?.addresses?.edges!!.get(0).let{ edge ->
                binding?.groupShippingAddress?.visibility = View.VISIBLE
                binding?.tvShippingAddress?.text =
                    getString(
                        R.string.shipping_address,
                        edge.node.address1,
                        edge.node.address2,
                        edge.node.city,
                        edge.node.provinceCode,
                        edge.node.zip
                    )

                // only the first two addresses are shown
                if(viewModel?.customer?.addresses?.edges!!.size > 1) {
                    // The edge at index 1 fills the billing group; with three or more edges, the
                    // rest are not shown.
                    viewModel?.customer?.addresses?.edges!!.get(1).let{ edge ->
                        binding?.groupBillingAddress?.visibility = View.VISIBLE
                        binding?.tvBillingAddress?.text =
                            getString(
                                R.string.shipping_address,
                                edge.node.address1,
                                edge.node.address2,
                                edge.node.city,
                                edge.node.provinceCode,
                                edge.node.zip
                            )
                    }
                }
            }
        }
        // The customer goes back under the same "User" key that bindData reads, together with the
        // "Is_from_detail" flag.
        binding?.ivPencil?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("User", viewModel?.customer)
            bundle.putBoolean("Is_from_detail", true)
            view.findNavController().navigate(R.id.editAccountFragment,bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // viewModel is set in onViewCreated, which runs before onResume, so the !! finds it set;
        // this also runs again when coming back from the edit screen.
        viewModel!!.repository.cleanStateFlow()
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(getString(R.string.i_miei_dati))
            // The back arrow goes through the activity's back dispatcher, so it acts like the
            // system back action.
            setLeftActionImage(R.drawable.icon_arrow_back, { activity?.onBackPressedDispatcher?.onBackPressed() }, R.string.back)
        }
    }
}
