/*
 * Holds one record as a flat set of String properties, each read through a getter and replaced
 * through a setter with no logic between them. Nothing is derived, validated or kept in step:
 * every field is independent, so callers that need numbers, coordinates or dates must parse the
 * text themselves. The class has only the implicit no-argument constructor, so a new instance has
 * every field null until its setter is called. It inherits equals and hashCode from Object, so two
 * instances with identical values still compare unequal.
 */
package com.sytenex.jobs.POJO;

/**
 * Instances are mutable; a caller that fills one and hands it elsewhere shares the same object, so
 * later setter calls are visible to every holder of the reference.
 */
public class Lads {

    /**
     * No field has an initializer, so each one reads as null, not as an empty string, until it is
     * set.
     */
    private String ad_date;
    private String ad_date_updated;
    private String ad_description;
    private String ad_id;
    private String ad_rank;
    private String ad_title;
    /**
     * Counts such as views, images and responses are kept as text; a value like "12" is returned
     * exactly as stored, and comparing two counts as strings orders "9" after "12".
     */
    private String ad_views;
    private String address;
    private String buylead_status;
    private String cat_name;
    private String city;
    private String country;
    private String feed_url;
    private String img_count;
    private String job_ad_status;
    /**
     * latit and location_lat, and likewise longit and location_long, are separate fields; setting
     * one never changes the other, so a reader must know which of the pair the producer filled.
     */
    private String latit;
    private String locality;
    private String location_full_address;
    private String location_lat;
    private String location_long;
    private String longit;
    private String message;
    private String mobile_status;
    private String price;
    private String response_count;
    private String state;
    private String status_flag;
    /**
     * strip_ad_description is not computed from ad_description; both are stored as given, and
     * changing one leaves the other untouched.
     */
    private String strip_ad_description;
    private String user_date_created;
    private String user_email;
    private String user_id;
    private String user_mobile;
    private String user_name;
    private String user_rating;
    /**
     * These five fields start with a capital letter, unlike the rest. Their setters take
     * lower-case parameters, which is what lets the setters assign them without this.
     */
    private String Company;
    private String Designation;
    private String Experience;
    private String Job_Type;
    private String Qualification;

    /**
     * Each getter returns the stored reference directly, so it yields null for a property whose
     * setter was never called.
     */
    public String getAd_date() {
        return ad_date;
    }

    public String getAd_date_updated() {
        return ad_date_updated;
    }

    public String getAd_description() {
        return ad_description;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_rank() {
        return ad_rank;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_views() {
        return ad_views;
    }

    public String getAddress() {
        return address;
    }

    public String getBuylead_status() {
        return buylead_status;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return Company;
    }

    public String getCountry() {
        return country;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getExperience() {
        return Experience;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public String getImg_count() {
        return img_count;
    }

    public String getJob_Type() {
        return Job_Type;
    }

    public String getJob_ad_status() {
        return job_ad_status;
    }

    public String getLatit() {
        return latit;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocation_full_address() {
        return location_full_address;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public String getLocation_long() {
        return location_long;
    }

    public String getLongit() {
        return longit;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile_status() {
        return mobile_status;
    }

    public String getPrice() {
        return price;
    }

    public String getQualification() {
        return Qualification;
    }

    public String getResponse_count() {
        return response_count;
    }

    public String getState() {
        return state;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getStrip_ad_description() {
        return strip_ad_description;
    }

    public String getUser_date_created() {
        return user_date_created;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_rating() {
        return user_rating;
    }

    /**
     * Each setter overwrites its field with whatever it receives, including null or an empty
     * string, with no trimming, checking or conversion.
     */
    public void setAd_date(String ad_date) {
        this.ad_date = ad_date;
    }

    public void setAd_date_updated(String ad_date_updated) {
        this.ad_date_updated = ad_date_updated;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_rank(String ad_rank) {
        this.ad_rank = ad_rank;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setAd_views(String ad_views) {
        this.ad_views = ad_views;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuylead_status(String buylead_status) {
        this.buylead_status = buylead_status;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Java names are case-sensitive, so company and Company are different variables here; renaming
     * the parameter to Company would make the line assign the parameter to itself and leave the
     * field unchanged.
     */
    public void setCompany(String company) {
        Company = company;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public void setJob_Type(String job_Type) {
        Job_Type = job_Type;
    }

    public void setJob_ad_status(String job_ad_status) {
        this.job_ad_status = job_ad_status;
    }

    public void setLatit(String latit) {
        this.latit = latit;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocation_full_address(String location_full_address) {
        this.location_full_address = location_full_address;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_long(String location_long) {
        this.location_long = location_long;
    }

    /**
     * Only longit changes here; location_long keeps its earlier value.
     */
    public void setLongit(String longit) {
        this.longit = longit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile_status(String mobile_status) {
        this.mobile_status = mobile_status;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    public void setResponse_count(String response_count) {
        this.response_count = response_count;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setStrip_ad_description(String strip_ad_description) {
        this.strip_ad_description = strip_ad_description;
    }

    public void setUser_date_created(String user_date_created) {
        this.user_date_created = user_date_created;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * user_rating, like every other property, stays text; no setter in the class touches any field
     * but its own.
     */
    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }
}
