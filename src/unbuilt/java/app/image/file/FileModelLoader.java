/*
 * Loads a File model as a resource: the model is cast to File and wrapped in FileResource, and
 * every model is accepted.
 */
package app.image.file;

import G.g;
import G.i_2;

import I.v_2;

import androidx.annotation.NonNull;

import java.io.File;

public final class FileModelLoader implements i_2 {
    @Override
    public final v_2 a(@NonNull Object model, int width, int height, @NonNull g options) {
        return new FileResource((File) model);
    }

    @Override
    public final boolean b(@NonNull Object model, @NonNull g options) {
        return true;
    }
}
