package androidx.room;

import jobs.JobQueue;

import listeners.JobListener;

public final class d implements Runnable {
    public final Object target;
    // Selects which of the merged tasks run() performs.
    public final int kind;

    public d(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 targets QueryInterceptorDatabase; every kind above 1 treats target as the
        // installations object and calls c() on it.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.m((QueryInterceptorDatabase) target);
                return;
            case 1:
                throw null;
            default:
                ((com.google.firebase.installations.a_2) target).c();
                return;
        }
    }

    public d(JobQueue.DelayedJob job, JobListener listener) {
        this.kind = 1;
        this.target = job;
    }
}
