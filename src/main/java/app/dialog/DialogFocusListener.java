package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the keyboard when the content of a built dialog window gets the focus, so its text
 * fields can be typed in.
 */
public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final Object windowHolder;

    public DialogFocusListener(Object windowHolder) {
        this.windowHolder = windowHolder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            View focused = view.findFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focused != null ? focused : view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
