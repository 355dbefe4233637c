/*
 * Banner view that inflates the "banner" layout into itself and forwards its clicks to
 * MobileConnect. Taps on the container or the image call bannerClick, and the close button calls
 * closeBanner. setImage loads a bitmap from a file path, then restyles the close button from the
 * style string that MobileConnect reports. Ids and drawables are found by name at runtime.
 */
package com.jalvilin.circles.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvilin.circles.MobileConnect;

public class Banner extends LinearLayout {

	Context context;
	ImageView banner;
	Button close;
	MobileConnect mobileConnect;
	String style;

	public Banner(Context context, MobileConnect mobileConnect) {
		super(context);
		this.mobileConnect = mobileConnect;
		this.context = context;
		init();
	}

	/**
	 * The constructor runs this, so banner and close are set before setImage or setButton can be
	 * called.
	 */
	public void init(){

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this LinearLayout (attach flag true). That makes the
		// findViewById calls below able to see its children.
		li.inflate(this.context.getResources().getIdentifier("banner","layout", this.context.getPackageName()), this, true);

		this.banner = findViewById(context.getResources().getIdentifier("imageView1",
				"id", this.context.getPackageName()));
		
		this.close = findViewById(context.getResources().getIdentifier("button1",
				"id", this.context.getPackageName()));

		
		RelativeLayout relativeLayout = findViewById(context.getResources().getIdentifier("relativeLayout1",
				"id", this.context.getPackageName()));
		
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mobileConnect.bannerClick();
				
			}
		});
		
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mobileConnect.closeBanner();
			}
		});

		banner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mobileConnect.bannerClick();
			}
		});

	}
	
	/**
	 * Maps a style name to a close-button drawable. For example, "04_red" gives "red_am". Any
	 * other value leaves the current background unchanged. A null style throws, because equals is
	 * called on it.
	 */
	public void setButton(String style) {
		
		if(style.equals("01_white")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("white_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("02_lightBlue")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("lightblue_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("03_blue")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("blue_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("04_red")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("red_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("05_yellow")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("yellow_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("06_green")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("green_am",
					"drawable", this.context.getPackageName()));
			
		} else if(style.equals("07_black")){
			this.close.setBackgroundResource(context.getResources().getIdentifier("black_am",
					"drawable", this.context.getPackageName()));
			
		}
	}

	/**
	 * BitmapFactory.decodeFile returns null for an unreadable or undecodable file, which leaves
	 * the image empty. The button style is applied again on every call.
	 */
	public void setImage(String path) {
		
		this.banner.setImageBitmap(BitmapFactory.decodeFile(path));
		setButton(this.mobileConnect.getBannerStyle());
	}
	
	

}
