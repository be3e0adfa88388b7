/*
 * Holds one job advert record with its poster, location, response, note, review and filter data as
 * fields with matching getters and setters. ApiInterface returns it singly from getMoreAds and in
 * lists from getAppliedJobs and getCategoryAds, and related_ads nests further Cads records inside
 * one. No method validates or converts anything. Every value, counts and coordinates included, is
 * kept as text except the int ad_has_picture and the list. Two fields start as the text "null"
 * instead of a null reference, and a few fields are declared among the accessors rather than with
 * the rest.
 */
package com.sytenex.jobs.POJO;

import java.util.List;

public class Cads {
/**
 * An unset String field here reads as null; for example, getCity on a fresh Cads returns null.
 */
private String response_date ;
/**
 * Starts as the four-character text "null", not a null reference, so getResponse_action returns
 * that word for a record where it was never set; test with equals("null") as well as == null.
 */
private String response_action = "null";
/**
 * Package-private, unlike its neighbours, so other classes in com.sytenex.jobs.POJO can read or
 * write it without the accessors.
 */
String my_response_date;
/**
 * job_applied, applied, job_shortlisted and shortlisted are four independent fields, and nothing
 * in this class keeps the similar-looking ones in step.
 */
private String job_applied;
private String job_shortlisted;
private String applied;
private String shortlisted;
/**
 * Has the same text default as response_action, so an absent note date reads back as "null" rather
 * than as a null reference.
 */
private String note_date = "null";
private String note_text;
private String note_owner;
private String note_id;
private String ad_title;
private String ad_description;
    /**
     * Separate from ad_description; no code here derives one from the other, so each holds only
     * what its own setter was given.
     */
    private String strip_ad_description;
private String ad_owner;
/**
 * A different field from ad_owner, written only through setAd_owener; setAd_owner never touches
 * it.
 */
private String ad_owener;
private String ad_date_updated;
/**
 * An int, so a record where it was never set reads 0 from getAd_has_picture instead of null, and
 * that 0 cannot be told apart from an explicit 0.
 */
private int ad_has_picture;
private String ad_date;
private String ad_id;
private String buylead_status;
/**
 * city and city_name are kept apart, as is fcity further down; none is filled in from another.
 */
private String city;
private String city_name;
private String cat_id;
private String cat_name;
private String user_id;
private String user_name;
private String user_email;
private String user_job_desc;
private String user_img;
private String user_date_created;
private String user_rating;
private String user_mobile;
private String mobile_status;
private String img_name;
/**
 * Counts are kept as text, so a caller needs Integer.parseInt before arithmetic: "12" gives 12,
 * while a null or non-numeric value makes parseInt throw NumberFormatException.
 */
private String response_count;
private String self_rating;
private String avg_rating;
private String avg_rating_count;
private String comp_name;
private String job_title;
private String job_designation;
/**
 * Coordinates are text; "12.97" needs Double.parseDouble before any distance maths. They are
 * independent of location_lat and location_long declared further down.
 */
private String latit;
private String longit;
private String price;
private String location_address;
private String job_timing;
private String job_hours_val;
private String salary_val;
private String AboutJob;
private String job_language;
private String job_licence;
private String job_qualification;
private String job_count;
private String co_add;
private String co_designation;
private String emp_type;
private String pro_desc_long;
private String pro_desc_short;
private String review_text;
private String review_time;
    private String fcity;
    private String fdist;
    private String ffilter;
    private String hpvals;

    /**
     * Lets one Cads carry a list of further Cads of the same shape, each of which may hold its own
     * related_ads. Nothing limits the depth, and the field is null, not empty, until set.
     */
    private List<Cads> related_ads;
    private String ad_views;
   /**
    * ad_id, job_adId and nextad_id are three separate text identifiers, and nothing here links
    * them.
    */
   private String job_adId;
    private String working_days;
    private String manadatory_skills;
    private String min_exp;

    /**
     * Reads workingDays, declared below, which is a separate field from working_days, so
     * getWorkingDays and getWorking_days can return different values for the same record.
     */
    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    /**
     * Placed among the accessors, but any instance method may use a field declared later in the
     * class body, so its position changes nothing.
     */
    private String workingDays;
    private String job_certi;
    private String userMstatus;
    /**
     * userMob, userEmail and userName sit beside user_mobile, user_email and user_name as separate
     * fields, and each accessor pair reads or writes only its own field.
     */
    private String userMob;
    private String userEmail;
    private String userName;
    private String nextad_id;
    /**
     * From here on, several fields keep a capital first letter, while their accessors still follow
     * the getDesignation form.
     */
    private String Designation;
    private String DisplayUName;
    private String Experience;
    private String Qualification;
    private String Company;
    private String Job_Type;
    /**
     * UserReview is separate from review_text and review_time above, and each has its own
     * accessors.
     */
    private String UserReview;
    private String MaleFemale;
    private String Rname;
    private String feedback;

