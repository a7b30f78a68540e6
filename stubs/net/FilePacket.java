/*
 * Stand-in for the share box's packet library (not served by any registry): packet type 1.
 */
package net;

public class FilePacket extends NetPacket {
    public FilePacket() {
        super(1);
    }
}
