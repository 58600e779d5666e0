/*
 * Declares one Retrofit GET that fetches GDPR parameters, with the path inserted unescaped and
 * language and channel sent as query parameters.
 */
package com.ad.gdpr;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface GDPRApi {

    @GET("{path}")
    Observable<GDPRParams> getData(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "language") String language,
            @Query(value = "channel_id") Integer channel_id);
}
