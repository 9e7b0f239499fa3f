/*
 * Shows the stories whose Flag is 3 in ListStories as a tappable list, or closes with a toast when
 * there are none. getDataFromDB fills three parallel lists (ids, names, image addresses) that
 * CreateListView reads by the same index, so it must run first. onCreate and onActivityResult both
 * call them in that order, so the list is rebuilt after Story returns.
 */
package test.mythology;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Likes extends BasicClass {

    //region Fields
    ArrayList<Recipe> arrayList;
    ListView listView;

    private ArrayList<Integer> storiesId;
    private ArrayList<String> storiesName;
    private ArrayList<String> storiesImg;
    //endregion

    //region Methods
    //region Methods - Custom
    private void CreateListView () {
        // With no matching rows the activity finishes and shows a long toast instead of building a
        // list.
        if (storiesId.size() == 0) {
            finish();
            Toast.makeText(getApplicationContext(), getString(R.string.no_likes),Toast.LENGTH_LONG).show();
        }
        else {
            listView = findViewById(R.id.userList);
            arrayList = new ArrayList<>();

            // The image mode comes from the first row alone and applies to every row and the
            // layout.
            boolean isImg = storiesImg.get(0) != null && storiesImg.get(0).length() > 0;

            for (int i = 0; i < storiesId.size(); i++)
                arrayList.add(new Recipe(isImg ? storiesImg.get(i) : null, storiesName.get(i), 3));
            // The layout follows the image mode, and every Recipe carries flag 3, the value all
            // rows here were selected by.
            final CustomListAdapter customListAdapter = new CustomListAdapter(getApplicationContext(), isImg ? R.layout.list_item : R.layout.list_item_no_img, arrayList, isImg, true);
            listView.setAdapter(customListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  // Перешли к сказке
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(Likes.this, Story.class);
                    // The tapped position indexes storiesId and storiesName directly, because the
                    // adapter list was built in the same order.
                    i.putExtra("idOfStory", storiesId.get(position).intValue()).putExtra("nameOfStory", storiesName.get(position));
                    // onActivityResult reloads whatever the request code, so rows whose Flag is no
                    // longer 3 drop out on return.
                    startActivityForResult(i, 0);
                }
            });
        }
    }

    void getDataFromDB () {
        // The lists are replaced rather than cleared, so each reload starts from scratch.
        storiesId = new ArrayList<>();
        storiesName = new ArrayList<>();
        storiesImg = new ArrayList<>();
        Cursor cursor = mDb.rawQuery("SELECT _id, Name, Img FROM ListStories WHERE Flag = 3;", null);
        if (cursor.moveToFirst()) {
            do {
                storiesId.add(cursor.getInt(0));
                storiesName.add(cursor.getString(1));
                // A NULL or empty Img is kept as null, so no address ending in "null" is built.
                String img = cursor.getString(2);
                storiesImg.add((img == null || img.length() == 0) ? null : "https://storage.example/recipes/" + img);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }
    //endregion

    //region Methods - Override
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDataFromDB();
        CreateListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stories);

        initialize();

        AddMenuItems(navigationView, 3, -1);
        getDataFromDB();

        CreateListView();
    }

    @Override
    public void onResume() {
        Other.CloseDSpinner();
        // Records which screen is current: 3 here, the same id passed to AddMenuItems.
        Other.currentIdActivity = 3;
        super.onResume();
    }
    //endregion
    //endregion
}
