/*
 * Robolectric tests for Other's database setup and its rate prompt. The first test checks that a
 * first run builds the database from the script and fills the three shared category lists in
 * Menu's order. The second walks the prompt through its star threshold and both buttons, then
 * reloads the saved answers from Settings.
 */
package test.mythology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OtherTest
{
	@Test
	public void firstRunCreatesTheDatabaseAndTheListsFollowMenu()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// InitDataBase is called twice. The second call reuses the open connection and must refill
		// the lists in place rather than append, so each list still holds three entries.
		new Other(activity, activity).InitDataBase();
		SQLiteDatabase db = new Other(activity, activity).InitDataBase();
		assertEquals(Arrays.asList(1, 2, 3), Other.menuId);
		assertEquals(Arrays.asList("Greek myths", "Norse myths", "Egyptian myths"), Other.menuName);
		assertEquals(Arrays.asList(0, 0, 1), Other.menuAds);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM ListStories;", null);
		cursor.moveToFirst();
		assertEquals(7, cursor.getInt(0));
		cursor.close();
	}

	@Test
	public void ratePromptAnswersAreKept()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// date_rate is cleared because InitDataBase reads Settings only while date_rate is null.
		Other.date_rate = null;
		Other other = new Other(activity, activity);
		other.InitDataBase();
		assertEquals(1, Other.need_rate);

		// 19 is one short of RATE_STARS (20), so no dialog appears; 20 reaches it.
		Other.stars = 19;
		other.tryRateApp();
		assertEquals(null, ShadowDialog.getLatestDialog());
		Other.stars = 20;
		other.tryRateApp();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(0, Other.stars);
		assertEquals(today, Other.date_rate);
		// The new date is today, less than RATE_DAYS old, so dateDiff returns false.
		assertFalse(Other.dateDiff());

		// A restart reads the answer back from Settings.
		Other.date_rate = null;
		// The in-memory 5 must be overwritten by the 0 that the later button saved.
		Other.stars = 5;
		other = new Other(activity, activity);
		other.InitDataBase();
		assertEquals(0, Other.stars);
		assertEquals(today, Other.date_rate);

		Other.stars = 30;
		other.tryRateApp();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.google_play), store.getDataString());
		Other.date_rate = null;
		new Other(activity, activity).InitDataBase();
		// need_rate 0, saved by the rate-now button, survives a reload from Settings.
		assertEquals(0, Other.need_rate);
		// A date this far back is well over three days old, so dateDiff returns true.
		Other.date_rate = "2000-01-01";
		assertTrue(Other.dateDiff());
	}
}
