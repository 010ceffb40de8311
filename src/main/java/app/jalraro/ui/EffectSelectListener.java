/*
 * Receives the effect item that EffectAdapter reports when the selection changes.
 */
package app.jalraro.ui;

import com.liveeffectlib.JalraRoItem;

public interface EffectSelectListener {

	void onEffectSelected(JalraRoItem item);
}
