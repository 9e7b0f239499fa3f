/*
 * Supplies static factories for a priority queue and two Dalvik class loaders, each returning a
 * new instance from the given arguments. There is no shared state, and the empty methods do
 * nothing.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.PriorityQueue;

public final class ClassLoaderFactory {

  public static void noOpAlt() {}

  public static void noOpSecond() {}

  public static void noOpThird() {}

  public static void noOp() {}

  /**
   * The queue orders elements by the given comparator instead of natural ordering.
   */
  public static PriorityQueue createPriorityQueue(Comparator cmp) {
    return new PriorityQueue<>(cmp);
  }

  /**
   * A delegate-last loader looks in its own path before asking the parent.
   */
  public static DelegateLastClassLoader createDelegateLastClassLoader(
      String path, ClassLoader parent) {
    return new DelegateLastClassLoader(path, parent);
  }

  /**
   * Loads dex code from the buffer's bytes rather than from a file path.
   */
  public static InMemoryDexClassLoader createInMemoryDexClassLoader(
      ByteBuffer buf, ClassLoader parent) {
    return new InMemoryDexClassLoader(buf, parent);
  }
}
