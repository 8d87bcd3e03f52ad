/*
 * Builds every content provider that the package manager lists for this package, each through its
 * no-argument constructor, and attaches it to this context before the inherited start-up runs. Any
 * lookup or reflection failure stops start-up with an IllegalStateException.
 */
package com.ixnotra.smarttoolsapp.timer;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app's Application as the tests run it (robolectric.properties names it). A device creates the
 * content providers the manifest declares before the Application's onCreate; Robolectric creates none,
 * so this does (Picasso's gives Picasso.get() its context).
 */
public class TestSimpleTimerApplication extends SimpleTimerApplication {
    @Override
    public void onCreate() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance())
                            .attachInfo(this, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Comes last so the providers already exist when the app's own start-up code reaches for
        // them.
        super.onCreate();
    }
}
