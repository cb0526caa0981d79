/*
 * Sends a map of query parameters to the REST service asynchronously through a lazily created
 * singleton. Each outcome is passed to an IApiCallback, and the caller's type tag is handed back
 * on success.
 */
package com.telvevan.simplecameradisablf.retrofit;

import com.telvevan.simplecameradisablf.utils.Logger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Classe que executa a chamada do restClient
public class ApiCall<Req, Res> {

    private static IRestInterfaces service;
    private static ApiCall apiCall;

    private ApiCall() {

    }

    //**Singleton**
    //Cria a instância uma única vez e obtém o serviço do restClient.
    public static ApiCall getInstance(){
        // The service is assigned together with the only instance, so any instance returned here
        // has a service to call.
        if(apiCall == null){
            apiCall = new ApiCall<>();
            service = RestClient.getClient();

        }
        return apiCall;
    }

    public void setSendPassword(Map<String, String> options, final String type, final IApiCallback iApiCallback){

        Call<String> call = service.setSendPassword(options);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Logger.d("MainActivity", "Status Code = " + response.code());
                // Every HTTP status reaches onSuccess, and body() may be null for a non-2xx
                // response; onFailure covers only errors raised before a response exists.
                iApiCallback.onSuccess(type, response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                iApiCallback.onFailure(t.getMessage());
            }
        });
    }
}
