package com.selritec.dataSources;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Failure built from a Retrofit HttpException. It keeps the status code, the exception message
 * joined with the error text, and the raw OkHttp response.
 */
public final class HttpResponseError extends DataError {
    public final Response httpResponse;
    public final String message;
    public final int statusCode;

    public HttpResponseError(HttpException exception) {
        super(exception);
        int code = exception.code();
        String message = exception.message();
        retrofit2.Response response = exception.response();
        Response rawResponse = null;
        ResponseBody responseBody;
        String errorText;
        // Without a response or an error body, errorText stays null.
        if (response != null && (responseBody = response.c) != null) {
            errorText = responseBody.g();
        } else {
            errorText = null;
        }
        String fullMessage = l.f_2.f(message, " ", errorText);
        retrofit2.Response response2 = exception.response();
        // The raw response stays null when the exception carries none, and toString then prints
        // "URL: null".
        if (response2 != null) {
            rawResponse = response2.a;
        }
        this.statusCode = code;
        this.message = fullMessage;
        this.httpResponse = rawResponse;
    }

    @Override
    public final String toString() {
        HttpUrl httpUrl;
        Request request;
        Response response = this.httpResponse;

        if (response != null && (request = response.b) != null) {
            httpUrl = request.a_3;
        } else {
            httpUrl = null;
        }
        String message = Pb.b_2.n(1000, this.message);
        return "Response " + this.statusCode + " URL: " + httpUrl + " -> " + message;
    }
}
