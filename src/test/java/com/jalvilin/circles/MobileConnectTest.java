/*
 * Robolectric tests that build a Banner through MobileConnect in a fresh activity. They check the
 * loaded image, the close button's background for a style, that an image click starts a view
 * Intent for the link, and that the close button detaches the banner. The @Before method runs
 * before each test, so every test gets its own banner.
 */
package com.jalvilin.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvilin.circles.view.Banner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileConnectTest {
	private Activity activity;
	private FrameLayout parent;
	private Banner banner;

	@Before
	public void showBanner() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		activity.setContentView(parent);
		// Writes a real 20 by 10 PNG to the cache directory, so the banner has a decodable file to
		// load.
		File image = new File(activity.getCacheDir(), "ad.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		new MobileConnect(activity, "03_blue", "http://ads.example/app").showBanner(parent, image.getPath());
		// showBanner adds the banner as the parent's only child, so index 0 is the banner.
		banner = (Banner) parent.getChildAt(0);
	}

	/**
	 * Resolves the view id from its name at run time in the app's package. The cast is unchecked,
	 * so a wrong type fails only where the caller uses the view.
	 */
	private <T> T view(String name) {
		return (T) banner.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private int drawableOf(Button button) {
		// Robolectric's shadow records the resource id a drawable was built from, which lets the
		// test compare backgrounds by id.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheImageWithTheStyledCloseButtonWhichAnUnknownStyleLeaves() {
		assertNotNull(((ImageView) view("imageView1")).getDrawable());
		int blue = activity.getResources().getIdentifier("blue_am", "drawable", activity.getPackageName());
		// Style "03_blue" gives the blue_am background, and setting an unknown style such as
		// "99_purple" must leave it as it was.
		assertEquals(blue, drawableOf(view("button1")));
		banner.setButton("99_purple");
		assertEquals(blue, drawableOf(view("button1")));
	}

	@Test
	public void clickingTheImageOpensTheLink() {
		((ImageView) view("imageView1")).performClick();
		// Takes the Intent the activity was asked to start, which Robolectric records instead of
		// launching.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://ads.example/app", opened.getDataString());
	}

	@Test
	public void theCloseButtonRemovesTheBanner() {
		((Button) view("button1")).performClick();
		assertEquals(0, parent.getChildCount());
	}
}
