/*
 * Searches the themes loaded once by ThemeConfigService and shows the result in a RecyclerView.
 * The layout manager and item decoration come from the adapter. onCreate sets the static
 * searchMode from the "search_type" extra and adds a TextView for each of the first ten theme
 * names as suggestions. Every text change and the keyboard's search action call search. search
 * refills the public items list and then notifies the adapter, so the list must be changed before
 * that call.
 */
package com.welrovan.theme.store

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.model.s.launcher.hide.HideClickListener
import com.model.s10.launcher.R
import com.model.widget.flip.FlipActionClickListener
import com.model.widget.flip.FlipClickListener
import com.welrovan.theme.databinding.ThemeLibSearchLayoutBinding
import com.welrovan.theme.store.config.ThemeConfigService
import model.ThemeInfo
import theme.store.ui.ThemeSearchAdapter

/**
 * Searches the online themes by name. Suggestions (theme names) show while the field is empty;
 * typing shows the matching themes in a two-column grid.
 */
class ThemeSearchMainActivity : AppCompatActivity() {
    companion object {
        /** Name of the extra that says what is searched: "theme" or "wallpaper". */
        const val SEARCH_TYPE = "search_type"

        /** 0 while searching themes, 1 when opened from the wallpapers. */
        @JvmField
        var searchMode = 0

        /**
         * Only the first ten themes in loaded order become suggestions, or fewer if fewer were
         * loaded.
         */
        private const val SUGGESTION_COUNT = 10
    }

    lateinit var binding: ThemeLibSearchLayoutBinding
    @JvmField
    val items = ArrayList<Any>()
    @JvmField
    var padding = 0
    private var themes: List<ThemeInfo> = emptyList()
    private lateinit var adapter: ThemeSearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or any value other than "wallpaper" gives 0.
        searchMode = if (intent.getStringExtra(SEARCH_TYPE) == "wallpaper") 1 else 0
        padding = resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        binding = DataBindingUtil.setContentView(this, R.layout.theme_lib_search_layout)
        // The list is loaded once here; each search filters this same list.
        themes = ThemeConfigService.loadThemes(this)

        adapter = ThemeSearchAdapter(this)
        binding.resultView.layoutManager = adapter.layoutManager
        binding.resultView.addItemDecoration(adapter.decoration)
        binding.resultView.adapter = adapter

        for (theme in themes.take(SUGGESTION_COUNT)) {
            val word = TextView(this)
            word.text = theme.name
            // The vertical padding is half of the horizontal one; for example, 24 px gives 24 left
            // and right and 12 top and bottom.
            val gap = padding / 2
            word.setPadding(padding, gap, padding, gap)
            word.setOnClickListener(FlipActionClickListener(4, this, word))
            binding.suggestView.addView(word, ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        binding.backButton.setOnClickListener(HideClickListener(this, 13))
        binding.clearButton.setOnClickListener(FlipClickListener(this, 9))
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty query, which shows the suggestions.
                search(s?.toString() ?: "")
            }
        })
        // Returning true consumes only the search action; other editor actions return false and
        // keep their default handling.
        binding.searchEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text.toString())
                true
            } else {
                false
            }
        }
    }

    /** Shows the themes whose name contains the query; an empty query shows the suggestions. */
    fun search(query: String) {
        // The query is trimmed, so "  " counts as empty and " sea " searches for "sea".
        val text = query.trim()
        binding.searchHint.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        binding.clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // The list is cleared in both branches, so an empty query leaves the adapter with no
        // items.
        items.clear()
        if (text.isEmpty()) {
            binding.resultView.visibility = View.GONE
            binding.suggestView.visibility = View.VISIBLE
        } else {
            // This is a case-insensitive substring match, so "sea" matches "Ocean Seaside". Themes
            // without a name never match.
            items.addAll(themes.filter { it.name != null && it.name.contains(text, ignoreCase = true) })
            binding.suggestView.visibility = View.GONE
            binding.resultView.visibility = View.VISIBLE
        }
        // The adapter is notified after both branches, so it always reflects the list just built.
        adapter.notifyDataSetChanged()
    }
}
