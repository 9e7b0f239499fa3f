/*
 * Drives the Story activity under Robolectric through the first Greek myth: page text and
 * navigation, the read flag saved on pause and changed through its dialog, text size and theme
 * kept for the next opening, and the length cap on shared text. Each test opens the story through
 * open(), then checks stored state by reopening the activity or querying its database directly.
 */
package test.mythology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoryTest
{
	// As ListStories sends it for the first of the three Greek myths.
	private static ActivityController<Story> open()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Story.class).putExtra("idOfStory", 1).putExtra("numOfStory", 0)
				.putExtra("countStories", 3).putExtra("idOfMenu", 1).putExtra("nameOfStory", "Prometheus and the Fire");
		ActivityController<Story> controller = Robolectric.buildActivity(Story.class, intent).setup();
		// Runs the work the activity posted to the main looper during setup, so callers see the
		// finished page and toolbar.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static Menu menu(Story story)
	{
		return ((Toolbar) story.findViewById(R.id.toolbar)).getMenu();
	}

	private static int flagOfStory1()
	{
		// Queries the activity's database directly, so the test sees the stored flag rather than
		// its icon; row _id 1 must exist.
		Cursor cursor = new Other(RuntimeEnvironment.getApplication(), null).InitDataBase().rawQuery("SELECT Flag FROM ListStories WHERE _id = 1;", null);
		cursor.moveToFirst();
		int flag = cursor.getInt(0);
		cursor.close();
		return flag;
	}

	@Test
	public void storyShowsTextNumberAndSteps()
	{
		Story story = open().get();
		String data = shadowOf((WebView) story.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(data.contains("<H3>Prometheus and the Fire</H3>"));
		assertTrue(data.contains("hollow stalk of fennel"));
		assertTrue(data.contains("color: #000"));
		// The counter shows numOfStory 0 as 1 of countStories 3; on the first story Prev is hidden
		// and Next is shown.
		assertEquals("1 / 3", ((TextView) story.findViewById(R.id.textNumStory)).getText().toString());
		assertEquals(View.INVISIBLE, story.findViewById(R.id.buttonPrev).getVisibility());
		assertEquals(View.VISIBLE, story.findViewById(R.id.buttonNext).getVisibility());

		story.findViewById(R.id.buttonNext).performClick();
		// Next replaces this activity with a Story for the following row, id 2 at position 1,
		// rather than updating in place.
		Intent next = shadowOf(story).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("idOfStory", 0));
		assertEquals(1, next.getIntExtra("numOfStory", 0));
		assertEquals("The Jar of Pandora", next.getStringExtra("nameOfStory"));
		assertTrue(story.isFinishing());
	}

	@Test
	public void pauseSavesTheEndAsDoneAndTheDialogSetsTheFlag()
	{
		ActivityController<Story> controller = open();
		// Pausing is what stores the reading progress, before any flag is read back.
		controller.pause();
		// The whole text fits the screen here, so it counts as read to the end.
		assertEquals(2, flagOfStory1());

		// A fresh activity reads the saved flag 2 and shows the done icon on the second menu item.
		Story story = open().get();
		assertEquals(R.drawable.done, shadowOf(menu(story).getItem(1).getIcon()).getCreatedFromResId());
		story.onOptionsItemSelected(menu(story).findItem(R.id.menu_flag));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		RadioGroup group = dialog.findViewById(R.id.radioGroup);
		assertEquals(R.id.radioButtonDone, group.getCheckedRadioButtonId());
		// Checking a radio button by itself writes the flag and swaps the icon; no confirm button
		// is pressed.
		group.check(R.id.radioButtonLike);
		assertEquals(3, flagOfStory1());
		assertEquals(R.drawable.star, shadowOf(menu(story).getItem(1).getIcon()).getCreatedFromResId());
	}

	@Test
	public void textSizeAndThemeAreSavedForTheNextStory()
	{
		Story story = open().get();
		story.onOptionsItemSelected(menu(story).findItem(R.id.menu_text));
		SeekBar seekBar = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		seekBar.setProgress(2);
		// setProgress does not fire onStopTrackingTouch, where the zoom is applied, so the
		// listener is called by hand; progress 2 gives zoom 6.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(6, ((WebView) story.findViewById(R.id.webView)).getSettings().getTextZoom());

		story.onOptionsItemSelected(menu(story).findItem(R.id.menu_theme));
		assertEquals(R.drawable.sun, shadowOf(menu(story).getItem(2).getIcon()).getCreatedFromResId());

		// Reopening proves both choices were stored: same zoom, white text in the page, black
		// scroll background and the sun icon.
		Story again = open().get();
		assertEquals(6, ((WebView) again.findViewById(R.id.webView)).getSettings().getTextZoom());
		assertTrue(shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("color: #fff"));
		assertEquals(0xFF000000, ((ColorDrawable) again.findViewById(R.id.scroll).getBackground()).getColor());
		assertEquals(R.drawable.sun, shadowOf(menu(again).getItem(2).getIcon()).getCreatedFromResId());
	}

	@Test
	public void shareCutsLongTextAndAddsTheShareLine()
	{
		StringBuilder text = new StringBuilder();
		// Appends 17-character sentences until the text reaches 3000 characters, here 177 times
		// for 3009, well past the share limit.
		while (text.length() < 3000)
			text.append("Fire for people. ");
		new Other(RuntimeEnvironment.getApplication(), null).InitDataBase().execSQL("UPDATE ListStories SET Text = ? WHERE _id = 1;", new Object[]{text.toString()});
		Story story = open().get();
		story.onOptionsItemSelected(menu(story).findItem(R.id.menu_share));
		Intent chooser = shadowOf(story).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.startsWith("Prometheus and the Fire"));
		assertTrue(shared.endsWith(story.getString(R.string.share)));
		// The shared body, title included, is cut to 2000 characters, and the share line is
		// appended after the cut.
		assertEquals(2000 + story.getString(R.string.share).length(), shared.length());
	}
}
