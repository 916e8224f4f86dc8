/*
 * Result callback carrying a code and a text payload, with one method for success and one for
 * failure.
 */
package main.box.mainfragment.Self.Setting;

public interface OnListener {
    public void onSuccess(int requestCode, String data);

    public void onFailed(int status, String data);
}
