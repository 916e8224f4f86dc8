/*
 * Implements the model contract with an empty saveInfoEvent body.
 */
package main.box.mainfragment.Self.SelfInfo;

/** 业务逻辑实现类 */
public class ImpSelfInfoModel implements ISelfInfoModel {

	@Override
	public void saveInfoEvent(OnListener listener) {
	}

}
