package com.velmerix.slmall.userapp.android;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before MainApplication is created: Robolectric gives the app no native library
 * folder, so SoLoader (Fresco) is put in its own test mode, as a device would have loaded it.
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
