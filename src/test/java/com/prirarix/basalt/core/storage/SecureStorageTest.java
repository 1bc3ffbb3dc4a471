/*
 * Exercises SecureStorage's separate string and byte array stores across a close and reopen of one
 * password-protected file. It also checks that opening that file with another password fails with
 * H2's MVStoreException.
 */
package com.prirarix.basalt.core.storage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.List;

import org.h2.mvstore.MVStoreException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureStorageTest {

  /**
   * JUnit gives each test a new directory, so secure.db never exists before a test begins.
   */
  @TempDir
  File dir;

  @Test
  void keepsStringsAndByteArraysAcrossReopen() {
    File file = new File(dir, "secure.db");
    SecureStorage storage = SecureStorage.openStorage(file, "secret".toCharArray());
    storage.putString("user", "alice");
    storage.putString("token", "t1");
    storage.putByteArray("key", new byte[] {1, 2, 3});
    storage.putByteArray("old", new byte[] {4});
    storage.flush();
    // The removals come after flush, so the reopen checks that close alone keeps them.
    storage.removeString("token");
    storage.removeByteArray("old");
    storage.close();

    storage = SecureStorage.openStorage(file, "secret".toCharArray());
    assertEquals("alice", storage.getString("user"));
    assertNull(storage.getString("token"));
    // Two strings were put and "token" removed, so "user" must be the only key left.
    assertEquals(List.of("user"), List.copyOf(storage.getStringKeys()));
    assertArrayEquals(new byte[] {1, 2, 3}, storage.getByteArray("key"));
    assertEquals(List.of("key"), List.copyOf(storage.getByteArrayKeys()));
    storage.close();
  }

  @Test
  void refusesWrongPassword() {
    File file = new File(dir, "secure.db");
    // Creating and closing the file first makes the second open read an existing store.
    SecureStorage.openStorage(file, "secret".toCharArray()).close();
    assertThrows(MVStoreException.class, () -> SecureStorage.openStorage(file, "wrong".toCharArray()));
  }

}
