/*
 * Collects every receiver of the media button broadcast and keeps one per package, and only for
 * packages that have a launch intent. Each row is labelled with the app's name. A tap starts the
 * app through its launch intent. When the isOpenByCenter extra was set, the screen then finishes;
 * otherwise it stays open.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that take media buttons (music players); a tap opens one. Opened from
 * the control centre ("isOpenByCenter"), the list closes after the app starts.
 */
public class AllSupportAudioAppActivity extends Activity {
    /**
     * Filled once in onCreate; the adapter and the click listener both index it by list position.
     */
    private final ArrayList<ResolveInfo> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_support_audio_app_activity);
        final boolean openByCenter = getIntent().getBooleanExtra("isOpenByCenter", false);
        final PackageManager pm = getPackageManager();
        // Packages already kept, so an app with several media-button receivers is listed once,
        // with its first receiver.
        ArrayList<String> seen = new ArrayList<>();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
        for (ResolveInfo info : receivers) {
            String pkg = info.activityInfo.packageName;
            // A receiver whose package has no launch intent is left out, since the click handler
            // opens apps only through that intent.
            if (!seen.contains(pkg) && pm.getLaunchIntentForPackage(pkg) != null) {
                seen.add(pkg);
                players.add(info);
            }
        }
        ListView list = findViewById(R.id.audio_app_list);
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, players) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // ArrayAdapter would show ResolveInfo.toString(), so the text is replaced with the
                // app's label.
                view.setText(players.get(position).activityInfo.applicationInfo.loadLabel(pm));
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The launch intent is fetched again at tap time and may be null by then; nothing
            // starts, but a screen opened by the centre still closes.
            Intent launch = pm.getLaunchIntentForPackage(players.get(position).activityInfo.packageName);
            if (launch != null) {
                startActivity(launch);
            }
            if (openByCenter) {
                finish();
            }
        });
        findViewById(R.id.audio_app_back).setOnClickListener(v -> finish());
    }
}
