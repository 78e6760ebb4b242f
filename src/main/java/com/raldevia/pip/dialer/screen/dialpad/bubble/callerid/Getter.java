/*
 * Immutable pair of toggle strings, incoming then outgoing, fixed by the constructor since the
 * class has no setters.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

/**
 * One row of the customize table: the incoming and outgoing toggle states, "true" or "false".
 */
public class Getter {

    private String incoming, outgoing;

    public Getter(String incoming, String outgoing) {
        this.incoming = incoming;
        this.outgoing = outgoing;
    }

    public String getIncoming() {
        return incoming;
    }

    public String getOutgoing() {
        return outgoing;
    }
}
