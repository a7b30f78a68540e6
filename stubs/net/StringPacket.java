/*
 * Stand-in for the share box's packet library (not served by any registry): packet type 2.
 */
package net;

public class StringPacket extends NetPacket {
    public StringPacket() {
        super(2);
    }
}
