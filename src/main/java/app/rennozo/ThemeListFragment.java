/*
 * Builds the view in code: a search icon on top, whose taps go to ClickHandler2 with this fragment
 * and kind 2, and a ThemeLatestView below it. The ThemeLatestView is attached to the host activity
 * and refreshed once per view creation.
 */
package app.rennozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrovan.theme.store.ThemeLatestView;

import app.callbacks.ClickHandler2;

/** The store's online themes as a fragment, with a search button (ClickHandler2 kind 2). */
public class ThemeListFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView search = new ImageView(requireContext());
        search.setImageResource(android.R.drawable.ic_menu_search);
        search.setOnClickListener(new ClickHandler2(this, 2));
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ThemeLatestView themes = new ThemeLatestView(requireContext());
        themes.attach(requireActivity());
        // A height of 0 with weight 1 gives the theme list all the space left below the search
        // icon.
        root.addView(themes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        themes.refresh(null);
        return root;
    }
}