    private String sugg_key;

    private String status_flag;
    private String message;
    private String feed_url;
    private String listing_url;
    private String Jtype;
    private String location_full_address;
    private String page;
    /**
     * The leading and trailing underscores are part of the name, which is why its accessors are
     * get_dist_ and set_dist_.
     */
    private String _dist_;
    private String key;
    private String job_loc;

    /**
     * response_date and my_response_date are independent; this getter reads only the private
     * response_date.
     */
    public String getResponse_date() {
        return response_date;
    }

    public void setResponse_date(String response_date) {
        this.response_date = response_date;
    }

    public String getResponse_action() {
        return response_action;
    }

    /**
     * A null argument replaces the "null" text default with a real null reference, so readers of
     * this field may meet either form of absence.
     */
    public void setResponse_action(String response_action) {
        this.response_action = response_action;
    }

    /**
     * Returns the field the package can also write directly, so the value may have been set
     * without passing through setMy_response_date.
     */
    public String getMy_response_date() {
        return my_response_date;
    }

    public void setMy_response_date(String my_response_date) {
        this.my_response_date = my_response_date;
    }

    public String getJob_applied() {
        return job_applied;
    }

    public void setJob_applied(String job_applied) {
        this.job_applied = job_applied;
    }

    public String getJob_shortlisted() {
        return job_shortlisted;
    }

    public void setJob_shortlisted(String job_shortlisted) {
        this.job_shortlisted = job_shortlisted;
    }

