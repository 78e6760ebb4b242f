/*
 * Holds one int background value on an Application subclass through a plain setter and getter.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Application;

public class GetSetter extends Application {

	private int bg;

	public void setBackground(int bg) {
		this.bg = bg;

	}

	public int getBackground() {
		return bg;

	}
}
