// Stand-in for a transport SDK's scheduling start-up (not served): with no transport contexts
// registered there is nothing to schedule, so it only records that the run happened.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public int runs;

    public void ensureContextsScheduled() {
        runs++;
    }

    /** The body of the job that ensureContextsScheduled posts. */
    public static void b(WorkInitializer initializer) {
        initializer.ensureContextsScheduled();
    }
}
