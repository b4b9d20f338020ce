/*
 * Robolectric hook (named in META-INF/services) that runs inside the sandbox before the
 * Application is created. Each test is a fresh app process with fresh app data, but one sandbox
 * serves many tests: this registers a fresh, empty AndroidKeyStore stand-in, and drops the
 * Application that AndroidX's AndroidViewModelFactory keeps in a static from an earlier test.
 */
package standin;

import androidx.lifecycle.ViewModelProvider;

import java.security.Security;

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
  }
}
