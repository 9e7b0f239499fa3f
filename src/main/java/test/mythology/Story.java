/*
 * Shows one story row from the ListStories table as HTML in a WebView inside a NestedScrollView.
 * Each visit remembers the reader's scroll position, stored as a percentage of content height, and
 * a reading flag: 0 unread, 1 in progress, 2 done, 3 liked. Text zoom and the day/night theme live
 * in a small private file shared by every story. onCreate loads the row, then the settings, builds
 * the page, and restores the scroll once it renders. onPause derives the position and flag and
 * writes both back, and some flag changes and sharing add to the star counter on Other.
 */
package test.mythology;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Story extends AppCompatActivity
{
  /**
   * Two-line private file: the zoom percentage on the first line and the light-theme boolean on
   * the second.
   */
  private static final String FILE_NAME = "settings.txt";

  private WebView webView;
  /**
   * WebView text zoom percentage; it defaults to 100 when no settings file exists.
   */
  private int textZoom;
  private boolean isSun;
  private CoordinatorLayout coordinatorLayout;
  private NestedScrollView scroll;
  WebSettings settings;
  private SQLiteDatabase mDb;
  /**
   * Database _id of the shown story, used in every query and update here.
   */
  private int id;
  /**
   * Zero-based index of this story among all_count stories; the counter shows num + 1.
   */
  private int num;
  private int menuId;
  private int all_count;
  private String name;
  /**
   * Scroll offset as a percentage of content height, loaded from and saved to the Position column.
   */
  private int position;
  /**
   * Flag as it was when the screen opened; FindTextPosition compares it with flag to tell a manual
   * change from an automatic one.
   */
  int old_flag;
  private int flag;
  private String textStory;
  private String webData;
  private Menu menu;
  Toolbar toolbar=null;
  private Other other;


  /**
   * Must run after setContentView, because it looks up views. It expects the launching intent to
   * carry the five extras that NextStory also supplies.
   */
  private void initialize()
  {
    other = new Other(this, this);
    mDb = other.InitDataBase();
    setSupportActionBar(findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    scroll = findViewById(R.id.scroll);
    webView = findViewById(R.id.webView);
    coordinatorLayout=findViewById(R.id.coordinator);

    Bundle extras = getIntent().getExtras();
    id = extras.getInt("idOfStory");
    num = extras.getInt("numOfStory");
    all_count = extras.getInt("countStories");
    name = extras.getString("nameOfStory");
    menuId = extras.getInt("idOfMenu");
  }

  /**
   * An i of -1 keeps the current flag. rate is added to Other.stars only when Other.need_rate is 1
   * and either no rating date is stored or Other.dateDiff() returns true. For example, setFlag(2,
   * 5) with an empty date marks the story done and adds 5 stars.
   */
  private void setFlag(int i, int rate)
  {
    if (i != -1)
      flag = i;
    if (Other.need_rate == 1)
    {
      if (Other.date_rate.length() == 0)
        Other.stars += rate;
      else if (Other.date_rate.length() > 0)
        if (Other.dateDiff())
          Other.stars += rate;
    }
  }

  /**
   * Height is the child's height plus the vertical padding. At the bottom, or when the content is
   * shorter than the viewport, the position resets to 0. An unread or in-progress story the user
   * did not re-mark then becomes done, earning 5 stars. Otherwise position is a rounded
   * percentage, e.g. scrollY 600 of height 2400 gives 25.
   */
  void FindTextPosition()
  {
    int height;
    boolean flagChanged = false;
    if (old_flag != flag) flagChanged = true;
    height = (scroll.getChildAt(0).getHeight() + scroll
            .getPaddingTop() + scroll.getPaddingBottom());
    if ((scroll.getScrollY() + scroll.getHeight() == height) || (height < scroll.getHeight()))
    {
      position = 0;
      if ((flag != 3) && (flag != 2))
        if (!flagChanged)
          setFlag(2, 5);
    }
    else position = Math.round(scroll.getScrollY() * 100.0F / height);
    // After the done step above, flag is already 2, so only a story still at 0 becomes in progress
    // here, for 2 stars.
    if ((flag != 3) && (!flagChanged))
    {
      if (flag == 0)
        setFlag(1, 2);
    }
    else
    {
      // For a liked or manually re-marked story, position is always recomputed from the offset,
      // even when the bottom case set it to 0.
      position = Math.round(scroll.getScrollY() * 100.0F / height);
      if ((flagChanged) && (flag == 3))
      {
        // Liking the story in this activity earns 10 stars once, without changing the flag.
        setFlag(-1, 10);
        // Syncing old_flag makes later calls in this visit see no change, so the like bonus is
        // granted only once.
        old_flag = flag;
      }
    }
  }

  /**
   * Must run after GetTextStory, since htmlSettings embeds textStory. On a read error the fields
   * keep their prior values, and for a fresh activity isSun is false, which gives the dark theme.
   */
  void GetSettings()
  {
    BufferedReader reader;
    try
    {
      File file = new File(getApplicationContext().getFilesDir(), FILE_NAME);
      if (!file.exists())
      {
        textZoom = 100;
        isSun = true;
      }
      else
      {
        reader = new BufferedReader(new InputStreamReader(openFileInput(FILE_NAME)));
        textZoom = Integer.valueOf(reader.readLine());
        isSun = Boolean.valueOf(reader.readLine());
        reader.close();
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (!isSun)
    {
      webData = htmlSettings(true);
      scroll.setBackgroundColor(Color.BLACK);
      coordinatorLayout.setBackgroundColor(Color.BLACK);
    }
    else
    {
      webData = htmlSettings(false);
      scroll.setBackgroundColor(Color.WHITE);
      coordinatorLayout.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * Column 3 holds the story HTML, 4 the saved position and 5 the flag. A base tag is prepended so
   * relative links in the text resolve against it.
   */
  void GetTextStory()
  {
    Cursor c = mDb.rawQuery("SELECT * FROM ListStories WHERE _id = " + id + ";", null);
    c.moveToFirst();
    String str = "<base href=\"https://content.example/recipes/\">" + c.getString(3);
    // Drops a single trailing slash from the text.
    if ((str.length() > 0) && ((str.substring(str.length() - 1).contains("/"))))
      str = str.substring(0, str.length() - 1);

    // The trailing line breaks add blank space below the text so its end can scroll into view.
    textStory = "<H3>" + name + "</H3>" + str
            + "<br/><br/><br/><br/>";
    position = c.getInt(4);
    flag = c.getInt(5);
    c.close();
  }

  /**
   * Picks the nearest _id above (ascending) or below (descending) in the same MenuId. For example,
   * with id 17 and next, it finds the smallest _id greater than 17. If there is no such row,
   * nothing happens.
   */
  public void NextStory(boolean next)
  {
    String order = "";
    if (!next)
      order = "DESC ";
    String query = "SELECT _id, Name FROM ListStories WHERE _id" + ((next) ? ">" : "<") + id +
            " AND MenuId= " + menuId + " ORDER BY _id " + order + "LIMIT 1;";
    Cursor c = mDb.rawQuery(query, null);
    if (!(c.moveToFirst()))
    {
      c.close();
      return;
    }
    int id = c.getInt(0);
    String name = c.getString(1);
    c.close();
    int number;
    // Only the displayed index moves; all_count and menuId carry over unchanged.
    if (next)
      number = num + 1;
    else number = num - 1;
    Intent intent = new Intent(this, Story.class);
    intent.putExtra("idOfStory", id).putExtra("numOfStory", number)
            .putExtra("countStories", all_count).putExtra("idOfMenu",
            menuId).putExtra("nameOfStory", name);
    // finish triggers onPause, so this story's position and flag are saved before the new screen
    // replaces it.
    finish();
    startActivityForResult(intent, 1);
  }

  public void OnButtonNextClick(View view)
  {
    NextStory(true);
  }

  public void OnButtonPrevClick(View view)
  {
    NextStory(false);
  }

  /**
   * Overwrites the file in the line format GetSettings reads back.
   */
  void SetSettings()
  {
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new OutputStreamWriter(openFileOutput(FILE_NAME, MODE_PRIVATE)));
      String text = textZoom + "\n" + isSun;
      writer.write(text);
      writer.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The radio group exists only after show(), so it is looked up afterwards. The initial check is
   * set before the listener is attached, so it writes nothing.
   */
  void ShowDialogFlag()
  {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    View dialogView = getLayoutInflater().inflate(R.layout.settings, null);
    dialog.setView(dialogView);
    dialog.setTitle(getString(R.string.mark_as));
    dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    });
    AlertDialog alertDialog = dialog.create();
    alertDialog.show();
    RadioGroup radioGroup = alertDialog.findViewById(R.id.radioGroup);
    switch (flag)
    {
      case 0:
        radioGroup.check(R.id.radioButtonNoRead);
        break;
      case 1:
        radioGroup.check(R.id.radioButtonProcess);
        break;
      case 2:
        radioGroup.check(R.id.radioButtonDone);
        break;
      case 3:
        radioGroup.check(R.id.radioButtonLike);
        break;
    }
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        // Each choice updates the flag icon on menu item 1 and writes to the database at once. A
        // changed flag stops FindTextPosition's automatic promotion, and a change to 3 earns the
        // like bonus.
        switch (checkedId)
        {
          case R.id.radioButtonNoRead:
            flag = 0;
            menu.getItem(1).setIcon(R.drawable.noread);
            break;
          case R.id.radioButtonDone:
            flag = 2;
            menu.getItem(1).setIcon(R.drawable.done);
            break;
          case R.id.radioButtonLike:
            flag = 3;
            menu.getItem(1).setIcon(R.drawable.star);
            break;
          case R.id.radioButtonProcess:
            flag = 1;
            menu.getItem(1).setIcon(R.drawable.process);
            break;
        }
        updateFlag();
      }
    });
  }

  /**
   * The seek bar ranges from 0 to 400, and values under 6 are applied as 6. Zoom changes live, but
   * the file is saved only when a touch drag ends.
   */
  void ShowDialogTextSize()
  {
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    SeekBar input = new SeekBar(this);
    input.setMax(400);
    input.setProgress(textZoom);
    input.setKeyProgressIncrement(1);
    alert.setTitle(getString(R.string.text_size));
    alert.setView(input);
    input.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        if (progress < 6)
          progress = 6;
        settings.setTextZoom(progress);
        textZoom = progress;
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        SetSettings();
      }
    });
    alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.dismiss();
      }
    });

    alert.show();
  }

  /**
   * darkMode true gives white text on black, false gives black on white; textStory must already be
   * set.
   */
  String htmlSettings(boolean darkMode)
  {
    return "<html><head><style type=\"text/css\">@font-face { font-family: times; }" +
            "body{font-family: times; color: " + ((darkMode) ? "#fff" : "#000") + "; background-color: " + ((darkMode) ? "#000" : "#fff") +
            ";}</style></head><body>" + textStory + "</body></html>";
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_story);
    initialize();
    // The story must load before the settings, because building the HTML needs textStory.
    GetTextStory();
    GetSettings();
    old_flag = flag;
    webView.loadDataWithBaseURL("file:///android_asset/", webData, "text/html", "UTF-8", null);
    // Content height is known only after rendering, so the saved position is restored in
    // onPageFinished.
    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {
        setTextPosition();
      }
    });

    settings = webView.getSettings();
    settings.setTextZoom(textZoom);

    final LinearLayout layout = findViewById(R.id.linear);
    // The navigation bar appears only when a count was passed in. With num 0 and a count of 5, the
    // counter reads "1 / 5" and Previous is hidden.
    if (all_count > 0)
    {
      layout.setVisibility(View.VISIBLE);
      Button buttonNext = findViewById(R.id.buttonNext);
      Button buttonPrev = findViewById(R.id.buttonPrev);
      TextView textView = findViewById(R.id.textNumStory);
      textView.setText(num + 1 + " / " + all_count);
      if (num == 0)
        buttonPrev.setVisibility(View.INVISIBLE);
      if (num == all_count - 1)
        buttonNext.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Item 1 is the flag, item 2 the theme. The menu is kept so the flag dialog can change its icon.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu, menu);
    switch (flag)
    {
      case 0:
        menu.getItem(1).setIcon(R.drawable.noread);
        break;
      case 1:
        menu.getItem(1).setIcon(R.drawable.process);
        break;
      case 2:
        menu.getItem(1).setIcon(R.drawable.done);
        break;
      case 3:
        menu.getItem(1).setIcon(R.drawable.star);
        break;
    }
    // The theme icon shows the mode the next tap switches to.
    if (!isSun)
      menu.getItem(2).setIcon(R.drawable.sun);
    else
      menu.getItem(2).setIcon(R.drawable.moon);
    this.menu = menu;
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.menu_share:
      {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The story is shared as plain text, cut at 2000 characters with a string resource
        // appended. The 10-star bonus is added before the chooser opens, whatever happens next.
        String shareBody = Html.fromHtml(textStory).toString(); //Here is the content you want to share
        getResources().getString(R.string.google_play);
        if (shareBody.length() > 2000)
        {
          shareBody = shareBody.substring(0, 2000);
          shareBody += getString(R.string.share);
        }
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        setFlag(-1, 10);
        try
        {
          startActivity(Intent.createChooser(sharingIntent, ""));
        }
        catch (ActivityNotFoundException ex)
        {
          Toast.makeText(getApplicationContext(), "Some error", Toast.LENGTH_SHORT).show();
        }
      }
      break;
      case R.id.menu_text:
        ShowDialogTextSize();
        break;
      // The reload is asynchronous; FindTextPosition records the current offset so setTextPosition
      // restores it when the new page finishes.
      case R.id.menu_theme: //day-night mode
        if (isSun)
        {
          webData = htmlSettings(true);
          webView.loadDataWithBaseURL("file:///android_asset/", webData, "text/html", "UTF-8", null);
          FindTextPosition();
          scroll.setBackgroundColor(Color.BLACK);
          coordinatorLayout.setBackgroundColor(Color.BLACK);
          isSun = false;
          item.setIcon(R.drawable.sun);
        }
        else
        {
          webData = htmlSettings(false);
          webView.loadDataWithBaseURL("file:///android_asset/", webData, "text/html", "UTF-8", null);
          FindTextPosition();
          scroll.setBackgroundColor(Color.WHITE);
          coordinatorLayout.setBackgroundColor(Color.WHITE);
          isSun = true;
          item.setIcon(R.drawable.moon);
        }
        SetSettings();
        break;
      case R.id.menu_flag:
        ShowDialogFlag();
        break;
      case R.id.menu_random: //random story
      {
        finish();
        BasicClass.StartRandomStory(2, this, other);
      }
      break;
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }


  /**
   * Runs on every exit, including finish from next, previous and random, so the state is always
   * persisted.
   */
  @Override
  public void onPause()
  {
    FindTextPosition();
    updatePosition();
    updateFlag();
    super.onPause();
  }

  /**
   * When ads are on, it reserves a bottom margin of Other.bannerHeight on the scroll view.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if (!other.IsAds())
      return;
    Singleton.getInstance().startAd();
    CoordinatorLayout.LayoutParams params =
            (CoordinatorLayout.LayoutParams) scroll.getLayoutParams();
    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, Other.bannerHeight);
    scroll.setLayoutParams(params);
  }

  /**
   * Inverse of FindTextPosition: position 25 of height 2400 scrolls to 600.
   */
  void setTextPosition()
  {
    int height, scrollToY;
    height = (scroll.getChildAt(0).getHeight() + scroll
            .getPaddingTop() + scroll.getPaddingBottom());
    scrollToY = Math.round((float) height * position / 100.0F);
    scroll.setScrollY(scrollToY);
  }

  /**
   * Writes the current flag to this story's row.
   */
  void updateFlag()
  {
    mDb.execSQL("UPDATE ListStories SET Flag = " + flag + " WHERE _id = " + id + ";");
  }

  /**
   * Writes the current percentage position to this story's row.
   */
  void updatePosition()
  {
    mDb.execSQL("UPDATE ListStories SET Position = " + position + " WHERE _id = " + id + ";");
  }
}
