package appcontext;

import android.content.Context;

public abstract class AppContextProvider {

    /**
     * The application context of the given context (the context itself when it has none, as in
     * some tests).
     */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
