/*
 * Callback the first page fires after showing its guide, or at once when there is none.
 */
package main.box.mainfragment;

public interface BFirstPageFragment$OnGuideLoadFinish {
     void onFnish();
}
