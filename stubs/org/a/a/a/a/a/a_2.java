/*
 * Stand-in for the push server's message type (obfuscated outside code, not available).
 */
package org.a.a.a.a.a;

public class a_2 {
}
