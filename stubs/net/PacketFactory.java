/*
 * Stand-in for the share box's packet library (not served by any registry): makes the packet of a
 * type (1 file, 2 string, 3 binary), or null for any other type.
 */
package net;

public class PacketFactory {
    public static NetPacket create(int type) {
        switch (type) {
        case 1:
            return new FilePacket();
        case 2:
            return new StringPacket();
        case 3:
            return new BinaryPacket();
        default:
            return null;
        }
    }
}
