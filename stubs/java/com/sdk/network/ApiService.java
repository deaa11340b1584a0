/*
 * Stand-in for the maker's com.sdk.network.ApiService (not served by any registry): the Retrofit
 * interface of the backend calls the app makes, with the parameters as the app passes them. The
 * backend replacement in stubs/server answers these paths.
 */
package com.sdk.network;

import com.sdk.network.bean.AdSourceVo;
import com.sdk.network.bean.AdstrategyVo;
import com.sdk.network.bean.ChannelInfo;
import com.sdk.network.bean.DiversionVo;
import com.sdk.network.bean.HttpPager;
import com.sdk.network.bean.LoginVo;
import com.sdk.network.bean.Paster;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.bean.Update;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("api/adSource")
    Observable<ResponseData<AdSourceVo>> adSource(@Query("spaceCode") String spaceCode,
                                                  @Query("packageName") String packageName,
                                                  @Query("installTime") long installTime);

    @GET("api/getAdstrategy")
    Observable<ResponseData<HttpPager<AdstrategyVo>>> getAdstrategy(@Query("name") String name,
                                                                    @Query("channel") String channel);

    @GET("api/paster")
    Observable<ResponseData<Paster>> paster(@Query("packageName") String packageName,
                                            @Query("extra") String extra);

    @GET("api/getDaoLiuList")
    Observable<ResponseData<List<DiversionVo>>> getDaoLiuList();

    @GET("api/update")
    Observable<ResponseData<Update>> update(@Query("channel") String channel,
                                            @Query("packageName") String packageName);

    @GET("api/getchannelInfo")
    Observable<ResponseData<ChannelInfo>> getchannelInfo(@Query("channel") String channel);

    @FormUrlEncoded
    @POST("api/updateUser")
    Observable<ResponseData> updateUser(@Field("userId") String userId, @Field("totalGold") int totalGold,
                                        @Field("adShow") int adShow, @Field("adClick") int adClick);

    @FormUrlEncoded
    @POST("api/loginByWeiXin")
    Observable<LoginVo> loginByWeiXin(@Field("code") String code, @Field("totalGold") int totalGold,
                                      @Field("adShow") int adShow, @Field("adClick") int adClick,
                                      @Field("packageName") String packageName, @Field("channel") String channel,
                                      @Field("extra") String extra);

    @FormUrlEncoded
    @POST("api/cashout")
    Observable<ResponseData> cashout(@Field("userId") String userId, @Field("totalGold") int totalGold,
                                     @Field("adShow") int adShow, @Field("adClick") int adClick,
                                     @Field("amount") float amount);
}
