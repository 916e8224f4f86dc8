/*
 * Declares the GET for m/cfg.php, which returns the web config for a device and Android version.
 */
package main.opalyer.NetWork;

import main.opalyer.Data.DWebConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OrglHttpServer {
    @GET("m/cfg.php")
    Observable<DWebConfig> getString(@Query("device") String divice,@Query("andriod_ver") String ver);
}
