/*
 * Creates future and file-system exception objects, and reads a per-class cached value, each
 * through one static call with no shared state.
 */
package unnamed;

import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.CompletableFuture;

public final class ExceptionFactory {

  public static void noOp() {}

  /**
   * The future starts incomplete, so whoever holds it must complete it for waiting callers to
   * continue.
   */
  public static CompletableFuture newCompletableFuture() {
    return new CompletableFuture<>();
  }

  public static NoSuchFileException createNoSuchFileException(
      String file, String other, String reason) {
    return new NoSuchFileException(file, other, reason);
  }

  public static FileSystemException createFileSystemException(
      String file, String other, String reason) {
    return new FileSystemException(file, other, reason);
  }

  /** Returns the value cached for the given class. */
  public static Object getCachedConstructor(
      ClassValue<?> cache, Class<?> cls) {
    // The ClassValue computes a value the first time a class is asked for, and gives back that
    // same stored value for later calls with the same class.
    return cache.get(cls);
  }
}
