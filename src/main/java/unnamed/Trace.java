/*
 * Exposes static factories for measurement, topics and WebView builders and messages, each
 * returning a new object built from its arguments. The class holds no state, and its empty methods
 * return without effect.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.topics.GetTopicsRequest;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public final class Trace {

  public static DeletionRequest.Builder newDeletionRequestBuilder() {
    return new DeletionRequest.Builder();
  }

  public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
    return new GetTopicsRequest.Builder();
  }

  /**
   * The source URI is fixed when the builder is made, and the other settings are added on the
   * builder afterwards.
   */
  public static WebSourceParams.Builder newWebSourceParamsBuilder(android.net.Uri sourceUri) {
    return new WebSourceParams.Builder(sourceUri);
  }

  /**
   * The ports array goes with the message as given. Pass null or an empty array to send the data
   * alone.
   */
  public static WebMessage createWebMessage(String data, WebMessagePort[] ports) {
    return new WebMessage(data, ports);
  }

  /**
   * Marked final, which has no further effect on a static method of a final class.
   */
  public static final TracingConfig.Builder newTracingConfigBuilder() {
    return new TracingConfig.Builder();
  }

  public static void noOp() {}

  public static void noOpAlt() {}

  public static void noOpSecond() {}
}
