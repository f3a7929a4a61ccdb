// Stand-in for Firebase Remote Config: XML defaults only, as no config server exists here.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads a defaultsMap XML resource: entry elements with a key and a value. */
    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = FirebaseApp.getApplicationContext().getResources().getXml(xmlResId);
        String tag = null, key = null, value = null;
        try {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (e == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (e == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        mDefaults.put(key, value);
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        } finally {
            parser.close();
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** There is no server to fetch from, so the task always fails. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(false);
    }

    /** Nothing is ever fetched, so no values become active. */
    public boolean activateFetched() {
        return false;
    }

    /** With no active values, the default from setDefaults, else false. */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(mDefaults.get(key));
    }
}
