/*
 * Integer codes for result outcomes and for the profile field a result refers to.
 */
package main.box.mainfragment.Self.SelfInfo;

public class SelfInfoConstsnt {

	/**
	 * Outcome codes share values with field codes: 1 is both success and the username field, and 0
	 * is both failure and the head picture.
	 */
	public final static int TYPE_SUCCESS_1 = 1;
	public final static int TYPE_FAILED_0 = 0;
	public final static int TYPE_USERNAME_1 = 1;
	/**
	 * The field codes run from 0 to 12; a value such as TYPE_SEX_4 is what arrives as type in
	 * refreshInfo.
	 */
	public final static int TYPE_HEAD_0 = 0;
	public final static int TYPE_NICKNAME_2 = 2;
	public final static int TYPE_BIRTHDAY_3 = 3;
	public final static int TYPE_SEX_4 = 4;
	public final static int TYPE_TIEBA_5 = 5;
	public final static int TYPE_LOCATION_6 = 6;
	public final static int TYPE_PHONE_7 = 7;
	public final static int TYPE_QQ_8 = 8;
	public final static int TYPE_EMAIL_9 = 9;
	public final static int TYPE_WEIBO_10 = 10;
	public final static int TYPE_WEICHAR_11 = 11;
	public final static int TYPE_L_LOGIN_TIME_12 = 12;

}
