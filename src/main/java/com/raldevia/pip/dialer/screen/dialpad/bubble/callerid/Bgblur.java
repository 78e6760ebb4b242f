package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

/**
 * Empty class with no fields or methods.
 */
public class Bgblur {
}
