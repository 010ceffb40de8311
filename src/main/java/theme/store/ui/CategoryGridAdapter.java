/*
 * Feeds a grid of six theme categories, pairing each drawable in categoryIcons with the name at
 * the same index from the theme_categories_name string array. getView reuses a recycled row when
 * given one, fills its icon and name, and tags the row with that name.
 */
package theme.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s10.launcher.R;

public final class CategoryGridAdapter extends BaseAdapter {

	public final int[] categoryIcons = { R.drawable.theme_categories_cool,
			R.drawable.theme_categories_cartoon,
			R.drawable.theme_categories_simple,
			R.drawable.theme_categories_fresh_and_natural,
			R.drawable.theme_categories_realism,
			R.drawable.theme_categories_more, };

	/**
	 * Six nulls until the constructor replaces it with the resource array; that array needs at
	 * least six entries, or getView throws ArrayIndexOutOfBoundsException for the later positions.
	 */
	public String[] categoryNames = new String[6];
	
	public final LayoutInflater inflater;
	public final Context context;
	/** Columns of the grid that shows these categories. */
	public final int columnCount;

	public CategoryGridAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		columnCount = context.getResources().getInteger(R.integer.theme_grid_columns_latest);
		categoryNames =  context.getResources().getStringArray(R.array.theme_categories_name);
	}

	@Override
	public int getCount() {
		// categoryIcons is final and set inline, so the count is always 6.
		return categoryIcons != null ? categoryIcons.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the icon's drawable resource id, boxed as an Integer.
		return categoryIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.theme_category_view_item, parent, false);
		}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.theme_category_pic);
			TextView name = (TextView) convertView
					.findViewById(R.id.theme_category_name);

			icon.setImageResource(categoryIcons[position]);
			name.setText(categoryNames[position]);
			convertView.setTag(categoryNames[position]);

		return convertView;
	}
}
