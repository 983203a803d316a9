/*
 * Fetches a file from a given host as a raw Retrofit Response, using an OkHttp client with a
 * five-second connect timeout and full request logging.
 */
package com.jalrerel.cn.yjjapp.http.service;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public class DownloadServiceImp {

    private RestAdapter restAdapter;
    private DownloadService service;

    public DownloadServiceImp(String host) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        restAdapter = new RestAdapter.Builder().setClient(new OkClient(okHttpClient))
                .setEndpoint(host)
                .build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        service = restAdapter.create(DownloadService.class);
    }

    /**
     * Returns null instead of throwing when the request fails, so callers must check for null
     * before reading the body.
     */
    public Response getImgfile(String imapath) {
        Response response = null;
        try {
            response = service.getFile(imapath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public interface DownloadService {

        /**
         * encode = false keeps the slashes in filepath, so "img/a.jpg" is requested as GET
         * /img/a.jpg rather than as one escaped segment.
         */
        @GET("/{filepath}")
        @Headers("Content-Type: image/jpeg")
        Response getFile(@Path(value = "filepath", encode = false) String filepath);

    }
}
