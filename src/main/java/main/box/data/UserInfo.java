package main.box.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user as the old pages read one: the profile a user page shows (get_new_userinfo_by_uid's
 * user_info) and the account-safety state the bind pages check (bound phone, mailbox and
 * security question, each with its state code).
 */
public class UserInfo implements Serializable {

	public String uid = "";
	public String nickname = "";
	public String avatarUrl = "";
	public String signature = "";
	public int vipLevel;
	public int runtimeCount;
	public int followCount;
	private String mobile = "";
	private String mobileAccount = "";
	private int mobileStatus;
	private String email = "";
	private String emailAccount = "";
	private int emailStatus;
	private String question = "";
	private String token = "";

	public UserInfo(JSONObject json) {
		uid = json.optString("uid");
		nickname = json.optString("uname");
		avatarUrl = json.optString("user_img");
		signature = json.optString("signature");
		vipLevel = json.optInt("vip_level");
		runtimeCount = json.optInt("runtime_count");
		followCount = json.optInt("follow_num");
		mobile = json.optString("mobile");
		mobileAccount = json.optString("mobile_account", mobile);
		mobileStatus = json.optInt("mobile_status");
		email = json.optString("email");
		emailAccount = json.optString("email_account", email);
		emailStatus = json.optInt("email_status");
		question = json.optString("question");
		token = json.optString("token");
	}

	/** The bound phone as shown (it may be masked). */
	public String getMobile() {
		return mobile;
	}

	/** The bound phone as the server takes it. */
	public String getMobileAccount() {
		return mobileAccount;
	}

	public int getMobileStatus() {
		return mobileStatus;
	}

	public int getPhoneState() {
		return mobileStatus;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailAccount() {
		return emailAccount;
	}

	public int getEmailStatus() {
		return emailStatus;
	}

	public int getEmailState() {
		return emailStatus;
	}

	public String getQuestion() {
		return question;
	}

	public String getSecurityQuestion() {
		return question;
	}

	public String getToken() {
		return token;
	}
}
