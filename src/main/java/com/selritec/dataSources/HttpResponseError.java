/*
 * Turns a Retrofit HttpException into an error record that holds the status code, the raw OkHttp
 * response and the exception message joined with the error body text. toString prints the code,
 * the request URL and the message, cut to 1000 characters.
 */
package com.selritec.dataSources;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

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
        // The whole error body is read here, which uses up its stream; readText returns null on an
        // IOException or when there is no body.
        if (response != null && (responseBody = response.errorBody()) != null) {
            errorText = readText(responseBody);
        } else {
            errorText = null;
        }
        // For example, message "Not Found" with body text abc gives "Not Found abc"; with no body
        // or a failed read it gives "Not Found null".
        String fullMessage = message + " " + errorText;
        retrofit2.Response response2 = exception.response();
        if (response2 != null) {
            rawResponse = response2.raw();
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

        // The URL comes from the request that produced the raw response; when there is no response
        // it prints as null.
        if (response != null && (request = response.request()) != null) {
            httpUrl = request.url();
        } else {
            httpUrl = null;
        }
        // Keeps only the first 1000 characters; shorter messages are shown whole.
        String message = this.message.length() > 1000 ? this.message.substring(0, 1000) : this.message;
        return "Response " + this.statusCode + " URL: " + httpUrl + " -> " + message;
    }

    private static String readText(ResponseBody body) {
        try {
            return body.string();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
