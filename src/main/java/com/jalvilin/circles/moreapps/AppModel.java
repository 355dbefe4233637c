/*
 * Mutable holder for one listed app, keeping its title, link, image reference and price as plain
 * strings. AppsArrayAdapter reads the title, price and image to fill each row, and the link is
 * stored but not read in this code.
 */
package com.jalvilin.circles.moreapps;

public class AppModel {

	private String title;
	private String url;
	private String image;
	private String price;
	
	
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
