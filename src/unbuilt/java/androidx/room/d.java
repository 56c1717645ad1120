package androidx.room;

import jobs.JobQueue;

import listeners.JobListener;

public final class d implements Runnable {
    public final Object b;
    // Selects which of the merged tasks run() performs.
    public final int a;

    public d(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        // Kind 0 targets QueryInterceptorDatabase; every kind above 1 treats b as the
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
        this.a = 1;
        this.b = job;
    }
}
