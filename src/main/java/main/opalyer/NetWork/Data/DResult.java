package main.opalyer.NetWork.Data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The server envelope {"status":1,"msg":"","data":...}. Parsed as a raw DResult, data holds
 * whatever Gson makes of the JSON (a map, a list, a string or a number).
 */
public class DResult<T> extends DataBase {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Status 1 is success; every other value is a failure the caller reads from msg.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
