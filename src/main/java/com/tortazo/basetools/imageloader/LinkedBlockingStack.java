/*
 * A blocking deque whose put, add and offer insert at the head, so take and poll, which remove
 * from the head, return the newest element first; an executor reading it as its queue runs tasks
 * last in, first out.
 */
package com.tortazo.basetools.imageloader;

import java.util.concurrent.LinkedBlockingDeque;

public class LinkedBlockingStack<E> extends LinkedBlockingDeque<E> {

    public void put(E taskRequest) throws InterruptedException {
        //添加到头部
        putFirst(taskRequest);
    }

    public boolean add(E taskRequest){
        //添加到头部
        addFirst(taskRequest);
        return true;
    }

    public boolean offer(E taskRequest){
        //添加到头部
        return offerFirst(taskRequest);
    }
}
