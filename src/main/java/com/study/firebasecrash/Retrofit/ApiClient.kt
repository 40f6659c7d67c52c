package com.study.firebasecrash.Retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the client of the school server. BASE_URL is the setting that says where that server
 * is: this machine by default, or the -Dapi.base.url of a run; a test may set it too.
 */
object ApiClient {
    var BASE_URL: String = System.getProperty("api.base.url") ?: "http://localhost:8080/api/"
    private var retrofit: Retrofit? = null

    val getClient: ApiInterface
        get() {
            if (retrofit?.baseUrl()?.toString() != BASE_URL) {
                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit!!.create(ApiInterface::class.java)
        }
}
