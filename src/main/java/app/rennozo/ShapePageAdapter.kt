/*
 * Pages the fragment's shape list for a ViewPager2. Each page is a RecyclerView grid backed by its
 * own ShapeGridAdapter, which is told which page it shows.
 */
package app.rennozo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.model.s10.launcher.R

class ShapePageAdapter(val themeFragment: RennoZoFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        val fragment = themeFragment
        // This uses the same ceiling division as the fragment's dot count, so the number of pages
        // matches the number of dots.
        var count = fragment.shapeItems.size / (fragment.columns * fragment.rows)
        if (fragment.shapeItems.size % (fragment.columns * fragment.rows) > 0) {
            count += 1
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder as PageViewHolder
        val fragment = themeFragment
        // A fresh grid adapter and a vertical GridLayoutManager with columns spans are set on
        // every bind, so a recycled page never keeps an earlier page index.
        val adapter = ShapeGridAdapter(fragment)
        adapter.pageIndex = position
        view.recyclerView.adapter = adapter
        view.recyclerView.layoutManager =
            GridLayoutManager(fragment.activity, fragment.columns, 1, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = themeFragment.activity
        val rv = LayoutInflater.from(inflater)
            .inflate(R.layout.simple_recycleview, parent, false) as RecyclerView
        return PageViewHolder(rv)
    }
}
