/*
 * Keeps strings and byte arrays in two named maps of one password-encrypted, compressed H2 MVStore
 * file. Byte-array writes commit at once. Other changes are persisted by the store's auto-commit,
 * or by flush and close.
 */
package com.prirarix.basalt.core.storage;

import java.io.File;
import java.util.Collection;

import org.h2.mvstore.MVMap;
import org.h2.mvstore.MVStore;

public class SecureStorage {

  private MVStore mvStore;
  private MVMap<String, String> defaultStringMap;
  private MVMap<String, byte[]> defaultByteArrayMap;

  private SecureStorage(MVStore mvStore) {
    this.mvStore = mvStore;
    defaultStringMap = mvStore.openMap("defaultString");
    defaultByteArrayMap = mvStore.openMap("defaultByteArray");
  }

  public static SecureStorage openStorage(File file, char[] password) {
      // The password serves as the file's encryption key.
      MVStore mvStore = new MVStore.Builder().encryptionKey(password).autoCommitBufferSize(1024).compress()
        .fileName(file.getAbsolutePath()).open();
      return new SecureStorage(mvStore);
  }

  public void putString(String key, String value) {
    defaultStringMap.put(key, value);
  }

  public String getString(String key) {
    return defaultStringMap.get(key);
  }

  public void removeString(String key) {
    defaultStringMap.remove(key);
  }

  public Collection<String> getStringKeys() {
    return defaultStringMap.keySet();
  }

  public void putByteArray(String key, byte[] bytes) {
    defaultByteArrayMap.put(key, bytes);
    // This commits immediately, unlike putString and both remove methods.
    mvStore.commit();
  }

  public byte[] getByteArray(String key) {
    return defaultByteArrayMap.get(key);
  }

  public void removeByteArray(String key) {
    defaultByteArrayMap.remove(key);
  }

  public Collection<String> getByteArrayKeys() {
    return defaultByteArrayMap.keySet();
  }

  public void close() {
    mvStore.close();
  }

  public void flush() {
    mvStore.commit();
  }

}
