/*
 * Forwards single calls from Material component views to the platform View methods they inherit,
 * covering focus highlight, keyboard clusters, shadow colours, foreground, handwriting, insets and
 * autofill. Two further helpers create a resources loader and a string joiner. Each helper acts
 * only on the object passed to it, and the class keeps no state of its own.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;
import android.graphics.drawable.Drawable;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.search.SearchBar;

public final class ViewHelper {

    /**
     * Turns the platform focus highlight on or off for one navigation item only.
     */
    public static void setNavigationBarItemDefaultFocusHighlightEnabled(
            com.google.android.material.navigation.NavigationBarItemView itemView, boolean enabled) {
        itemView.setDefaultFocusHighlightEnabled(enabled);
    }

    /**
     * Marks the app bar as a keyboard navigation cluster, so keyboard focus can jump into it as a
     * group.
     */
    public static void setAppBarKeyboardNavigationCluster(
            com.google.android.material.appbar.AppBarLayout layout, boolean cluster) {
        layout.setKeyboardNavigationCluster(cluster);
    }

    /**
     * Sets the colour of the ambient part of the outline shadow, separate from the spot shadow set
     * below.
     */
    public static void setBottomAppBarOutlineAmbientShadowColor(
            BottomAppBar bar, int color) {
        bar.setOutlineAmbientShadowColor(color);
    }

    /**
     * Sets the spot shadow colour, which is separate from the ambient one.
     */
    public static void setBottomAppBarOutlineSpotShadowColor(
            BottomAppBar bar, int color) {
        bar.setOutlineSpotShadowColor(color);
    }

    /**
     * Returns whatever foreground drawable the layout has, which may be null.
     */
    public static Drawable getAppBarForeground(
            com.google.android.material.appbar.AppBarLayout layout) {
        return layout.getForeground();
    }

    /**
     * Enlarges the handwriting area by these offsets, in pixels, on each side.
     */
    public static void setSearchBarHandwritingBoundsOffsets(
            SearchBar bar, float left, float top, float right, float bottom) {
        bar.setHandwritingBoundsOffsets(left, top, right, bottom);
    }

    /**
     * The callback runs when handwriting begins on the bar, so the input can be handed to another
     * view.
     */
    public static void setSearchBarHandwritingDelegatorCallback(
            SearchBar bar, Runnable callback) {
        bar.setHandwritingDelegatorCallback(callback);
    }

    /**
     * Works on any FrameLayout passed in, and returns null while it is detached.
     */
    public static WindowInsets getSnackbarRootWindowInsets(
            android.widget.FrameLayout baseLayout) {
        return baseLayout.getRootWindowInsets();
    }

    /**
     * Fills the given structure for autofill, using the flags passed by the framework.
     */
    public static void provideTextInputAutofillStructure(
            com.google.android.material.textfield.TextInputLayout layout,
            ViewStructure structure, int autofillFlags) {
        layout.onProvideAutofillStructure(structure, autofillFlags);
    }

    /**
     * Virtual variant: it fills the same structure with child nodes that are not real views.
     */
    public static void provideTextInputAutofillVirtualStructure(
            com.google.android.material.textfield.TextInputLayout layout,
            ViewStructure structure, int autofillFlags) {
        layout.onProvideAutofillVirtualStructure(structure, autofillFlags);
    }

    /**
     * Gives the id that autofill uses to refer to this layout.
     */
    public static AutofillId getTextInputAutofillId(
            com.google.android.material.textfield.TextInputLayout layout) {
        return layout.getAutofillId();
    }

    /**
     * A new loader holds no providers until some are added to it.
     */
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    /**
     * With ", ", "[" and "]", adding "a" and "b" gives "[a, b]", and adding nothing gives "[]".
     */
    public static java.util.StringJoiner createStringJoiner(
            CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new java.util.StringJoiner(delimiter, prefix, suffix);
    }

    public static void noOp() {}
}
