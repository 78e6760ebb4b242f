package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

// this class is to store themes in an object.

public class GetSetterTheme {

	// private variables
	int _id;
	/**
	 * These fields match theme_customize's theme_img, bg_type and fore_color columns.
	 */
	byte[] _theme;
	String _bgtype, _foreColor;

	// Empty constructor
	public GetSetterTheme() {

	}

	// constructor
	public GetSetterTheme(int id, byte[] theme, String bgtype, String foreColor) {
		this._id = id;
		this._theme = theme;
		this._bgtype = bgtype;
		this._foreColor = foreColor;
	}

	// constructor
	public GetSetterTheme(byte[] theme, String bgtype, String foreColor) {
		// The id stays 0 here; the table assigns id_theme on insert.
		this._theme = theme;
		this._bgtype = bgtype;
		this._foreColor = foreColor;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting Theme of App
	public byte[] getAppThemes() {
		// getAppThemes and setAppTheme both act on the single image byte array.
		return this._theme;
	}

	// setting Theme
	public void setAppTheme(byte[] theme) {
		this._theme = theme;
	}

	// getting background type
	public String getBackgroundType() {
		return this._bgtype;
	}

	// setting background type
	public void setBackgroundType(String bgtype) {
		this._bgtype = bgtype;
	}

	// getting color of foreground
	public String getForeGroundColor() {
		return this._foreColor;
	}

	// setting color of foreground
	public void setForeGroundColor(String foreColor) {
		this._foreColor = foreColor;
	}
}
