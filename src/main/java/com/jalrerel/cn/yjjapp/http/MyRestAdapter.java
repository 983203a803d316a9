package com.jalrerel.cn.yjjapp.http;

import retrofit.RestAdapter;

public class MyRestAdapter {


    // The server address is a setting (system property yjjapp.host); the company's address is the default.
    private static final String HOST = System.getProperty("yjjapp.host", "http://203.0.113.10:8000/api");

    private static final RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(HOST)
            .build();

    static {
        REST_ADAPTER.setLogLevel(RestAdapter.LogLevel.BASIC);
    }

    private MyRestAdapter() {}

    public static RestAdapter getRestAdapter() {
        return REST_ADAPTER;
    }
}
