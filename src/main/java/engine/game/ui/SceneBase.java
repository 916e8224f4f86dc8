/*
 * Gives scenes a lifecycle that does nothing by default, optional result and finish listeners, and
 * a result code that subclasses set and callers read.
 */
package engine.game.ui;

public class SceneBase extends app.scene.Scene implements Closable {
    /**
     * Action codes 0 to 9 name input actions; nothing in this class maps input to them.
     */
    public static final int ACTION_BACK = 8;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_CONFIRM = 0;
    public static final int ACTION_DOWN = 5;
    public static final int ACTION_LEFT = 2;
    public static final int ACTION_MENU = 7;
    public static final int ACTION_OPTION = 9;
    public static final int ACTION_RIGHT = 3;
    public static final int ACTION_SKIP = 6;
    public static final int ACTION_UP = 4;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_IDLE = 0;
    protected FinishListener finishListener;
    protected ResultListener resultListener;
    protected int resultCode;

    public SceneBase(Object arg) {
        super(arg);
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int code) {
        this.resultCode = code;
    }

    @Override
    public void init() {
    }

    @Override
    public void update() {
    }

    @Override
    public void release() {
    }

    /**
     * Defaults to false, as does canClose below.
     */
    public boolean isBlocking() {
        return false;
    }

    /**
     * Returning false means a scene consumes no close input unless a subclass overrides this.
     */
    @Override
    public boolean canClose() {
        return false;
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface ResultListener {
        void onResult(int code);
    }
}
