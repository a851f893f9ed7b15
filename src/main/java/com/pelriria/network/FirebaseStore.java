/*
 * Writes feedback objects to the Firebase Realtime Database under a node keyed by the tracker's
 * user id, wrapping each asynchronous write in an RxJava Completable. Both public methods go
 * through one private writer that targets the same node, so each write replaces whatever value the
 * node held before.
 */
package com.pelriria.network;

import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.ui.onboarding.UsageFeedback;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.Completable;

import javax.inject.Inject;

@ApplicationScope
public class FirebaseStore {

    private static final String USER_FEEDBACK = "user_feedback";

    private final FirebaseDatabase database;

    private final DatabaseReference userFeedbackRef;

    @Inject
    public FirebaseStore(UserFeedbackTracker userFeedbackTracker) {
        database = FirebaseDatabase.getInstance();
        // The user id is read once here, so this instance writes to the same child node for its
        // whole life.
        userFeedbackRef = database.getReference(USER_FEEDBACK).child(userFeedbackTracker.getUserId());
    }

    public Completable postUserFeedback(UserFeedback feedback) {
        return setValue(feedback);
    }

    public Completable submitUserFeedback(UsageFeedback feedback) {
        return setValue(feedback);
    }

    /** Writes the value to the user's node; completes once the database has it, or fails with its error. */
    private Completable setValue(Object value) {
        // Completable.create is lazy: nothing is written until something subscribes, and each
        // subscription writes the value again.
        return Completable.create(emitter -> userFeedbackRef.setValue(value, (databaseError, databaseReference) -> {
            if (databaseError != null) {
                emitter.onError(databaseError.toException());
            } else {
                emitter.onComplete();
            }
        }));
    }

}
