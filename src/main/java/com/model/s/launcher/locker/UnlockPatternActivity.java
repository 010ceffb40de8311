/*
 * Gates access behind the stored pattern or a fingerprint. onCreate wires each dot to append its
 * one-based digit to mEntered and wires the OK button to check(). onResume starts fingerprint
 * authentication and onPause cancels it. check() and the fingerprint success callback both end in
 * unlocked(), which may launch the requested app and returns RESULT_OK. A wrong pattern clears the
 * entry and the dots' selection, so the next attempt starts from nothing.
 */
package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s.launcher.FingerprintCore;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Asks for the unlock pattern: the nine dots are tapped in order and the sequence is compared
 * with the stored pattern. A match finishes with RESULT_OK (and the app named by the extras, if
 * any, is started); back finishes with RESULT_CANCELED.
 */
public class UnlockPatternActivity extends Activity {
    public static final String EXTRA_PACKAGE = "extra_unlock_package";
    public static final String EXTRA_CLASS = "extra_unlock_class";

    /**
     * Digits of the dots tapped so far, in tap order. A dot tapped twice adds its digit twice, so
     * the entry must match the stored string character for character.
     */
    private final StringBuilder mEntered = new StringBuilder();
    private TextView mStatus;
    private FingerprintCore mFingerprint;

    /**
     * packageName and className name an app to open once unlocked; both may be null.
     */
    public static void startUnlockActivity(Activity activity, String packageName, String className, int requestCode) {
        // Callers get the outcome through onActivityResult with requestCode, and unlocked() reads
        // the two extras back from this intent.
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_CLASS, className);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattern_activity_layout);
        mStatus = findViewById(R.id.unlock_pattern_status);
        GridLayout dots = findViewById(R.id.unlock_pattern_dots);
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Dots are numbered from 1 in child order, so the third child of the grid adds "3".
            final String dot = String.valueOf(i + 1);
            dots.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEntered.append(dot);
                    // Selection marks the dot as tapped; check() clears it again after a wrong
                    // attempt.
                    v.setSelected(true);
                }
            });
        }
        Button ok = findViewById(R.id.unlock_pattern_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    /** A fingerprint unlocks as the pattern does, where the device has one enrolled. */
    @Override
    protected void onResume() {
        super.onResume();
        // A new FingerprintCore is made on each resume and is paired with cancelAuthenticate in
        // onPause.
        mFingerprint = new FingerprintCore(this);
        mFingerprint.startAuthenticate(new FingerprintCore.ResultListener() {
            @Override
            public void onAuthenticateSuccess() {
                unlocked();
            }

            @Override
            public void onAuthenticateFailed() {
                // A failed fingerprint only shows the message; the digits typed so far are kept.
                mStatus.setText(R.string.unlock_pattern_wrong);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerprint.cancelAuthenticate();
    }

    private void check() {
        String pattern = SettingData.getCommonChangeUnlockPattern(this);
        // TextUtils.equals compares contents and also treats two nulls as equal.
        if (TextUtils.equals(pattern, mEntered.toString())) {
            unlocked();
            return;
        }
        // Wrong pattern: start again.
        mEntered.setLength(0);
        // The grid is looked up again because onCreate keeps no field for it.
        GridLayout dots = findViewById(R.id.unlock_pattern_dots);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(false);
        }
        mStatus.setText(R.string.unlock_pattern_wrong);
        Toast.makeText(this, R.string.unlock_pattern_wrong, Toast.LENGTH_SHORT).show();
    }

    private void unlocked() {
        String pkg = getIntent().getStringExtra(EXTRA_PACKAGE);
        String cls = getIntent().getStringExtra(EXTRA_CLASS);
        // Both extras must be present to launch anything; with either missing, the activity just
        // reports success.
        if (pkg != null && cls != null) {
            // The app is started as a launcher entry in its own task, separate from the caller's.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(pkg, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed launch, such as a component that no longer exists, is ignored, so the
            // unlock still returns RESULT_OK.
            try {
                startActivity(launch);
            } catch (Exception ignored) {
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
