/*
 * Declares one query telling callers whether an implementer may close.
 */
package engine.game.ui;

public interface Closable {
    boolean canClose();
}
