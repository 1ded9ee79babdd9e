/*
 * Thread subclass that runs the given Runnable and holds one FinishedThreadListener; this class
 * never calls onFinishThread itself, so the code holding the thread must.
 */
package com.dranotor.bookflight.customView;

/**
 * A worker thread that keeps a listener its Runnable calls when the work is done. The listener
 * runs on this thread.
 */
public class CustomThread extends Thread {
    /**
     * Null until setFinishedThreadListener is called; set it before start(), since writes made
     * before Thread.start are visible to the new thread.
     */
    private FinishedThreadListener finishedThreadListener;

    public CustomThread(Runnable runnable) {
        super(runnable);
    }

    public FinishedThreadListener getFinishedThreadListener() {
        return finishedThreadListener;
    }

    public void setFinishedThreadListener(FinishedThreadListener finishedThreadListener) {
        this.finishedThreadListener = finishedThreadListener;
    }

    public interface FinishedThreadListener {
        void onFinishThread();
    }
}
