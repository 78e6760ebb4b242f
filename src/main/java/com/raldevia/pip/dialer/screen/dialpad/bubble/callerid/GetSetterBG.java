package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

// this class is to store backgrounds in an object.

public class GetSetterBG {

	// private variables
	int _id;
	/**
	 * Full and blurred images as encoded bytes, matching the two BLOB columns of the background
	 * table.
	 */
	byte[] _background;
	byte[] _bgBlurred;

	// Empty constructor
	public GetSetterBG() {

	}

	// constructor
	public GetSetterBG(int id, byte[] background, byte[] bgBlurred) {
		this._id = id;
		this._background = background;
		this._bgBlurred = bgBlurred;
	}

	// constructor
	public GetSetterBG(byte[] background, byte[] bgBlurred) {
		// The id stays 0 until setID is called.
		this._background = background;
		this._bgBlurred = bgBlurred;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting Background
	public byte[] getBackground() {
		return this._background;
	}

	// setting Background
	public void setBackground(byte[] background) {
		this._background = background;
	}

	// getting BG blurred
	public byte[] getBlurredBG() {
		return this._bgBlurred;
	}

	// setting BG blurred
	public void setBlurredBG(byte[] bgBlurred) {
		this._bgBlurred = bgBlurred;
	}

}
