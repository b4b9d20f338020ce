/*
 * Robolectric hook (named in META-INF/services) that runs inside the sandbox before the
 * Application is created: it registers a fresh, empty AndroidKeyStore stand-in for each test, as
 * each test also starts with fresh app data.
 */
package standin;

import java.security.Security;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    Security.removeProvider("AndroidKeyStore");
    AndroidKeyStoreProvider.KEYS.clear();
    // Appended, so plain KeyGenerator.getInstance("AES") calls keep the JDK's generator.
    Security.addProvider(new AndroidKeyStoreProvider());
  }
}
