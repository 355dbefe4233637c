/*
 * Shows one ad inside a host layout: showBanner builds a Banner that is handed this object,
 * attaches it to the parent and loads the image, and the banner calls back into bannerClick and
 * closeBanner. The tests show an image click opening the link and the close button removing the
 * banner.
 */
package com.jalvilin.circles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.jalvilin.circles.view.Banner;

/**
 * One ad as the host app shows it: a Banner in the style given, whose clicks open the ad's link.
 */
public class MobileConnect {

	private final Activity activity;
	private final String bannerStyle;
	private final String link;
	private Banner banner;

	public MobileConnect(Activity activity, String bannerStyle, String link) {
		this.activity = activity;
		this.bannerStyle = bannerStyle;
		this.link = link;
	}

	public String getBannerStyle() {
		return bannerStyle;
	}

	/**
	 * Adds a banner showing the image file to the parent.
	 */
	public void showBanner(ViewGroup parent, String imagePath) {
		// Each call builds a fresh banner and drops the reference to any earlier one, so
		// closeBanner only ever removes the latest.
		this.banner = new Banner(activity, this);
		parent.addView(banner);
		banner.setImage(imagePath);
	}

	public void bannerClick() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Needs showBanner to have run and the banner to still be in a parent, since it removes the
	 * banner from whatever parent holds it.
	 */
	public void closeBanner() {
		((ViewGroup) banner.getParent()).removeView(banner);
	}
}
