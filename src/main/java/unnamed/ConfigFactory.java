/*
 * Groups static helpers that create keystore, media-capability and job-trigger builders or values,
 * and that set one window layout field. Apart from the layout parameters passed in, no state is
 * touched.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.ApplicationMediaCapabilities;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowManager;

public final class ConfigFactory {

  public static void noOp() {}

  /**
   * The purposes value is a bit mask, so several purposes are combined with bitwise OR before the
   * call.
   */
  public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(
      String keystoreAlias, int purposes) {
    return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
  }

  public static ApplicationMediaCapabilities.Builder newApplicationMediaCapabilitiesBuilder() {
    return new ApplicationMediaCapabilities.Builder();
  }

  /**
   * Writes the field in place on the caller's params. The change shows only once those params are
   * applied to a window.
   */
  public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
    lp.layoutInDisplayCutoutMode = mode;
  }

  public static void noOpAlt() {}

  /**
   * Pairs the content URI with its flag bits in one immutable trigger value.
   */
  public static JobInfo.TriggerContentUri createTriggerContentUri(android.net.Uri u, int flags) {
    return new JobInfo.TriggerContentUri(u, flags);
  }
}
