/*
 * Unchecked Error subclass for project configuration failures; each constructor passes its
 * arguments straight to the matching Error constructor, so it passes through catch blocks that
 * only catch Exception.
 */
package moe.almera.vn.gp;

public class ProjectConfigureException extends Error {
    public ProjectConfigureException() {
    }

    public ProjectConfigureException(String message) {
        super(message);
    }

    public ProjectConfigureException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProjectConfigureException(Throwable cause) {
        super(cause);
    }

    public ProjectConfigureException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
