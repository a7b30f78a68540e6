/*
 * Runnable that does nothing when run and only holds its owner.
 */
package com.galtalin.libs.mediapaper;

class EmptyTask implements Runnable {

    final PaperLayoutManager owner;

    EmptyTask(PaperLayoutManager you) {
        owner = you;
    }

    @Override
    public void run() {
    }

}
