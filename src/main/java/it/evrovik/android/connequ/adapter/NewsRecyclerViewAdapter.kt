/*
 * Lists news as image-and-title rows that are loaded with Glide, plus one trailing row showing
 * only a separator. A row click hands its News to the callback given to the constructor. addNews
 * replaces the whole list.
 */
package it.evrovik.android.connequ.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.evrovik.android.connequ.R
import it.evrovik.android.connequ.model.News

class NewsRecyclerViewAdapter(private val onClickListener: (News) -> Unit) :
    RecyclerView.Adapter<NewsRecyclerViewAdapter.NewsViewHolder>() {

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_news)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val separator: View = itemView.findViewById(R.id.separator)
    }

    /**
     * Kept private, and replaced only through addNews, so getItemCount and onBindViewHolder always
     * see the same contents.
     */
    private val news = mutableListOf<News>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.news_item, parent, false)
        return NewsViewHolder(view)
    }

    // One extra trailing item shows only the separator
    override fun getItemCount(): Int = news.size + 1

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // Equivalent to position < news.size. The last position is the footer, so an empty list
        // still shows one separator row.
        if (position <= news.size - 1) {
            val news = news[position]
            val context = holder.itemView.context

            holder.title.text = news.title
            // The placeholder shows until the picture loads, and dontAnimate skips the fade when
            // it arrives.
            Glide.with(context)
                .load(news.picture)
                .placeholder(R.drawable.image_offine)
                .dontAnimate()
                .into(holder.image)

            holder.itemView.setOnClickListener {
                onClickListener(news)
            }

            // News rows hide the separator; only the footer shows it.
            holder.separator.visibility = View.GONE
        } else {
            // A recycled holder drops the news it showed before.
            holder.title.text = ""
            Glide.with(holder.itemView.context).clear(holder.image)
            holder.itemView.setOnClickListener(null)
            holder.separator.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces rather than appends, then redraws every row, footer included.
     */
    fun addNews(items: List<News>) {
        news.clear()
        news.addAll(items)
        notifyDataSetChanged()
    }
}
