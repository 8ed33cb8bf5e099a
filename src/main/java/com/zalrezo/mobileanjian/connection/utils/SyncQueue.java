package com.zalrezo.mobileanjian.connection.utils;

import java.util.LinkedList;

/**
 * New Sync Queue
 *
 * @param <T> item type
 */
public final class SyncQueue<T> {

    /**
     * Item queue
     */
    private LinkedList<T> list                           = null;

    /**
     * Sync Queue constructor
     */
    public SyncQueue() {
        list = new LinkedList<T>();
    }

    /**
     * To get an item from this queue
     *
     * @return item, or null if the queue is empty
     */
    public synchronized T poll() {
        return list.poll();
    }

    /**
     * To put an item into this queue
     *
     * @param r item
     * @return whether the item was added
     */
    public synchronized boolean offer(T r) {
        boolean b = list.offer(r);
        // Wakes one thread waiting in isEmpty.
        notify();
        return b;
    }

    public synchronized void addFirst(T t) {
        list.addFirst(t);
        notify();
    }

    /**
     * Blocks once until an item is added when the queue is empty; an interrupt or a wake-up that
     * finds nothing still returns true, so callers loop.
     */
    public synchronized boolean isEmpty() {
        if (list.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        return list.isEmpty();
    }

    /**
     * Synchronized like the other methods.
     */
    public synchronized void clear() {
        list.clear();
    }
}
