/*
 * Model contract whose single save operation reports through an OnListener.
 */
package main.box.mainfragment.Self.SelfInfo;

/** 业务逻辑 */
public interface ISelfInfoModel {

	void saveInfoEvent(OnListener listener);

}
