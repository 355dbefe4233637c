/*
 * Robolectric test that feeds AppsArrayAdapter two apps backed by real PNG files. It checks each
 * list row's holder for title, price, the dincondc.ttf font on both texts, and an image that
 * arrives asynchronously.
 */
package com.jalvilin.circles.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.jalvilin.circles.moreapps.AppsArrayAdapter.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsArrayAdapterTest {

	@Test
	public void listsEachAppWithTitlePriceFontAndImage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<AppModel> apps = new ArrayList<AppModel>();
		for (int i = 0; i < 2; i++) {
			File image = new File(activity.getCacheDir(), "app" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(image)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			AppModel app = new AppModel();
			app.setTitle("App " + i);
			app.setPrice(i + ".99");
			// A file URI string, so the image loads from local disk without any network.
			app.setImage(image.toURI().toString());
			apps.add(app);
		}
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(new AppsArrayAdapter(activity, apps));
		// Idling the main looper lets the ListView lay out and ask the adapter for its rows.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			// The adapter keeps each row's ViewHolder in the row's tag, which gives the test its
			// child views.
			ViewHolder row = (ViewHolder) list.getChildAt(i).getTag();
			assertEquals("App " + i, row.title.getText().toString());
			assertEquals(i + ".99", row.price.getText().toString());
			// Robolectric's typeface shadow keeps the font description, whose family name is the
			// asset file the typeface came from.
			assertEquals("dincondc.ttf", shadowOf(row.title.getTypeface()).getFontDescription().getFamilyName());
			assertEquals("dincondc.ttf", shadowOf(row.price.getTypeface()).getFontDescription().getFamilyName());
			// Polls up to 100 times with 20 ms sleeps, about two seconds, idling the main looper
			// each round so a result posted from a background loader can be applied.
			for (int wait = 0; wait < 100 && row.imageView.getDrawable() == null; wait++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(row.imageView.getDrawable());
		}
	}
}
