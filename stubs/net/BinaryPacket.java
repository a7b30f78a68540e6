/*
 * Stand-in for the share box's packet library (not served by any registry): packet type 3.
 */
package net;

public class BinaryPacket extends NetPacket {
    public BinaryPacket() {
        super(3);
    }
}
