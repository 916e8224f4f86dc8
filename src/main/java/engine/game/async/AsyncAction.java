/*
 * Declares the base for one-shot background requests that report a single string result through
 * FinishListener.
 */
package engine.game.async;

public abstract class AsyncAction {
    protected FinishListener listener;

    public abstract void start3(int gindex, int action, int extra);

    public abstract void setListener(FinishListener listener);

    public interface FinishListener {
        void OnFinish(String result);
    }
}
