package request;

import com.bumptech.glide.load.DataSource;

import engine.ResourceJob;

/** Stand-in for Glide's internal com.bumptech.glide.request.ResourceCallback (invented name in the code). */
public interface ResourceCallback {
    void onResourceReady(ResourceJob.JobResource resource, DataSource dataSource);
}
