/*
 * Stand-in for the chat SDK's (EaseMob) checked exception.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
