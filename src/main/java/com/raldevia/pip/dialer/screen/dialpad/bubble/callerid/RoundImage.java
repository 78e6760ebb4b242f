package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

/**
 * Created by Screen; it has no members.
 */
public class RoundImage {
}
