/*
 * A Serializable holder for one payment channel's name, channel code, tip text and order limits,
 * set once through the constructor.
 */
package main.box.data;

import java.io.Serializable;
import java.util.List;

public class DYibaoOrderTData implements Serializable{
	public String name;
	public String chanelCode;
	public String tip;
	public List<Integer> orderLimits;
	public DYibaoOrderTData(String name,String chanelCode,String tip,List<Integer> orderLimits){
		this.name = name;
		this.chanelCode = chanelCode;
		this.tip = tip;
		this.orderLimits = orderLimits;
	}
}
