/*
 * Checks the launch path under Robolectric: Start must hand over to MainActivity and close itself,
 * and MainActivity, built from that same intent, must list the three myth categories in this
 * order.
 */
package test.mythology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startOpensMainActivityWithOneRowPerCategory()
	{
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		// The shadow records started activities instead of launching them, so the intent can be
		// inspected here and reused below.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = main.findViewById(R.id.userList);
		String[] names = {"Greek myths", "Norse myths", "Egyptian myths"};
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
		{
			// Each row is built straight from the adapter; its count text is only printed, never
			// asserted.
			android.view.View row = list.getAdapter().getView(i, null, list);
			String title = ((TextView) row.findViewById(R.id.textview_title)).getText().toString();
			String count = ((TextView) row.findViewById(R.id.textview_count)).getText().toString();
			System.out.println("MainActivity row " + i + ": " + title + "  " + count);
			assertEquals(names[i], title);
		}
	}
}
