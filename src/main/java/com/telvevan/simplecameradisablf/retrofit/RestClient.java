/*
 * Builds a Retrofit client for IRestInterfaces against BASE_URL, using the scalars converter so
 * request and response bodies travel as plain Strings.
 */
package com.telvevan.simplecameradisablf.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

//Cria o cliente Retrofit do servidor de senhas, que responde em texto simples.
public class RestClient {

    // The password server. Here it is the stand-in on this machine (README, "Stand-ins").
    public static String BASE_URL = "http://localhost:8089/";

    /**
     * Each call builds a new Retrofit instance and reads BASE_URL at that moment, so changing the
     * static field affects only clients built afterwards.
     */
    public static IRestInterfaces getClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit.create(IRestInterfaces.class);
    }
}
