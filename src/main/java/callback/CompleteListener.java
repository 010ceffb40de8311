/*
 * A single callback with no arguments, run when a piece of work has finished.
 */
package callback;

public interface CompleteListener {
    void onComplete();
}
