package test.mythology;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * State shared by every screen: the database, the category lists (paired by index, in Menu's row
 * order), the wait spinner, the rate prompt and the ad markers.
 */
public class Other
{

	//region Fields
	private static final String DB_NAME = "mythology.db";
	private static final String DB_SCRIPT = "mythology.sql";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final int RATE_STARS = 20;
	private static final int RATE_DAYS = 3;

	static ArrayList<Integer> menuId = new ArrayList<>();
	static ArrayList<String> menuName = new ArrayList<>();
	static ArrayList<Integer> menuAds = new ArrayList<>();

	static Intent intent_basic;
	static int currentIdActivity;
	static int bannerHeight;

	// Rate prompt state, read from Settings once per process and written back by tryRateApp.
	static int need_rate;
	static String date_rate;
	static int stars;

	private static ProgressDialog dSpinner;
	// One connection for all screens, to the database of the current app data folder.
	private static SQLiteDatabase db;

	private final Context context;
	private final Activity activity;
	SQLiteDatabase mDb;
	//endregion

	public Other(Context context, Activity activity)
	{
		this.context = context;
		this.activity = activity;
	}

	//region Methods
	/**
	 * Opens the database, creating it from the assets script on first run, and refills the shared
	 * category lists in place, so lists already handed to a screen stay current.
	 */
	public SQLiteDatabase InitDataBase()
	{
		if (db == null || !db.isOpen() || !db.getPath().equals(context.getDatabasePath(DB_NAME).getPath()))
		{
			db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			if (db.getVersion() == 0)
				CreateDataBase();
		}
		mDb = db;

		menuId.clear();
		menuName.clear();
		menuAds.clear();
		Cursor cursor = mDb.rawQuery("SELECT Id, Name, Ads FROM Menu;", null);
		while (cursor.moveToNext())
		{
			menuId.add(cursor.getInt(0));
			menuName.add(cursor.getString(1));
			menuAds.add(cursor.getInt(2));
		}
		cursor.close();

		if (date_rate == null)
		{
			cursor = mDb.rawQuery("SELECT NeedRate, DateRate, Stars FROM Settings;", null);
			if (cursor.moveToFirst())
			{
				need_rate = cursor.getInt(0);
				date_rate = cursor.getString(1);
				stars = cursor.getInt(2);
			}
			cursor.close();
		}
		return mDb;
	}

	private void CreateDataBase()
	{
		String script;
		try (InputStream in = context.getAssets().open(DB_SCRIPT))
		{
			script = new String(in.readAllBytes(), "UTF-8");
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		db.beginTransaction();
		try
		{
			// One statement per ';' at a line end.
			for (String statement : script.split(";\\s*\\n"))
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			db.setVersion(1);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	void ShowDSpinner()
	{
		CloseDSpinner();
		dSpinner = ProgressDialog.show(activity, null, context.getString(R.string.wait), true);
	}

	static void CloseDSpinner()
	{
		if (dSpinner != null && dSpinner.isShowing())
			dSpinner.dismiss();
		dSpinner = null;
	}

	/**
	 * True once RATE_DAYS days have passed since date_rate, or when it cannot be read.
	 */
	static boolean dateDiff()
	{
		try
		{
			Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date_rate);
			return System.currentTimeMillis() - date.getTime() >= TimeUnit.DAYS.toMillis(RATE_DAYS);
		}
		catch (ParseException e)
		{
			return true;
		}
	}

	private void SaveRate()
	{
		mDb.execSQL("UPDATE Settings SET NeedRate = ?, DateRate = ?, Stars = ?;", new Object[]{need_rate, date_rate, stars});
	}

	/**
	 * Keeps the stars earned so far and, once they reach RATE_STARS while rating is still wanted,
	 * asks to rate the app. Rating stops the prompt for good; 'later' starts counting again.
	 */
	void tryRateApp()
	{
		SaveRate();
		if (need_rate != 1 || stars < RATE_STARS)
			return;
		new AlertDialog.Builder(activity).setMessage(R.string.rate_app).setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				need_rate = 0;
				SaveRate();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_play))));
			}
		}).setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				date_rate = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
				stars = 0;
				SaveRate();
			}
		}).show();
	}

	/**
	 * Ads show for everyone: nothing in the app turns them off.
	 */
	boolean IsAds()
	{
		return true;
	}
	//endregion
}
