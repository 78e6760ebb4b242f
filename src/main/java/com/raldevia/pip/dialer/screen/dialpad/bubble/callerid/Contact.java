package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

// this class is to store a background and theme entry in an object.
// Details include its id, background and themes.
public class Contact {

	// private variables
	int _id;
	/**
	 * One row of the bgtheme table: id, background and theme, all kept as text.
	 */
	String _background;
	String _themes;

	// Empty constructor
	public Contact() {

	}

	// constructor
	public Contact(int id, String background, String themes) {
		this._id = id;
		this._background = background;
		this._themes = themes;
	}

	// constructor
	public Contact(String background, String themes) {
		// The id stays 0 here, because addContacts leaves the key for SQLite to assign.
		this._background = background;
		this._themes = themes;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting background
	public String getBackground() {
		return this._background;
	}

	// setting background
	public void setBackground(String background) {
		this._background = background;
	}

	// getting themes
	public String getThemes() {
		return this._themes;
	}

	// setting themes
	public void setThemes(String themes) {
		this._themes = themes;
	}
}
