/*
 * WSRequest checks connectivity, builds a fresh Retrofit client for the base URL, takes the
 * request from the subclass's call and enqueues it. Retrofit runs it on its own thread, and the
 * callback executor set here brings the result back to the main looper, where the Callback turns
 * it into one parser call. Nothing is kept between requests.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends one Retrofit request and answers the parser exactly once, on the main thread:
 * successResponse with the parsed body, errorResponse on a failed call or an HTTP error, or
 * noInternetConnection when the device is offline. Each subclass names its Webservice method.
 */
public abstract class WSUtils<T> {

    public void WSRequest(Context context, HashMap<String, String> params, String url, final int tag, final IParser<T> parser) {
        // Offline, the parser is answered at once on the caller's thread and no client is built.
        if (!InternetDetector.getInstance(context).isOnline(context)) {
            parser.noInternetConnection(tag);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url != null ? url : Constants.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper is what puts every Callback method, and so
                        // every parser call, on the main thread.
                        mainHandler.post(command);
                    }
                })
                .build();
        call(retrofit.create(Webservice.class), params).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means a 2xx code; the body can still be null, as for a 204.
                if (response.isSuccessful()) {
                    parser.successResponse(tag, response.body());
                } else {
                    // Other codes reach the parser as an HttpException holding the response,
                    // through the same method as transport failures.
                    parser.errorResponse(tag, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                parser.errorResponse(tag, t);
            }
        });
    }

    /**
     * Must return a new, unexecuted Call, because a Retrofit Call can run only once.
     */
    protected abstract Call<T> call(Webservice webservice, HashMap<String, String> params);
}
