/*
 * Builds the Retrofit client shared by API subclasses and declares the REST endpoints as the
 * TreksAPI interface. The constructor sets up OkHttp with 15-second connect and read timeouts,
 * converts JSON with the same Gson built by BaseDataAccess.BuildGson, and then hands the Retrofit
 * instance to the subclass, which must create _treksAPI. Each request method wraps one endpoint
 * call and enqueues it, so results arrive asynchronously through the given callback.
 */
package com.alvelor.treksInTheCity.dataAccess;

import com.google.gson.Gson;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.models.entities.CommentModel;
import com.alvelor.treksInTheCity.models.entities.DataModel;
import com.alvelor.treksInTheCity.models.entities.PhotoModel;
import com.alvelor.treksInTheCity.models.entities.ResponseModel;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public abstract class BaseAPIServiceClient {
    protected TreksAPI _treksAPI;
    private static BaseAPIServiceClient _instance;

    public BaseAPIServiceClient(){

        Gson gson = BaseDataAccess.BuildGson();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constants.APIEndPoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Called from the base constructor, so it runs before the subclass's own field
        // initializers; implementations should only create the API proxies here.
        InitializeAPIInterfaces(retrofit);
    }

    protected abstract void InitializeAPIInterfaces(Retrofit retrofit);

    /*
    * Interface to call the web service
    * */
    public interface TreksAPI {
        @GET("api/version")
        Call<ResponseModel<Integer>> GetVersion(@Query("cityId") String cityId);

        /**
         * Always sends device=ios along with the city id.
         */
        @GET("api/AllLocalizedData?device=ios")
        Call<ResponseModel<List<DataModel>>> AllLocalizedData(@Query("cityId") String cityId);


        @GET("api/Photos")
        Call<ResponseModel<List<PhotoModel>>> GetPhotos(@Query("locationId") String locationId);

        /**
         * All three values travel in the URL query string, not in the request body.
         */
        @POST("api/SubmitComment")
        Call<ResponseModel<CommentModel>> SubmitComment(@Query("locationId") String locationId, @Query("commentText") String commentText, @Query("userName") String userName);


        @POST("api/FlagComment")
        Call<ResponseModel<Boolean>> FlagComment(@Query("commentId") String commentId);

        @POST("api/FlagPhoto")
        Call<ResponseModel<Boolean>> FlagPhoto(@Query("photoId") String photoId);

        /**
         * The photo is sent as the raw request body, with the location id in the query string.
         */
        @POST("api/SubmitPhoto")
        Call<ResponseModel<Boolean>> SubmitPhoto(@Query("locationId") String locationId, @Body RequestBody file);

    }

    public void GetAllLocalizedData(String cityId, final Callback<ResponseModel<List<DataModel>>> callback){
        Call<ResponseModel<List<DataModel>>> call = _treksAPI.AllLocalizedData(cityId);
        // enqueue returns at once; the callback later gets either a response or a failure.
        call.enqueue(callback);
    }

    /*
    * Get the online version of the data-set
    * */
    public void GetVersion(String cityId, final Callback<ResponseModel<Integer>> callback){
        Call<ResponseModel<Integer>> call = _treksAPI.GetVersion(cityId);
        call.enqueue(callback);
    }


}
