/*
 * Lazily created single client that binds the Retrofit TreksAPI proxy and adds comment submission,
 * sending a CommentModel's location id, text and name as query parameters and delivering the
 * server's reply asynchronously to the callback.
 */
package com.alvelor.treksInTheCity.dataAccess;

import com.alvelor.treksInTheCity.models.entities.CommentModel;
import com.alvelor.treksInTheCity.models.entities.ResponseModel;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;

public class APIServiceClient extends BaseAPIServiceClient {

    /*
    * Singleton
    * */
    private static APIServiceClient _instance;

    public static APIServiceClient GetInstance(){
        if(_instance == null){
            _instance = new APIServiceClient();
        }
        return _instance;
    }

    @Override
    protected void InitializeAPIInterfaces(Retrofit retrofit) {
        // Creates the proxy that every request method in this client and its base class calls.
        _treksAPI = retrofit.create(TreksAPI.class);
    }


    public void SubmitComment(CommentModel comment, final Callback<ResponseModel<CommentModel>> callback){
        Call<ResponseModel<CommentModel>> call =
                _treksAPI.SubmitComment(comment.LocationId, comment.Comment, comment.Name);
        call.enqueue(callback);
    }

}
