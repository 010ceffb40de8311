package threads;

/** Stand-in for Glide's internal GlideExecutor.DefaultThreadFactory: its network-policy flag. */
public class ExecutorRequest {
    public final boolean preventNetworkOperations;

    public ExecutorRequest(boolean preventNetworkOperations) {
        this.preventNetworkOperations = preventNetworkOperations;
    }
}
