/*
 * Wraps the remote calls that keep the city's local data current. GetVersionFromWebService fetches
 * the server's version for the configured city. If that version is newer than the stored local
 * one, GetDataFromWebServer downloads all localized data and stores it through the data access
 * singleton. Every path, on success or failure, ends with one call to the caller's OnCallEnded, so
 * callers go on whatever the network result.
 */
package com.alvelor.treksInTheCity.business;

import com.alvelor.treksInTheCity.dataAccess.APIServiceClient;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.StorageHelper;
import com.alvelor.treksInTheCity.models.entities.DataModel;
import com.alvelor.treksInTheCity.models.entities.ResponseModel;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WebServiceBusiness {

    public interface OnCallEnded{
        void webServiceCallEnded();
    }

    /**
     * Created lazily on the first GetInstance call and reused afterwards.
     */
    private static WebServiceBusiness _instance;

    public static WebServiceBusiness GetInstance(){
        if(_instance == null)
            _instance = new WebServiceBusiness();
        return _instance;
    }

    public void GetVersionFromWebService(final OnCallEnded callback){
        APIServiceClient.GetInstance().GetVersion(Constants.CityId, new Callback<ResponseModel<Integer>>() {
            @Override
            public void onResponse(Response<ResponseModel<Integer>> response, Retrofit retrofit) {

                if(response != null && response.isSuccess()){
                    ResponseModel<Integer> result = response.body();
                    // A body whose Success flag is false ends the flow without comparing versions.
                    if (result != null && result.Success) {
                        //Compare versions
                        int version = result.Data;
                        VerifyServerVersion(version, callback);
                    }else{
                        callback.webServiceCallEnded();
                    }

                }else{
                    callback.webServiceCallEnded();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //Didn't work, continue
                callback.webServiceCallEnded();
            }
        });
    }

    private void VerifyServerVersion(int serverVersion, OnCallEnded callback) {
        int localVersion = StorageHelper.GetCityVersion();
        // Only a strictly greater server version triggers a download. Example: server 5 and local
        // 4 download; server 4 and local 4 end at once.
        if(serverVersion > localVersion){
            GetDataFromWebServer(callback);
        }else{
            //Local version is up to date, continue
            callback.webServiceCallEnded();
        }
    }

    public void GetDataFromWebServer(final OnCallEnded callback){
        //Download all localized data of the city from the server and store it locally
        APIServiceClient.GetInstance().GetAllLocalizedData(Constants.CityId, new Callback<ResponseModel<List<DataModel>>>() {
            @Override
            public void onResponse(Response<ResponseModel<List<DataModel>>> response, Retrofit retrofit) {

                // Data is stored only when the call succeeded and its body reports success. The
                // callback fires either way.
                if(response != null && response.isSuccess()){
                    ResponseModel<List<DataModel>> result = response.body();

                    // Boolean.TRUE.equals treats a null Success as a failure, so nothing is stored
                    // in that case.
                    if(result != null && Boolean.TRUE.equals(result.Success))
                        DataAccess.getInstance().StoreData(result.Data);
                }

                // Called after StoreData returns, and also when the response or its body reported
                // failure.
                callback.webServiceCallEnded();
            }

            @Override
            public void onFailure(Throwable t) {
                //Ignore and continue
                callback.webServiceCallEnded();
            }
        });
    }


}
