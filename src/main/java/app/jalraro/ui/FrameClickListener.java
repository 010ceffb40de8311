package app.jalraro.ui;

/** Answer of a choose-a-value dialog; returns whether the dialog should stay open. */
public interface FrameClickListener {
	boolean onValueSelected(String value);
}
