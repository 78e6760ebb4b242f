package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

/**
 * Receives the latest acceleration reading on each of the three axes.
 */
public interface AccelerometerListener {

    // fired when the physical device is shaken
    void onShake(float force);

    void onAccelerationChanged(float x, float y, float z);
}
