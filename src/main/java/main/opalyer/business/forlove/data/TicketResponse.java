/*
 * Gson maps the ticket reply onto this class: message and retCode as strings, and data as a
 * TicketInfo that carries one int, ticket_count. Because ticketCount is a primitive int, a reply
 * without that key reads as 0, the same as a real count of zero. A reply without data leaves data
 * null.
 */
package main.opalyer.business.forlove.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * ClassName:TicketResponse.
 * Description: 奖券数据
 */

public class TicketResponse extends DataBase {

    @SerializedName("data")
    private TicketInfo data;
    @SerializedName("message")
    private String message;
    @SerializedName("retCode")
    private String retCode;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public static class TicketInfo extends DataBase {

        @SerializedName("ticket_count")
        private int ticketCount;

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }
    }
}
