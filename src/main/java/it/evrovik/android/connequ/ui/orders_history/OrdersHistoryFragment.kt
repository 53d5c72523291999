/*
 * Shows an order history list. On view creation it gets the view model, passes the fragment
 * arguments to it, and then shows either an empty-state text or a vertical RecyclerView filled
 * with the order edges. On resume it resets the toolbar and sets the title and a back arrow that
 * sends a back press to the activity's dispatcher.
 */
package it.evrovik.android.connequ.ui.orders_history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.adapter.OrdersRecyclerViewAdapter
import it.evrovik.android.connequ.base.BaseFragment
import it.evrovik.android.connequ.databinding.FragmentOrdersHistoryBinding

class OrdersHistoryFragment: BaseFragment<FragmentOrdersHistoryBinding, OrdersHistoryViewModel>() {

    override var binding: FragmentOrdersHistoryBinding? = null
    override var viewModel:  OrdersHistoryViewModel? = null
    override val layoutResource = R.layout.fragment_orders_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[OrdersHistoryViewModel::class.java]
        binding = FragmentOrdersHistoryBinding.bind(view)

        // Arguments must be bound before the emptiness check, because orders stays null until
        // bindData runs. Without arguments, the screen falls into the empty state.
        arguments?.let { viewModel?.bindData(it) }
        if (viewModel?.orders?.edges.isNullOrEmpty()) {
            binding?.rvOrders?.visibility = View.GONE
            binding?.tvEmptyState?.visibility = View.VISIBLE
        } else {
            binding?.tvEmptyState?.visibility = View.GONE
            binding?.rvOrders?.visibility = View.VISIBLE
            val adapter = OrdersRecyclerViewAdapter()
            binding?.rvOrders?.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            binding?.rvOrders?.adapter = adapter
            // The !! holds here because this branch runs only when edges is neither null nor
            // empty.
            adapter.addOrders(viewModel?.orders?.edges!!)
        }
    }

    override fun onResume() {
        super.onResume()

        // The toolbar is reset before setup so that any earlier left or right actions are cleared.
        binding?.let { binding ->
            binding.toolbar?.let { toolbar ->
                toolbar.resetLeft()
                toolbar.resetRight()
                toolbar.setTitleText(R.string.title_orders_history)

                toolbar.setLeftActionImage(R.drawable.icon_arrow_back, {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }, R.string.back)
            }
        }
    }
}
