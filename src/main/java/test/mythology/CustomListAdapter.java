package test.mythology;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Story rows: the name, the flag icon when isFlag, and with isImg the image loaded from its
 * address off the main thread, img_default until it loads or when it fails.
 */
class CustomListAdapter extends ArrayAdapter<Recipe>
{

	// Icons by flag: 0 unread, 1 in progress, 2 done, 3 liked, as in Story's menu.
	private static final int[] FLAG_ICONS = {R.drawable.noread, R.drawable.process, R.drawable.done, R.drawable.star};
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);

	private final int layout;
	private final boolean isImg;
	private final boolean isFlag;

	CustomListAdapter(Context context, int layout, ArrayList<Recipe> recipes, boolean isImg, boolean isFlag)
	{
		super(context, layout, recipes);
		this.layout = layout;
		this.isImg = isImg;
		this.isFlag = isFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		Recipe recipe = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(recipe.name);
		if (isFlag)
			((ImageView) convertView.findViewById(R.id.flag)).setImageResource(FLAG_ICONS[recipe.flag]);
		if (isImg)
			LoadImage((ImageView) convertView.findViewById(R.id.image), recipe.img);
		return convertView;
	}

	private static void LoadImage(final ImageView image, final String address)
	{
		image.setImageResource(R.drawable.img_default);
		// A recycled row gets a new address; a late image of the old one is then dropped.
		image.setTag(address);
		loader.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try (InputStream in = new URL(address).openStream())
				{
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					image.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (bitmap != null && address.equals(image.getTag()))
								image.setImageBitmap(bitmap);
						}
					});
				}
				catch (IOException e)
				{
					// Unreachable address: the row keeps img_default.
				}
			}
		});
	}
}
