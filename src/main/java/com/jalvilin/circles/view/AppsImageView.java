/*
 * Loads an image from a URL on a new thread per request and posts the result back to the UI
 * thread, where only the result for the most recently requested URL is shown. The url field is the
 * state that the request and its posted callback share.
 */
package com.jalvilin.circles.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * ImageView that shows the image an http or file URL names, loaded off the UI thread.
 */
public class AppsImageView extends ImageView {

	/**
	 * The latest URL asked for; the posted callback compares against it to drop results that
	 * arrive out of order.
	 */
	private String url;

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears the view and loads the image. Only the last URL asked for shows.
	 */
	public void setImageDrawable(final String url) {
		this.url = url;
		// The cast picks the Drawable overload, since a bare null would match both overloads and
		// not compile. Clearing first keeps the previous image from showing while the new one
		// loads.
		setImageDrawable((Drawable) null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Drawable loaded = null;
				// java.net.URL opens both http and file URLs. A read error or an undecodable
				// stream leaves image null, which still leaves the view cleared.
				try (InputStream in = new URL(url).openStream()) {
					loaded = Drawable.createFromStream(in, url);
				} catch (IOException e) {
					// shows nothing
				}
				final Drawable image = loaded;
				post(new Runnable() {
					@Override
					public void run() {
						// Example: asking for A then B, if A finishes last its URL no longer
						// equals the field, so A is dropped and B stays.
						if (url.equals(AppsImageView.this.url)) {
							setImageDrawable(image);
						}
					}
				});
			}
		}).start();
	}
}
