/*
 * Inflates one list_product_item row per element of a list of Unit. The elements carry no data, so
 * only their count matters, and every row shows the layout exactly as inflated.
 */
package it.evrovik.android.connequ.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.evrovik.android.connequ.R

class ProductsRecyclerViewAdapter :
    RecyclerView.Adapter<ProductsRecyclerViewAdapter.ProductsViewHolder>() {
    private val products = mutableListOf<Unit>()

    class ProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_product_item, parent, false)
        return ProductsViewHolder(view)
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        products[position]
    }

    /**
     * Replaces rather than appends, so the number of items passed here becomes the row count.
     */
    fun addProducts(items: List<Unit>) {
        products.clear()
        products.addAll(items)
        notifyDataSetChanged()
    }
}
