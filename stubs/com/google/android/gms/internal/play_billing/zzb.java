// Stand-in for the billing library's internal helpers (obfuscated name kept as the code writes
// it): zze reads the response code out of a result intent, zzk logs a warning.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class zzb {
    public static Code zze(Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return new Code(6);
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            zzk(tag, "Unexpected null bundle received!");
            return new Code(6);
        }
        return new Code(extras.getInt("RESPONSE_CODE", 6));
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    /** A response code. */
    public static class Code {
        public final int a;

        public Code(int a) {
            this.a = a;
        }
    }
}
