/*
 * Stand-in for the share box's packet library (not served by any registry): what every packet
 * offers before it is framed.
 */
package net;

public interface Packet {
    int getType();

    void setBuffer(byte[] buffer);

    void setCommand(int command);

    void setPayload(byte[] payload);
}
