/*
 * Holds one record as a flat set of String properties with a getter and a setter for each, and no
 * logic beyond storing and returning references. It shares many property names with Lads, but
 * neither class extends the other, so the shared fields are declared twice and a value must be
 * copied field by field to move between them. Every field starts null through the implicit
 * constructor except sender_mobile, which starts as the four-letter text "null". Nothing is
 * derived, validated or parsed, and equals and hashCode come from Object, so equality is by
 * identity only.
 */
package com.sytenex.jobs.POJO;

/**
 * Instances are mutable; every holder of a reference sees later setter calls, and the class adds
 * nothing to order or guard such calls across threads.
 */
public class Rads {
    /**
     * Apart from sender_mobile, no field has an initializer, so reading any property before its
     * setter runs gives null.
     */
    private String ad_date;
    private String ad_date_updated;
    private String ad_description;
    private String ad_id;
    /**
     * ad_status and ad_type are two independent fields; nothing here checks or limits their values
     * to any fixed set.
     */
    private String ad_status;
    private String ad_title;
    private String ad_type;
    private String ad_views;
    /**
     * alerts_count, ad_views and response_count are counts held as text, so "10" compared as a
     * string sorts before "9"; callers must parse before doing arithmetic.
     */
    private String alerts_count;
    private String buylead_action;
    /**
     * buylead_date, response_date, ad_date and the other date-like fields are plain strings with
     * no format enforced, so their order and parse rules depend entirely on what the caller
     * stores.
     */
    private String buylead_date;
    private String buylead_status;
    private String cat_name;
    private String category;
    /**
     * category, category_id and cat_name are stored separately, as are city and city_id; setting
     * an id never looks up or updates the matching name.
     */
    private String category_id;
    private String city;
    private String city_id;
    private String feed_url;
    /**
     * Coordinates appear twice, as latit and longit and as location_lat and location_long; each
     * pair is independent, so a reader must know which pair was filled.
     */
    private String latit;
    /**
     * The location_ fields sit alongside city; location_city and city are separate values that can
     * differ.
     */
    private String location_address;
    private String location_city;
    private String location_country;
    private String location_full_address;
    private String location_lat;
    private String location_locality;
    private String location_long;
    private String location_state;
    private String longit;
    private String message;
    private String mobile_status;
    private String price;
    private String response_count;
    private String response_date;
    private String response_text;
    private String response_type;
    private String sender_email;
    /**
     * Starts as the literal four-letter text "null", not a null reference. On a fresh instance,
     * getSender_mobile() == null is false while "null".equals(getSender_mobile()) is true, so code
     * that tests for a missing number must handle both forms.
     */
    private String sender_mobile="null";
    private String sender_name;
    /**
     * social_profile and social_profile_type are paired only by name; nothing ties a change in one
     * to the other.
     */
    private String social_profile;
    private String social_profile_type;
    private String status_flag;
    private String strip_ad_description;
    private String user_date_created;
    private String user_email;
    private String user_id;
    private String user_image;
    private String user_last_login;
    private String user_mobile;
    private String user_name;
    private String user_rating;
    /**
     * These five fields begin with a capital letter, and their setters take lower-case parameter
     * names; that difference alone is what lets each setter assign its field without this.
     */
    private String Company;
    private String Designation;
    private String Experience;
    private String Job_Type;
    private String Qualification;

    /**
     * Each getter returns the stored reference as is, with no defaulting, so null comes back for
     * any property never set.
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

    public String getAd_status() {
        return ad_status;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_views() {
        return ad_views;
    }

    public String getAlerts_count() {
        return alerts_count;
    }

    public String getBuylead_action() {
        return buylead_action;
    }

    public String getBuylead_date() {
        return buylead_date;
    }

    public String getBuylead_status() {
        return buylead_status;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCompany() {
        return Company;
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

    public String getJob_Type() {
        return Job_Type;
    }

    public String getLatit() {
        return latit;
    }

    public String getLocation_address() {
        return location_address;
    }

    public String getLocation_city() {
        return location_city;
    }

    public String getLocation_country() {
        return location_country;
    }

    public String getLocation_full_address() {
        return location_full_address;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public String getLocation_locality() {
        return location_locality;
    }

    public String getLocation_long() {
        return location_long;
    }

    public String getLocation_state() {
        return location_state;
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

    public String getResponse_date() {
        return response_date;
    }

    public String getResponse_text() {
        return response_text;
    }

    public String getResponse_type() {
        return response_type;
    }

    public String getSender_email() {
        return sender_email;
    }

    /**
     * Until setSender_mobile is called this returns the text "null"; after setSender_mobile(null)
     * it returns a real null.
     */
    public String getSender_mobile() {
        return sender_mobile;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSocial_profile() {
        return social_profile;
    }

    public String getSocial_profile_type() {
        return social_profile_type;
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

    public String getUser_image() {
        return user_image;
    }

    public String getUser_last_login() {
        return user_last_login;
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
     * Each setter overwrites its field with the argument unchanged, accepting null, empty or
     * malformed text, and affects no other field.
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

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_views(String ad_views) {
        this.ad_views = ad_views;
    }

    public void setAlerts_count(String alerts_count) {
        this.alerts_count = alerts_count;
    }

    public void setBuylead_action(String buylead_action) {
        this.buylead_action = buylead_action;
    }

    public void setBuylead_date(String buylead_date) {
        this.buylead_date = buylead_date;
    }

    public void setBuylead_status(String buylead_status) {
        this.buylead_status = buylead_status;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Because Java is case-sensitive, Company is the field and company the parameter; giving the
     * parameter the field's exact name would turn this into a self-assignment that leaves the
     * field as it was.
     */
    public void setCompany(String company) {
        Company = company;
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

    public void setJob_Type(String job_Type) {
        Job_Type = job_Type;
    }

    /**
     * Changing latit leaves location_lat as it was, and the reverse holds for setLocation_lat.
     */
    public void setLatit(String latit) {
        this.latit = latit;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public void setLocation_country(String location_country) {
        this.location_country = location_country;
    }

    public void setLocation_full_address(String location_full_address) {
        this.location_full_address = location_full_address;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_locality(String location_locality) {
        this.location_locality = location_locality;
    }

    public void setLocation_long(String location_long) {
        this.location_long = location_long;
    }

    public void setLocation_state(String location_state) {
        this.location_state = location_state;
    }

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

    public void setResponse_date(String response_date) {
        this.response_date = response_date;
    }

    public void setResponse_text(String response_text) {
        this.response_text = response_text;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public void setSender_email(String sender_email) {
        this.sender_email = sender_email;
    }

    /**
     * Replaces the "null" text default; passing null here stores a real null reference, and the
     * text default comes back only if "null" is passed explicitly.
     */
    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSocial_profile(String social_profile) {
        this.social_profile = social_profile;
    }

    public void setSocial_profile_type(String social_profile_type) {
        this.social_profile_type = social_profile_type;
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

    /**
     * user_image and user_last_login are stored as given, with no format or existence check.
     */
    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_last_login(String user_last_login) {
        this.user_last_login = user_last_login;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * As with every setter here, only user_rating changes; the value is not bounded or parsed.
     */
    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }
}
