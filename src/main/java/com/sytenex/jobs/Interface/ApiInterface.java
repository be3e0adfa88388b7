/*
 * Declares Retrofit GET calls whose full address is passed in on each call through @Url. Each
 * method therefore fixes only its result type: lists of Lads, Rads, JobListing or Cads, or a
 * single Cads for getMoreAds.
 */
package com.sytenex.jobs.Interface;

import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.POJO.Lads;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.seeker.JobListing;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<List<Lads>> getLiveAds(@Url String url);


    @GET
    Call<Cads> getMoreAds(@Url String url);


    @GET
    Call<List<Rads>> getPRejectedAds(@Url String url);


    @GET
    Call<List<JobListing>> getResponseAds(@Url String url);

    @GET
    Call<List<Lads>> getMLiveAds(@Url String url);

    @GET
    Call<List<Cads>> getAppliedJobs(@Url String url);

    @GET
    Call<List<Cads>> getCategoryAds(@Url String url);

}
