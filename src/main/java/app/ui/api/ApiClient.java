package app.ui.api;

import retrofit2.Retrofit;

/** Holds the one Retrofit instance for the ads config server, built on first use. */
public class ApiClient {
    /**
     * Starts null; any caller can assign it, with no locking here.
     */
    public static Retrofit retrofit;
}
