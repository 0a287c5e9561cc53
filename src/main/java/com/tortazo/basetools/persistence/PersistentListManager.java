package com.tortazo.basetools.persistence;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A named list of strings kept in a file (through {@link PersistenceUtil}). Changes are made between
 * beginTransaction, which takes the name's lock and reads the list, and commitTransaction, which
 * writes it back and releases the lock, so threads take turns on the same list.
 */
public class PersistentListManager {
    private static final Map<String, ReentrantLock> locks = new HashMap<>();

    private final Context context;
    private final String key;
    private final ReentrantLock lock;
    private ArrayList<String> list;

    private PersistentListManager(Context context, String name, ReentrantLock lock) {
        this.context = context;
        this.key = "persistent_list_" + name;
        this.lock = lock;
    }

    public static PersistentListManager getInstance(Context context, String name) {
        synchronized (locks) {
            ReentrantLock lock = locks.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(name, lock);
            }
            return new PersistentListManager(context, name, lock);
        }
    }

    @SuppressWarnings("unchecked")
    public void beginTransaction() {
        lock.lock();
        Object stored = PersistenceUtil.restoreObject(context, key);
        list = stored instanceof ArrayList ? (ArrayList<String>) stored : new ArrayList<String>();
    }

    /**
     * A copy of the list's items.
     */
    public List<String> getReadableList() {
        return new ArrayList<>(list);
    }

    public void add(String item) {
        list.add(item);
    }

    public void clear() {
        list.clear();
    }

    public void commitTransaction() {
        try {
            PersistenceUtil.saveObject(context, list, key);
        } finally {
            lock.unlock();
        }
    }
}
