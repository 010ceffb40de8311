/*
 * Stores the result without SingleRequest's lock or state checks.
 */
package request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.util.pool.StateVerifier;

import engine.ResourceJob;

/** Stand-in for Glide's com.bumptech.glide.request.SingleRequest: keeps the resource it was given. */
public class ResourceRequest implements ResourceCallback {
    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public final Object requestLock = new Object();
    public ResourceJob.JobResource resource;
    public DataSource dataSource;

    @Override
    public void onResourceReady(ResourceJob.JobResource resource, DataSource dataSource) {
        this.resource = resource;
        this.dataSource = dataSource;
    }
}
