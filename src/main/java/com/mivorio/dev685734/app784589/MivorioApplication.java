/*
 * Keeps the running application in a static field set in onCreate, so getInstance returns null
 * before that.
 */
package com.mivorio.dev685734.app784589;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
