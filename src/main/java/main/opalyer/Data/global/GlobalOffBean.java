package main.opalyer.Data.global;

/**
 * The data of app_global_off: whether the app is switched off for everyone, and the notice to show
 * then.
 */
public class GlobalOffBean {
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
