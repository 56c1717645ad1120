/*
 * Runs one task on a stored target chosen by kind; kind 2 hands an sa to sa.c, and the default
 * kind checks an installation registration. That check reads the stored entry under a class-wide
 * monitor and a cross-process lock, then registers or refreshes it when needed. It hands the new
 * entry to e, l and k, and ends with j or with an error passed to i.
 */
package androidx.room;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.inmobi.media.sa;

import java.io.IOException;

import core.AppInstance;

import jobs.JobQueue;

import listeners.JobListener;

import locks.ProcessLock;

import store.InstallationEntry;
import store.InstallationStore;

public final class c_2 implements Runnable {
    public final Object target;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public c_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.j((QueryInterceptorDatabase) target);
                return;
            case 1:
                throw null;
            case 2:
                sa.c((sa) target);
                return;
            default:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) target;
                InstallationEntry registration;
                // Holding both the shared monitor m and the process lock keeps this read from
                // interleaving with other threads or processes that take the same locks. The
                // finally block releases the lock even if c() throws, and a null lock lets the
                // read go ahead unlocked.
                synchronized (com.google.firebase.installations.a_2.m) {
                    AppInstance app = installations.a_5;
                    app.checkActive();
                    ProcessLock lock = ProcessLock.acquire(app.context);
                    try {
                        registration = installations.c.c();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    // Entries in REGISTER_ERROR or UNREGISTERED are sent to h. For any other entry
                    // d_3.a decides whether a refresh through d is needed, and a false answer ends
                    // the task with nothing changed.
                    if (registration.getRegistrationStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR
                            || registration.getRegistrationStatus() == InstallationStore.RegistrationStatus.UNREGISTERED) {
                        updated = installations.h(registration);
                    } else if (!installations.d_3.a(registration)) {
                        return;
                    } else {
                        updated = installations.d(registration);
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.i(e);
                    return;
                }
                installations.e(updated);
                installations.l(registration, updated);
                if (updated.getRegistrationStatus() == InstallationStore.RegistrationStatus.REGISTERED) {
                    installations.k(updated.installationId);
                }
                // A result still in REGISTER_ERROR after the update is reported to i as BAD_CONFIG
                // and never reaches j.
                if (updated.getRegistrationStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR) {
                    FirebaseInstallationsException.a_2 badConfig = FirebaseInstallationsException.a_2.BAD_CONFIG;
                    installations.i(new FirebaseInstallationsException(badConfig));
                    return;
                }
                InstallationStore.RegistrationStatus status = updated.registrationStatus;
                // NOT_GENERATED and ATTEMPT_MIGRATION fall through to the IOException report
                // below; every other status, such as REGISTERED, is passed to j.
                if (status != InstallationStore.RegistrationStatus.NOT_GENERATED) {
                    if (status != InstallationStore.RegistrationStatus.ATTEMPT_MIGRATION) {
                        installations.j(updated);
                        return;
                    }
                }
                installations.i(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                return;
        }
    }

    public c_2(JobQueue.Job job, JobListener listener) {
        this.kind = 1;
        this.target = job;
    }
}
