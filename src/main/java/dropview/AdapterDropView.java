package dropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A drop area that shows a list; adapter is null until the list is set up.
 */
public class AdapterDropView extends FrameLayout {
    public RecyclerView.Adapter<?> adapter;

    public AdapterDropView(Context context) {
        super(context);
    }

    public AdapterDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
