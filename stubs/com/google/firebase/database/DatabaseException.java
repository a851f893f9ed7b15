// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database): the
// unchecked exception of the local database stand-in, thrown for a bad path or value and returned
// by DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
