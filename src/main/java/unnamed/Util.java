/*
 * Provides static factories for media metrics builders, audio focus requests, crypto patterns and
 * session user info, plus a drawer layout insets lookup. Every method either builds a new object
 * from its arguments or reads one value from the given view, and the class keeps no state.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.session.MediaSessionManager;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class Util {

  public static final PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  /**
   * Identifies a remote controller by package name together with process id and user id, all
   * passed through unchanged.
   */
  public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(
      String packageName, int pid, int uid) {
    return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
    return new PlaybackStateEvent.Builder();
  }

  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

  /**
   * The builder starts from the focus-gain constant alone, and everything else is added before
   * build.
   */
  public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }

  /**
   * Starts a builder from an existing request so that a changed copy can be built while the source
   * stays as it is.
   */
  public static AudioFocusRequest.Builder newAudioFocusRequestBuilderFrom(AudioFocusRequest src) {
    return new AudioFocusRequest.Builder(src);
  }

  /**
   * Pattern(1, 9) encrypts one block, leaves the next nine clear and repeats. Blocks to encrypt
   * come first, then blocks to skip.
   */
  public static MediaCodec.CryptoInfo.Pattern createCryptoInfoPattern(
      int blocksToEncrypt, int blocksToSkip) {
    return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
  }

  /**
   * Returns null while the drawer is not attached to a window, so callers must handle that case.
   */
  public static WindowInsets getDrawerLayoutRootWindowInsets(DrawerLayout layout) {
    return layout.getRootWindowInsets();
  }

  public static void noOp() {}

  public static void noOpAlt() {}
}
