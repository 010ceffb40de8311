/*
 * Groups one-line static wrappers around Android platform calls. Each takes the framework object
 * as its first argument and passes fixed constants where the platform expects an int. The calls
 * cover status bar color, network transport checks, usage stats queries, job scheduling,
 * accessibility actions and file descriptor duplication. No state is shared, and only duplicateFd
 * relies on another member, routing failures through sneakyThrow.
 */
package app.applist;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.NetworkCapabilities;
import android.system.Os;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import com.model.s10.launcher.R;

import java.io.FileDescriptor;
import java.util.List;

public abstract class ApiCompat {
    public static void clearStatusBarTint(Window window) {
        // Color 0 has a zero alpha channel, so the status bar becomes fully transparent.
        window.setStatusBarColor(0);
    }

    public static void duplicateFd(FileDescriptor fileDescriptor, int newFd) {
        try {
            // Os.dup2 declares the checked ErrnoException; the catch passes it on unchanged
            // instead of wrapping it.
            Os.dup2(fileDescriptor, newFd);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Drawable getSeekBackDrawable(Resources resources, Resources.Theme theme) {
        return resources.getDrawable(R.drawable.seek_back, theme);
    }

    public static boolean hasBluetooth(NetworkCapabilities networkCapabilities) {
        // 2 is NetworkCapabilities.TRANSPORT_BLUETOOTH; the checks below pass TRANSPORT_ETHERNET
        // (3), TRANSPORT_LOWPAN (6) and TRANSPORT_WIFI_AWARE (5).
        return networkCapabilities.hasTransport(2);
    }

    public static boolean hasEthernet(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(3);
    }

    public static boolean hasLowpan(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(6);
    }

    public static boolean hasWifiAware(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(5);
    }

    public static void readFirstTimeStamp(UsageStats usageStats) {
        usageStats.getFirstTimeStamp();
    }

    public static void readLastTimeStamp(UsageStats usageStats) {
        usageStats.getLastTimeStamp();
    }

    public static void readLastTimeUsed(UsageStats usageStats) {
        usageStats.getLastTimeUsed();
    }

    public static void removeAccessibilityAction(AccessibilityNodeInfo accessibilityNodeInfo, AccessibilityNodeInfo.AccessibilityAction accessibilityAction) {
        accessibilityNodeInfo.removeAction(accessibilityAction);
    }

    public static void scheduleJob(JobScheduler jobScheduler, JobInfo jobInfo) {
        jobScheduler.schedule(jobInfo);
    }

    public static void setStatusBarTint(Window window) {
        window.setStatusBarColor(-591365);
    }

    public static List<UsageStats> queryUsageStats(UsageStatsManager usageStatsManager, long beginTime, long endTime) {
        // 4 is UsageStatsManager.INTERVAL_BEST, which lets the system choose the interval buckets
        // that best fit the time range.
        return usageStatsManager.queryUsageStats(4, beginTime, endTime);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged even when
        // it is checked. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
