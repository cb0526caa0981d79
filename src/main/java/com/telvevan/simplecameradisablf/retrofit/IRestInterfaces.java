package com.telvevan.simplecameradisablf.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

//Interface anotada que possui um metodo para chamada Http. Enviar dados e resposta.
public interface IRestInterfaces {

    //Os params da chamada são passados no mapa como query string
    @GET("/androidpassword/password.cshtml")
    Call<String> setSendPassword(@QueryMap Map<String, String> options);


}
