package com.weather.widget;

/**
 * Receives the result of a WeatherFetchTask.
 */
public interface WeatherCallback {
    /** json is the server's answer; requestCode is the one the task was given. */
    void asyncRequestSuccess(String json, int requestCode);

    void asyncRequestError(Exception e);
}
