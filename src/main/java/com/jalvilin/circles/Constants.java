/*
 * Fixed ad-server address and library identity strings shared across the library.
 */
package com.jalvilin.circles;

public class Constants {
	public static final String ServerUrl = "http://adserver.example";
	public static final String LibId = "AlfaCircles";
	public static final String LibVersion = "1.0.0";

}
