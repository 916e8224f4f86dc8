/*
 * Lifecycle hooks for preparing, tearing down and reacting to the one-click login page.
 */
package main.opalyer.business.loginnew.onekey;

public interface AuthPageConfig {

  void setupAuthPage();
  void releaseAuthPage();
  void onAuthPageShown();

}
