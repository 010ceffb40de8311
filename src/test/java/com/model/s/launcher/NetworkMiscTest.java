package com.model.s.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lib.request.Request;
import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import loopback.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkMiscTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void agreed() throws Exception {
        SettingData.setIsFirstRunWelcome(context, false);
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most about 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void folderBackgroundDownloadsOnlineFromTheCacheOfflineAndA404ReportsFailure() throws Exception {
        FolderSuperConfigActivity.bgListUrl = server.base + "/request/backgrounds.json";
        FolderSuperConfigActivity.start(context, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FolderSuperConfigActivity screen = Robolectric.buildActivity(FolderSuperConfigActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getCount() == 8);
        FolderSuperConfigActivity.BgItem blue = (FolderSuperConfigActivity.BgItem) list.getItemAtPosition(5);
        File file = new File(screen.getExternalFilesDir(null), "res/super_folder_bg/blue");

        shadowOf(list).performItemClick(5);
        await(() -> blue.superFolderBgItem.filePath != null);
        assertEquals(file.getAbsolutePath(), blue.superFolderBgItem.filePath);
        long size = file.length();
        assertTrue(size > 0);

        shadowOf(list).performItemClick(6); // "Gone": the server answers 404
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // Offline, the same background comes from the request cache.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        file.delete();
        blue.superFolderBgItem.filePath = null;
        shadowOf(list).performItemClick(5);
        await(() -> blue.superFolderBgItem.filePath != null);
        assertEquals(size, file.length());
    }

    @Test
    public void arArchiveLosesItsPasswordHeadEvenWithAQueryAndProgressIsReported() throws Exception {
        File file = new File(context.getFilesDir(), "pack");
        List<Long> progress = new ArrayList<>();
        boolean[] done = new boolean[1];
        Request.download(context, server.base + "/request/pack.arar?v=2", file, new Request.DownloadCallback() {
            @Override
            public void onSuc() {
                done[0] = true;
            }

            @Override
            public void onProgress(long read, long total) {
                progress.add(read);
            }
        });
        await(() -> done[0]);
        assertArrayEquals("packed theme".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        assertEquals(12L, (long) progress.get(progress.size() - 1));
    }
}
