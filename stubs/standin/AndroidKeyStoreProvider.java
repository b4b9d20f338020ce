/*
 * Stand-in for the device's AndroidKeyStore, which Robolectric lacks. It is a JCA provider under
 * that name that keeps plain AES keys in memory, so VaultStorage and PinManager
 * (EncryptedSharedPreferences) run unchanged. StandInPlugin registers it afresh for every
 * Robolectric run, before the Application is created.
 */
package standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys here are plain SecretKeySpec objects whose getEncoded returns the raw bytes, and they are
 * lost when the process ends; device key store keys give no encoding and persist.
 */
public final class AndroidKeyStoreProvider extends Provider {
  static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

  public AndroidKeyStoreProvider() {
    super("AndroidKeyStore", "1.0", "In-memory stand-in for the device key store");
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.AES", AesKeyGenerator.class.getName());
  }

  /** The keys by alias; entries other than secret keys are not supported. */
  public static final class Store extends KeyStoreSpi {
    @Override
    public Key engineGetKey(String alias, char[] password) {
      return KEYS.get(alias);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
      return KEYS.containsKey(alias);
    }

    @Override
    public void engineDeleteEntry(String alias) {
      KEYS.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
      return Collections.enumeration(KEYS.keySet());
    }

    @Override
    public int engineSize() {
      return KEYS.size();
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
      // The device key store needs no loading; neither does this one.
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
      return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
      return null;
    }

    /**
     * The device key store returns the entry's creation date; this stub always returns null.
     */
    @Override
    public Date engineGetCreationDate(String alias) {
      return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
      throw new UnsupportedOperationException("Keys are only made by the key generator");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
      throw new UnsupportedOperationException("Keys are only made by the key generator");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
      throw new UnsupportedOperationException("Certificates are not supported");
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
      return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
      return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
      throw new UnsupportedOperationException("The key store is not exported");
    }
  }

  /** Makes a random AES key of the spec's size and keeps it under the spec's alias. */
  public static final class AesKeyGenerator extends KeyGeneratorSpi {
    private SecureRandom random = new SecureRandom();
    private String alias;
    private int keyBits = 256;

    /**
     * Without a KeyGenParameterSpec this generator still makes a key, stored under no alias; the
     * device's AES generator refuses to be initialized without one.
     */
    @Override
    protected void engineInit(SecureRandom random) {
      this.random = random;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // Only the alias and key size are read; purposes, block modes and other restrictions that
      // the device key store enforces are ignored.
      KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
      alias = spec.getKeystoreAlias();
      if (spec.getKeySize() > 0) {
        keyBits = spec.getKeySize();
      }
      if (random != null) {
        this.random = random;
      }
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
      keyBits = keySize;
      engineInit(random);
    }

    @Override
    protected SecretKey engineGenerateKey() {
      byte[] bytes = new byte[keyBits / 8];
      random.nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      if (alias != null) {
        KEYS.put(alias, key);
      }
      return key;
    }
  }
}