    public String getApplied() {
        return applied;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public String getShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(String shortlisted) {
        this.shortlisted = shortlisted;
    }

    public String getNote_date() {
        return note_date;
    }

    /**
     * As with setResponse_action, passing null swaps the text default for a null reference.
     */
    public void setNote_date(String note_date) {
        this.note_date = note_date;
    }

    public String getNote_text() {
        return note_text;
    }

    public void setNote_text(String note_text) {
        this.note_text = note_text;
    }

    public String getNote_owner() {
        return note_owner;
    }

    public void setNote_owner(String note_owner) {
        this.note_owner = note_owner;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_description() {
        return ad_description;
    }

    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public String getStrip_ad_description() {
        return strip_ad_description;
    }

    public void setStrip_ad_description(String strip_ad_description) {
        this.strip_ad_description = strip_ad_description;
    }

    public String getAd_owner() {
        return ad_owner;
    }

    public void setAd_owner(String ad_owner) {
        this.ad_owner = ad_owner;
    }

    public void setAd_owener(String ad_owener) {
        this.ad_owener = ad_owener;
    }

    public String getAd_date_updated() {
        return ad_date_updated;
    }

    public void setAd_date_updated(String ad_date_updated) {
        this.ad_date_updated = ad_date_updated;
    }

    public int getAd_has_picture() {
        return ad_has_picture;
    }

    public void setAd_has_picture(int ad_has_picture) {
        this.ad_has_picture = ad_has_picture;
    }

    public String getAd_date() {
        return ad_date;
    }

    public void setAd_date(String ad_date) {
        this.ad_date = ad_date;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getBuylead_status() {
        return buylead_status;
    }

    public void setBuylead_status(String buylead_status) {
        this.buylead_status = buylead_status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Reads location_lat, which is separate from latit, so the two latitude fields can hold
     * different values for one record.
     */
    public String getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public String getLocation_long() {
        return location_long;
    }

    public void setLocation_long(String location_long) {
        this.location_long = location_long;
    }

    public String getLocation_country() {
        return location_country;
    }

    public void setLocation_country(String location_country) {
        this.location_country = location_country;
    }

    public String getLocation_state() {
        return location_state;
    }

    public void setLocation_state(String location_state) {
        this.location_state = location_state;
    }

    public String getLocation_city() {
        return location_city;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public String getLocation_locality() {
        return location_locality;
    }

    public void setLocation_locality(String location_locality) {
        this.location_locality = location_locality;
    }

    /**
     * location_address and location_full_address are separate fields, so setting one does not fill
     * in the other.
     */
    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public String getLocation_full_address() {
        return location_full_address;
    }

    public void setLocation_full_address(String location_full_address) {
        this.location_full_address = location_full_address;
    }

    private String location_lat;
    private String location_long;
    private String location_country;



    private String location_state;
    private String location_city;
    private String location_locality;
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_job_desc() {
        return user_job_desc;
    }

    public void setUser_job_desc(String user_job_desc) {
        this.user_job_desc = user_job_desc;
    }

    /**
     * user_img and img_name are separate fields, and this getter reads only user_img.
     */
    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_date_created() {
        return user_date_created;
    }

    public void setUser_date_created(String user_date_created) {
        this.user_date_created = user_date_created;
    }

    public String getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(String user_rating) {
        this.user_rating = user_rating;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    /**
     * Reads mobile_status, which is independent of userMstatus, so the two can differ for one
     * record.
     */
    public String getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(String mobile_status) {
        this.mobile_status = mobile_status;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getResponse_count() {
        return response_count;
    }

    public void setResponse_count(String response_count) {
        this.response_count = response_count;
    }

    public String getSelf_rating() {
        return self_rating;
    }

    public void setSelf_rating(String self_rating) {
        this.self_rating = self_rating;
    }

    /**
     * Rating values are text; an average such as "4.5" needs Double.parseDouble, and its count
     * needs Integer.parseInt, before use in arithmetic.
     */
    public String getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(String avg_rating) {
        this.avg_rating = avg_rating;
    }

    public String getAvg_rating_count() {
        return avg_rating_count;
    }

    public void setAvg_rating_count(String avg_rating_count) {
        this.avg_rating_count = avg_rating_count;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_designation() {
        return job_designation;
    }

    public void setJob_designation(String job_designation) {
        this.job_designation = job_designation;
    }

    public String getLatit() {
        return latit;
    }

    public void setLatit(String latit) {
        this.latit = latit;
    }

    public String getLongit() {
        return longit;
    }

    public void setLongit(String longit) {
        this.longit = longit;
    }

    /**
     * Returned exactly as stored; no number or currency formatting happens in this class.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJob_timing() {
        return job_timing;
    }

    public void setJob_timing(String job_timing) {
        this.job_timing = job_timing;
    }

    public String getJob_hours_val() {
        return job_hours_val;
    }

    public void setJob_hours_val(String job_hours_val) {
        this.job_hours_val = job_hours_val;
    }

    /**
     * The salary is text, so whatever characters were stored come back unchanged; parse it before
     * any numeric comparison.
     */
    public String getSalary_val() {
        return salary_val;
    }

    public void setSalary_val(String salary_val) {
        this.salary_val = salary_val;
    }

    public String getAboutJob() {
        return AboutJob;
    }

    /**
     * No this. is needed because the parameter aboutJob differs in case from the field AboutJob,
     * so it does not shadow it; the same holds for the setters of the other capitalised fields.
     */
    public void setAboutJob(String aboutJob) {
        AboutJob = aboutJob;
    }

    public String getJob_language() {
        return job_language;
    }

    public void setJob_language(String job_language) {
        this.job_language = job_language;
    }

    public String getJob_licence() {
        return job_licence;
    }

    public void setJob_licence(String job_licence) {
        this.job_licence = job_licence;
    }

    public String getJob_qualification() {
        return job_qualification;
    }

    public void setJob_qualification(String job_qualification) {
        this.job_qualification = job_qualification;
    }

    /**
     * The job count is text as well, so compare it only after parsing, because a string comparison
     * ranks "9" above "10".
     */
    public String getJob_count() {
        return job_count;
    }

    public void setJob_count(String job_count) {
        this.job_count = job_count;
    }

    public String getCo_add() {
        return co_add;
    }

    public void setCo_add(String co_add) {
        this.co_add = co_add;
    }

    public String getCo_designation() {
        return co_designation;
    }

    public void setCo_designation(String co_designation) {
        this.co_designation = co_designation;
    }

    public String getEmp_type() {
        return emp_type;
    }

    public void setEmp_type(String emp_type) {
        this.emp_type = emp_type;
    }

    public String getPro_desc_long() {
        return pro_desc_long;
    }

    public void setPro_desc_long(String pro_desc_long) {
        this.pro_desc_long = pro_desc_long;
    }

    public String getPro_desc_short() {
        return pro_desc_short;
    }

    public void setPro_desc_short(String pro_desc_short) {
        this.pro_desc_short = pro_desc_short;
    }

    public String getReview_text() {
        return review_text;
    }

    public void setReview_text(String review_text) {
        this.review_text = review_text;
    }

    public String getReview_time() {
        return review_time;
    }

    public void setReview_time(String review_time) {
        this.review_time = review_time;
    }

    /**
     * fcity, fdist and ffilter are plain text holders, with no parsing or validation here.
     */
    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFdist() {
        return fdist;
    }

    public void setFdist(String fdist) {
        this.fdist = fdist;
    }

    public String getFfilter() {
        return ffilter;
    }

    public void setFfilter(String ffilter) {
        this.ffilter = ffilter;
    }

    public String getHpvals() {
        return hpvals;
    }

    public void setHpvals(String hpvals) {
        this.hpvals = hpvals;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing items through the
     * result changes this record.
     */
    public List<Cads> getRelated_ads() {
        return related_ads;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show through getRelated_ads.
     */
    public void setRelated_ads(List<Cads> related_ads) {
        this.related_ads = related_ads;
    }

    public String getAd_views() {
        return ad_views;
    }

    public void setAd_views(String ad_views) {
        this.ad_views = ad_views;
    }

    public String getJob_adId() {
        return job_adId;
    }

    public void setJob_adId(String job_adId) {
        this.job_adId = job_adId;
    }

    /**
     * Reads working_days, not workingDays; see getWorkingDays for the other field.
     */
    public String getWorking_days() {
        return working_days;
    }

    public void setWorking_days(String working_days) {
        this.working_days = working_days;
    }

    /**
     * Returns the text stored under the manadatory_skills spelling, which the accessor names
     * mirror.
     */
    public String getManadatory_skills() {
        return manadatory_skills;
    }

    public void setManadatory_skills(String manadatory_skills) {
        this.manadatory_skills = manadatory_skills;
    }

    public String getMin_exp() {
        return min_exp;
    }

    public void setMin_exp(String min_exp) {
        this.min_exp = min_exp;
    }

    public String getJob_certi() {
        return job_certi;
    }

    public void setJob_certi(String job_certi) {
        this.job_certi = job_certi;
    }

    public String getUserMstatus() {
        return userMstatus;
    }

    public void setUserMstatus(String userMstatus) {
        this.userMstatus = userMstatus;
    }

    public String getUserMob() {
        return userMob;
    }

    public void setUserMob(String userMob) {
        this.userMob = userMob;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNextad_id() {
        return nextad_id;
    }

    public void setNextad_id(String nextad_id) {
        this.nextad_id = nextad_id;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDisplayUName() {
        return DisplayUName;
    }

    public void setDisplayUName(String displayUName) {
        DisplayUName = displayUName;
    }

    /**
     * Experience and min_exp are separate fields with their own accessors.
     */
    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    /**
     * Qualification and job_qualification are separate fields, and this accessor pair touches only
     * the capitalised one.
     */
    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    /**
     * Reads Job_Type, a separate field from Jtype further down, so writing one leaves the other
     * unchanged.
     */
    public String getJob_Type() {
        return Job_Type;
    }

    public void setJob_Type(String job_Type) {
        Job_Type = job_Type;
    }

    public String getUserReview() {
        return UserReview;
    }

    public void setUserReview(String userReview) {
        UserReview = userReview;
    }

    public String getMaleFemale() {
        return MaleFemale;
    }

    public void setMaleFemale(String maleFemale) {
        MaleFemale = maleFemale;
    }

    public String getRname() {
        return Rname;
    }

    public void setRname(String rname) {
        Rname = rname;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getSugg_key() {
        return sugg_key;
    }

    public void setSugg_key(String sugg_key) {
        this.sugg_key = sugg_key;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored as given; no URL checking or building happens in this class.
     */
    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getListing_url() {
        return listing_url;
    }

    public void setListing_url(String listing_url) {
        this.listing_url = listing_url;
    }

    /**
     * Reads Jtype, which is independent of Job_Type; which of the two holds a value depends only
     * on which setter was called.
     */
    public String getJtype() {
        return Jtype;
    }

    public void setJtype(String jtype) {
        Jtype = jtype;
    }

    /**
     * page is text, so a caller must parse it before using it as a number.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String get_dist_() {
        return _dist_;
    }

    public void set_dist_(String _dist_) {
        this._dist_ = _dist_;
    }

    /**
     * Returns key, which is separate from sugg_key; each has its own setter, and neither is
     * derived from the other.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJob_loc() {
        return job_loc;
    }

    public void setJob_loc(String job_loc) {
        this.job_loc = job_loc;
    }

    /**
     * Reads prefLoc, the class's last field, declared after this pair; like the other String
     * fields, it stays null until setPrefLoc runs.
     */
    public String getPrefLoc() {
        return prefLoc;
    }

    public void setPrefLoc(String prefLoc) {
        this.prefLoc = prefLoc;
    }

    private String prefLoc;


}
