/*
 * Click listener for a list dialog: it dismisses the dialog, then passes the item at the clicked
 * position to the listener as a plain Object.
 */
package app.theme;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final public class ItemClickHandler implements AdapterView.OnItemClickListener
{
    public final AlertDialog dialog;
    public final ItemSelectListener listener;
    public final ArrayList items;

    public ItemClickHandler(AlertDialog dialog, ItemSelectListener listener, ArrayList items)
    {
        this.dialog = dialog;
        this.listener = listener;
        this.items = items;
    }

    @Override public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        this.dialog.dismiss();
        // position indexes items directly, so the list must keep the adapter's order and size.
        Object item = this.items.get(position);
        this.listener.event(item);
    }
}
