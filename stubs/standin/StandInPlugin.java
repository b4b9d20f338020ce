/*
 * Robolectric hook (named in META-INF/services) that runs inside the sandbox before the
 * Application is created. Each test is a fresh app process with fresh app data, but one sandbox
 * serves many tests: this registers a fresh, empty AndroidKeyStore stand-in, and drops what
 * AndroidX keeps in statics from an earlier test: the Application in AndroidViewModelFactory, and
 * AppCompat's night mode and its list of live activities, which a night mode change recreates.
 */
package standin;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import java.security.Security;
import java.util.Collection;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    Security.removeProvider("AndroidKeyStore");
    AndroidKeyStoreProvider.KEYS.clear();
    // Appended, so plain KeyGenerator.getInstance("AES") calls keep the JDK's generator.
    Security.addProvider(new AndroidKeyStoreProvider());
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
    // Cleared first, so resetting the night mode recreates no activity of an earlier test.
    ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
  }
}
