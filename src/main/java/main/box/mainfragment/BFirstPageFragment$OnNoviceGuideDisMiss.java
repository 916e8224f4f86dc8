/*
 * Callback the first page invokes when its guide overlay dialog is dismissed.
 */
package main.box.mainfragment;

public interface BFirstPageFragment$OnNoviceGuideDisMiss {
	 void OnDisMiss();
}
