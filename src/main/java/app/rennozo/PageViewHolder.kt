package app.rennozo

import androidx.recyclerview.widget.RecyclerView

/** One page of the shape pager: a grid of shapes. */
class PageViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
