/*
 * Shows a form for editing the customer's name, email and phone, prefilled from the view model
 * after bindData receives the fragment arguments. Tapping the edit button checks the fields in a
 * fixed order, and the first failure is reported in a dialog. Otherwise the view model is put into
 * loading and asked to update the user with the stored access token. The result arrives through
 * the repository's dataNetworkState flow, which is collected for the view's lifecycle.
 * onShopifyResponse then clears loading and shows either the server's first error or a success
 * dialog that navigates back.
 */
package it.evrovik.android.connequ.ui.edits.account

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentEditAccountBinding
import it.evrovik.android.connequ.network.NetworkRepository.NetworkState
import it.evrovik.android.connequ.utils.DialogUtils
import it.evrovik.android.connequ.utils.Utils
import kotlinx.coroutines.launch

class EditAccountFragment : BaseFragment<FragmentEditAccountBinding, EditAccountViewModel>() {
    override val layoutResource: Int = R.layout.fragment_edit_account

    override var binding: FragmentEditAccountBinding? = null
    override var viewModel: EditAccountViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and binding are assigned before fetchArgs and initUI because both reach
        // them through null-safe calls, which would silently do nothing if these were still null.
        viewModel = ViewModelProvider(this).get(EditAccountViewModel::class.java)
        binding = FragmentEditAccountBinding.bind(view)

        // fetchArgs must run before initUI, so any customer that bindData sets from the arguments
        // is in place when the fields are filled.
        fetchArgs()
        initUI(view)
        viewLifecycleOwner.lifecycleScope.launch {
            // Responses are collected for the life of this view; only update results and errors
            // are handled, and other states are ignored.
            viewModel?.repository?.dataNetworkState?.collect { onShopifyResponse(view, it) }
        }
    }

    /**
     * With no arguments bundle, bindData is skipped entirely.
     */
    private fun fetchArgs() {
        arguments?.let {
            viewModel?.bindData(it)
        }
    }

    private fun initUI(view: View) {
        // Tapping the background container hides the soft keyboard.
        binding?.container?.setOnClickListener {
            activity?.let { Utils.hideSoftKeyboard(it) }
        }
        binding?.etName?.setText(viewModel?.customer?.firstName)
        binding?.etSurname?.setText(viewModel?.customer?.lastName)
        binding?.etEmail?.setText(viewModel?.customer?.email)
        // Phone is stored as "+" followed by a two-digit prefix and the number
        binding?.etPhone?.setText(viewModel?.customer?.phone?.substring(3))
        // For example, "+391234567" fills the prefix with "39" and the number with "1234567".
        binding?.etPrefix?.setText(viewModel?.customer?.phone?.substring(1, 3))

        binding?.btnEdit?.setOnClickListener {
            val firstName = binding?.etName?.text.toString()
            val lastName = binding?.etSurname?.text.toString()
            val email = binding?.etEmail?.text.toString()
            val phone = binding?.etPhone?.text.toString()
            val prefix = binding?.etPrefix?.text.toString()

            // Checks run in the order name, surname, email, phone, and only the first failing one
            // shows a dialog.
            if(firstName.isNotEmpty()){
                if(lastName.isNotEmpty()){
                    if(Utils.isValidEmail(email)){
                        // Phone and prefix must both be filled or both be empty. A number without
                        // a prefix gives prefix_error_1, a prefix without a number gives
                        // prefix_error_2, and both empty sends a null phone.
                        if(phone.isNotEmpty()){
                            if(prefix.isEmpty()){
                                DialogUtils.showDialog(
                                    activity,
                                    getString(R.string.app_name),
                                    getString(R.string.prefix_error_1)
                                )
                            }else{
                                // If there is no context or no stored access token, nothing
                                // happens: no dialog appears and loading is not set.
                                context?.let { c ->
                                    mSharedPref.accessToken?.let { accessToken ->
                                        viewModel?.setLoading(true)
                                        // The phone is rebuilt in the same "+" prefix number form
                                        // that initUI splits, so prefix "39" and number "1234567"
                                        // are sent as "+391234567".
                                        viewModel?.updateUserInfo(c, accessToken, firstName,
                                            lastName, email, "+$prefix$phone")
                                    }
                                }
                            }
                        }else{
                            if(prefix.isNotEmpty()){
                                DialogUtils.showDialog(
                                    activity,
                                    getString(R.string.app_name),
                                    getString(R.string.prefix_error_2)
                                )
                            }else{
                                context?.let { c ->
                                    mSharedPref.accessToken?.let { accessToken ->
                                        viewModel?.setLoading(true)
                                        viewModel?.updateUserInfo(c, accessToken, firstName,
                                            lastName, email, null)
                                    }
                                }
                            }
                        }
                    }else{
                        DialogUtils.showDialog(
                            activity,
                            getString(R.string.app_name),
                            getString(R.string.email_error),
                        )
                    }
                }else{
                    DialogUtils.showDialog(
                        activity,
                        getString(R.string.app_name),
                        getString(R.string.surname_error),
                    )
                }
            }else{
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.name_error),
                )
            }
        }
    }

    /**
     * Only the update-success and error states are handled, and both turn off the loading that was
     * set before the request.
     */
    private fun onShopifyResponse(view: View, response: NetworkState?) {
        if(response is NetworkState.NetworkSuccessUpdateUserInfo) {
            viewModel?.setLoading(false)
            // A non-empty customerUserErrors list is shown as a failure using the first error's
            // message, or the generic text if that message is null. A null or empty list counts as
            // success.
            if(response.data?.customerUpdate?.customerUserErrors != null && response.data!!.customerUpdate!!.customerUserErrors!!.isNotEmpty()){
                val message = response.data!!.customerUpdate!!.customerUserErrors!![0]?.message ?: getString(R.string.generic_error)
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    message
                )
            }else{
                DialogUtils.showDialog(
                    activity,
                    getString(R.string.app_name),
                    getString(R.string.edit_account_ok),
                    positiveListener = { dialog, _ ->
                        if(viewModel?.isFromDetail == true){
                            Navigation.findNavController(view).popBackStack(R.id.accountDetailFragment, true)
                        }else{
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                        dialog.cancel()
                    }
                )
            }
        } else if(response is NetworkState.NetworkError){
            viewModel?.setLoading(false)
            val message = response.message ?: getString(R.string.generic_error)
            DialogUtils.showDialog(
                activity,
                getString(R.string.app_name),
                message
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.clearFlow()
        // resetLeft runs before the left action is set, so the back arrow is configured afresh on
        // every resume. It dispatches the same back press used after a successful edit.
        binding?.toolbar?.apply {
            resetLeft()
            setTitleText(R.string.title_edit_account)
            setLeftActionImage(R.drawable.icon_arrow_back, onClickListener = {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }, acsID = R.string.back)
        }
    }
}
