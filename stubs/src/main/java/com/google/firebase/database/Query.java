/* Stand-in for the Firebase Realtime Database client: a read of the children at one place, kept to one key. */
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String key;

    Query(FirebaseDatabase database, String path, String key) {
        this.database = database;
        this.path = path;
        this.key = key;
    }

    /* The in-memory tree keeps children in key order already. */
    public Query orderByKey() {
        return this;
    }

    public Query equalTo(String value) {
        return new Query(database, path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, key, listener, true);
    }
}
