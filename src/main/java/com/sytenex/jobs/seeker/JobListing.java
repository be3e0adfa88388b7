/*
 * Holds one job listing as decoded by Gson, with each field bound to the JSON key in its
 * SerializedName annotation and exposed only through a getter. Being Serializable lets a list of
 * these travel inside an Intent; Response_Boost reads one from its "data_list" extra.
 */
package com.sytenex.jobs.seeker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobListing implements Serializable {

    /**
     * Starts as "" so that a reply without a message key leaves it empty rather than null when
     * Gson builds the object through the default constructor.
     */
    @SerializedName("message")
    String message = "";

    @SerializedName("mobile_status")
    String mobileStatus;

    /**
     * latit and longit are kept apart from location_lat and location_long below; the two pairs are
     * filled from different keys and read through different getters.
     */
    @SerializedName("latit")
    String latitude;

    @SerializedName("longit")
    String longitude;

    @SerializedName("ad_id")
    String adId;

    @SerializedName("ad_title")
    String adTitle;

    @SerializedName("ad_desc")
    String adDescription;

    @SerializedName("ad_owner")
    String adOwner;

    @SerializedName("salary")
    String salary;

    @SerializedName("experience")
    String experience;

    /**
     * loc is a single location string, separate from the location_* fields below.
     */
    @SerializedName("loc")
    String location;

    @SerializedName("user_name")
    String userName;

    @SerializedName("user_mobile")
    String userMobile;

    @SerializedName("user_image")
    String userImage;

    @SerializedName("user_email")
    String userEmail;

    @SerializedName("company_name")
    String companyName;

    @SerializedName("qualification")
    String qualification;

    /**
     * Every field is a String, including numeric-looking ones such as avg_rating, salary and
     * experience, so any parsing is left to callers.
     */
    @SerializedName("avg_rating")
    String avgRating;

    @SerializedName("cat_name")
    String categoryName;

    @SerializedName("location_address")
    String locationAddress;

    @SerializedName("location_country")
    String locationCountry;

    @SerializedName("location_state")
    String locationState;

    @SerializedName("location_locality")
    String locationLocality;

    @SerializedName("location_city")
    String locationCity;

    @SerializedName("location_lat")
    String locationLat;

    @SerializedName("location_long")
    String locationLong;

    @SerializedName("feed_url")
    String feedUrl;

    /**
     * job_updated and user_last_login stay as the raw strings received; no date parsing happens
     * here.
     */
    @SerializedName("job_updated")
    String jobUpdated;

    @SerializedName("user_last_login")
    String userLastLogin;

    @SerializedName("designation")
    String designation;

    @SerializedName("social_profile")
    String socialProfile;

    /**
     * The class has no setters, so once decoded, these values change only through same-package
     * code that writes the fields directly.
     */
    public String getLocationLocality() {
        return locationLocality;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public String getLocationLong() {
        return locationLong;
    }

    public String getMessage() {
        return message;
    }

    public String getSocialProfile() {
        return socialProfile;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public String getJobUpdated() {
        return jobUpdated;
    }

    public String getUserLastLogin() {
        return userLastLogin;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationState() {
        return locationState;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getQualification() {
        return qualification;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdOwner() {
        return adOwner;
    }

    public String getSalary() {
        return salary;
    }

    public String getExperience() {
        return experience;
    }

    public String getLocation() {
        return location;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
