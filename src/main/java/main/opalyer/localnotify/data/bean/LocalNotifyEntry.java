package main.opalyer.localnotify.data.bean;

/**
 * The signed-in user as the local notifications keep them (one row, id 1): uid, nickname, whether
 * signed in (1/0), the sign-in date and time, and how they signed in.
 */
public class LocalNotifyEntry {
    public Long id;
    public String uid;
    public String nickName;
    public Long isLogin;
    public String date;
    public String time;
    public int loginType;

    public LocalNotifyEntry(Long id, String uid, String nickName, Long isLogin, String date, String time,
                            int loginType) {
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
        this.isLogin = isLogin;
        this.date = date;
        this.time = time;
        this.loginType = loginType;
    }
}
