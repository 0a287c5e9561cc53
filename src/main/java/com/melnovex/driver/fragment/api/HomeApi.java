/*
 * Retrofit service with three GET calls: two overloads load the truck home data, one adding a
 * finance query flag, and one loads grant-apply data.
 */
package com.melnovex.driver.fragment.api;

import com.melnovex.driver.model.GrantApply;
import com.melnovex.driver.model.HomeAllData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi {
    @GET("/truck/index.html")
    Call<HomeAllData> getHomeData();

    @GET("/truck/index.html")
    Call<HomeAllData> getHomeData(@Query("finance") boolean needFinance);

    @GET("/finance/grantApply.html")
    Call<GrantApply> getGrantApply();
}
