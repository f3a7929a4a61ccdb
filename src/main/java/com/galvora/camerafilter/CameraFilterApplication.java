package com.galvora.camerafilter;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.orhanobut.hawk.Hawk;

/**
 * Starts the libraries that MainActivity reads: Hawk and Firebase.
 */
public class CameraFilterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        FirebaseApp.initializeApp(this);
    }
}
