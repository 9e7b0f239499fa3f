/*
 * Robolectric tests for the helpers outside the app package. One test swaps in a recording default
 * handler and runs CustomizedExceptionHandler on a made-up crash. It checks that the trace lands
 * in a single file and that the same throwable reaches the earlier handler. The other test builds
 * one object from each helper and reads back a value it was given.
 */
package test.mythology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BlendMode;
import android.net.Uri;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.PriorityQueue;

import unnamed.AdServicesHelper;
import unnamed.ClassLoaderFactory;
import unnamed.ColorFilterFactory;
import unnamed.ConfigFactory;
import unnamed.CustomizedExceptionHandler;
import unnamed.ExceptionFactory;
import unnamed.Trace;
import unnamed.Util;
import unnamed.ViewHelper;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest
{
	@Test
	public void crashTraceIsWrittenThenHandedToThePreviousHandler() throws Exception
	{
		// The previous default handler is kept so the finally block can restore it; otherwise
		// other tests in the same JVM would see the recorder.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A one-slot array lets the anonymous handler record what it received, since a captured
		// local must be effectively final.
		final Throwable[] received = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread t, Throwable e)
			{
				received[0] = e;
			}
		});
		// This is the folder the handler builds from the same name under java.io.tmpdir, so the
		// test can list it and then empty it.
		File folder = new File(System.getProperty("java.io.tmpdir"), "StackTracesTest");
		try
		{
			RuntimeException crash = new RuntimeException("the sky fell");
			// The handler has to be created after the recorder is installed, because its
			// constructor captures whatever default handler is current at that moment.
			new CustomizedExceptionHandler("StackTracesTest").uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, received[0]);
			File[] files = folder.listFiles();
			// Exactly one file is expected, which assumes the folder starts empty; the cleanup
			// below keeps that true from run to run.
			assertEquals(1, files.length);
			String trace = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
			assertTrue(trace.contains("java.lang.RuntimeException: the sky fell"));
			// The exception is created inside this method, so its printed stack names this test
			// method.
			assertTrue(trace.contains("HelpersTest.crashTraceIsWrittenThenHandedToThePreviousHandler"));
		}
		finally
		{
			Thread.setDefaultUncaughtExceptionHandler(before);
			for (File file : folder.listFiles())
				file.delete();
			folder.delete();
		}
	}

	@Test
	public void unnamedHelpersBuildWhatTheyName()
	{
		// Each check passes in a distinctive value and expects the same value back from the built
		// object, so a swapped or dropped argument shows up as a mismatch.
		assertEquals(0xFF0000FF, ColorFilterFactory.createBlendModeColorFilter(0xFF0000FF, BlendMode.SRC_IN).getColor());
		assertEquals(9, Util.createCryptoInfoPattern(1, 9).getSkipBlocks());
		assertEquals("[]", ViewHelper.createStringJoiner(",", "[", "]").toString());
		assertEquals("a.txt: gone", ExceptionFactory.createNoSuchFileException("a.txt", null, "gone").getMessage());
		assertEquals(String.class, ExceptionFactory.getCachedConstructor(new ClassValue<Object>()
		{
			@Override
			protected Object computeValue(Class<?> type)
			{
				return type;
			}
		}, String.class));
		// The queue built with a null argument still orders its elements: 3 and 1 go in, and 1
		// comes out first.
		PriorityQueue<Integer> queue = ClassLoaderFactory.createPriorityQueue(null);
		queue.add(3);
		queue.add(1);
		assertEquals(1, (int) queue.poll());
		assertEquals(3, ConfigFactory.newKeyGenParameterSpecBuilder("key", 3).build().getPurposes());
		assertEquals("hi", Trace.createWebMessage("hi", null).getData());
		Uri uri = Uri.parse("https://trigger.example/");
		assertEquals(uri, AdServicesHelper.newWebTriggerParamsBuilder(uri).build().getRegistrationUri());

		// The Material3 theme is set before the AppBarLayout is constructed, so that view is built
		// under a Material theme.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar);
		AppBarLayout bar = new AppBarLayout(activity);
		ViewHelper.setAppBarKeyboardNavigationCluster(bar, true);
		assertTrue(bar.isKeyboardNavigationCluster());
		// The FrameLayout is never attached to a window, so it has no root insets and null is
		// expected.
		assertNull(ViewHelper.getSnackbarRootWindowInsets(new FrameLayout(activity)));
	}
}
