// Stand-in for Firebase's FirebaseApp: only keeps the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context sContext;

    public static void initializeApp(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to initializeApp. */
    public static Context getApplicationContext() {
        return sContext;
    }
}
