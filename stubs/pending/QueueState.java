package pending;

/** Stand-in for a library internal (invented name in the code): whether a queue's owner is active. */
public class QueueState {
    public boolean active;
}
