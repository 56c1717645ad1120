/*
 * File visitor for Files.walkFileTree that deletes each file when it is visited and each directory
 * after its contents. The root directory stays in place, so a full walk leaves it empty. A failed
 * delete throws out of the visitor and ends the walk.
 */
package app.reflect;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class DeleteTreeVisitor extends SimpleFileVisitor<Path> {
    public final Path root;

    public DeleteTreeVisitor(Path root) {
        this.root = root;
    }

    // Deletes every directory except the root itself
    @Override // java.nio.file.SimpleFileVisitor, java.nio.file.FileVisitor
    public final FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        if (!dir.equals(this.root)) {
            // All of a directory's entries are visited before this call, so the directory is
            // already empty when it is deleted.
            Files.delete(dir);
        }
        return FileVisitResult.CONTINUE;
    }

    @Override // java.nio.file.SimpleFileVisitor, java.nio.file.FileVisitor
    public final FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        Files.delete(file);
        return FileVisitResult.CONTINUE;
    }
}
