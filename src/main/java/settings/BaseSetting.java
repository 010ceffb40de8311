package settings;

import android.app.Activity;
import android.view.View;

import app.callbacks.MultiActionClickListener;

/** Base of the small settings screens: their close button finishes the screen. */
public abstract class BaseSetting extends Activity {
    /** Makes view the close button of this screen (MultiActionClickListener kind 13). */
    protected void setCloseButton(View view) {
        view.setOnClickListener(new MultiActionClickListener(this, 13));
    }
}
