/*
 * Single-method callback that is handed the RippleView it concerns.
 */
package theme.store.ui;

import com.welrovan.theme.store.RippleView;

public interface RippleCompleteListener {
    void onComplete(RippleView rippleView);
}
