/*
 * Stand-in for the Firebase Realtime Database client and its server: a small in-memory database,
 * one tree for the whole process. Writes apply at once; listeners hear of them on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long pushes;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void write(String path, Object value) {
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            if (contains(registration.path, path) || contains(path, registration.path)) {
                touched.add(registration);
                before.add(copy(read(registration.path)));
            }
        }
        store(segments(path), toNode(value));
        for (int i = 0; i < touched.size(); i++) {
            if (!Objects.equals(before.get(i), read(touched.get(i).path))) {
                deliver(touched.get(i));
            }
        }
    }

    synchronized String pushKey() {
        return String.format(Locale.ROOT, "-%013d%06d", System.currentTimeMillis(), ++pushes);
    }

    synchronized void listen(String path, String key, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, key, listener, once);
        if (!once) {
            registrations.add(registration);
        }
        deliver(registration);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.path.equals(path) && registration.listener == listener) {
                registrations.remove(i);
            }
        }
    }

    private void deliver(final Registration registration) {
        List<String> segments = segments(registration.path);
        String key = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        Object node = copy(read(registration.path));
        if (registration.key != null) {
            // A query equal to one key: only that child, or nothing
            Object match = node instanceof Map ? ((Map<?, ?>) node).get(registration.key) : null;
            TreeMap<String, Object> only = new TreeMap<>();
            only.put(registration.key, match);
            node = match == null ? null : only;
        }
        final DataSnapshot snapshot = new DataSnapshot(key, node);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registration.once && !registrations.contains(registration)) {
                        return;
                    }
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void store(List<String> segments, Object node) {
        // A write at the root keeps only a map: a string written there leaves the tree empty,
        // whereas the real database would hold that string at its root.
        if (segments.isEmpty()) {
            root.clear();
            if (node instanceof Map) {
                root.putAll((Map<String, Object>) node);
            }
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> parent = root;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            parents.add(parent);
            Object next = parent.get(segment);
            if (!(next instanceof TreeMap)) {
                if (node == null) {
                    return;
                }
                next = new TreeMap<String, Object>();
                parent.put(segment, next);
            }
            parent = (TreeMap<String, Object>) next;
        }
        String last = segments.get(segments.size() - 1);
        if (node != null) {
            parent.put(last, node);
            return;
        }
        parent.remove(last);
        // A node left without children is gone, as in the real database
        for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
            parents.get(i).remove(segments.get(i));
            parent = parents.get(i);
        }
    }

    /* Turns what the app writes into the stored form: strings, and maps of the public fields of an object. */
    private static Object toNode(Object value) {
        // Only strings and public instance fields are stored. A Long, Boolean, List or Map has no
        // public instance fields, so it becomes null and writing it deletes the path, whereas the
        // real client stores numbers, booleans, lists and maps, and also reads getters.
        if (value == null || value instanceof String) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    put(children, field.getName(), toNode(field.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void put(TreeMap<String, Object> children, String key, Object node) {
        if (node != null) {
            children.put(key, node);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * Segments are not checked: the real client throws on a key holding ., #, $, [ or ], but here
     * such a key is stored as written.
     */
    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /* True when the path inner lies at or below the path outer. */
    private static boolean contains(String outer, String inner) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    private static class Registration {
        final String path;
        final String key;
        final ValueEventListener listener;
        final boolean once;

        Registration(String path, String key, ValueEventListener listener, boolean once) {
            this.path = path;
            this.key = key;
            this.listener = listener;
            this.once = once;
        }
    }
}
