/*
 * Holds three mutable int values, set together by the constructor.
 */
package main.opalyer.Root.analytics;

public class Triple {
	public int first;
	public int second;
	public int third;
	public Triple(int f, int s, int t){
		first = f;
		second = s;
		third = t;
	}
}
