/*
 * A plain holder. The all-values constructor fills every field at once. The empty constructor
 * leaves them for the setters to fill one by one. Getters and setters store and return without
 * checks or defaults, so an unset string stays null and an unset number stays 0.
 */
package main.opalyer.localnotify.data.bean;

/**
 * A recorded user event (table EVENT, see EventDao): its code as id, its name, the user, the date
 * and time it happened, and the game it concerns.
 */
public class Event {
    private String eventId;
    private String eventName;
    private int uid;
    /**
     * Date and time are kept as separate strings, and no format is checked here.
     */
    private String eventDate;
    private String eventTime;
    /**
     * `gindex` is an int here, while `GameTimeRecord` keeps it as a long, so copying it across
     * from there narrows it.
     */
    private int gindex;
    private String gameName;

    public Event(String eventId, String eventName, int uid, String eventDate, String eventTime, int gindex,
                 String gameName) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.uid = uid;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.gindex = gindex;
        this.gameName = gameName;
    }

    /**
     * Every field keeps its default: the strings null, and `uid` and `gindex` 0.
     */
    public Event() {
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getEventDate() {
        return this.eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getGindex() {
        return this.gindex;
    }

    public void setGindex(int gindex) {
        this.gindex = gindex;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
