package input;

/**
 * Receives the text typed into an input dialog; returns whether it was taken.
 */
public interface InputListener {
    boolean onInput(String text);
}
