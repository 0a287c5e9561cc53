package com.melnovex.driver.fragment.api;

import com.melnovex.driver.model.GrantApply;
import com.melnovex.driver.model.HomeAllData;

import retrofit2.Call;
import retrofit2.b.f;
import retrofit2.b.t;

public interface HomeApi {
    @f(a = "/truck/index.html")
    Call<HomeAllData> getHomeData();

    /**
     * Overload of getHomeData() on the same path, taking a needFinance flag as "finance".
     */
    @f(a = "/truck/index.html")
    Call<HomeAllData> getHomeData(@t(a = "finance") boolean needFinance);

    @f(a = "/finance/grantApply.html")
    Call<GrantApply> getGrantApply();
}
