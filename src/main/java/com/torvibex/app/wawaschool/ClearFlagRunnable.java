/*
 * Runnable that, when run, resets the owning AccountActivity's exitPending flag to false.
 */
package com.torvibex.app.wawaschool;

class ClearFlagRunnable implements Runnable{
    final AccountActivity activity;

    ClearFlagRunnable(AccountActivity accountActivity){
        super();
        this.activity = accountActivity;
    }

    public void run(){
        this.activity.exitPending = false;
    }
}
