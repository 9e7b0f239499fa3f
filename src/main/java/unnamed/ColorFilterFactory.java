/*
 * Creates a blend-mode colour filter from a colour and a mode, and holds no state.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class ColorFilterFactory {

  public static void noOp() {}

  /**
   * The colour is a packed int, and the mode says how it mixes with the drawn pixels.
   */
  public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
    return new BlendModeColorFilter(color, mode);
  }
}
