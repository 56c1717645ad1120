/*
 * Holds one File as a resource; get returns that same object and recycle does nothing, so nothing
 * changes after construction.
 */
package app.image.file;

import I.v_2;

import androidx.annotation.NonNull;

import c0.k_2;

import java.io.File;

public final class FileResource implements v_2 {
    public final File file;

    public FileResource(File file) {
        k_2.c(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public final int a() {
        return 1;
    }

    @Override
    @NonNull
    public final Class<File> c() {
        // Reports the File's runtime class, which may be a subclass of File.
        return (Class<File>) this.file.getClass();
    }

    @Override
    @NonNull
    public final Object get() {
        return this.file;
    }

    @Override
    public final void recycle() {
    }
}
