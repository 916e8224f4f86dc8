/*
 * Single-call contract for loading update info; UpdateInfoFetcher implements it.
 */
package main.opalyer.business.update;

public interface UpdateApi {
    UpdateInfo getUpdateInfo();
}
