/*
 * A RequestHandler that declares no members of its own.
 */
package app.lifecycle;

public final class NoOpRequestHandler implements RequestHandler {}
