package pending;

/** Stand-in for a library internal (invented name in the code): an item waiting in a PendingQueue. */
public class PendingItem {
}
