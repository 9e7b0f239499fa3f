package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception's stack trace to a new file in the given folder under the
 * temporary directory (the app's cache folder on Android), then hands the exception on to the
 * default handler that was installed before this one.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

  private final Thread.UncaughtExceptionHandler defaultHandler;
  private final File folder;

  public CustomizedExceptionHandler(String folderName) {
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    folder = new File(System.getProperty("java.io.tmpdir"), folderName);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    folder.mkdirs();
    try (PrintWriter writer = new PrintWriter(new FileWriter(
        File.createTempFile(System.currentTimeMillis() + "-", ".stacktrace", folder)))) {
      throwable.printStackTrace(writer);
    } catch (IOException e) {
      // Nothing more can be done while the app is crashing.
    }
    if (defaultHandler != null)
      defaultHandler.uncaughtException(thread, throwable);
  }
}
