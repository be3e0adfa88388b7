/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: responses, a
 * seeker applying to (calling, messaging, mailing) a job or an employer contacting a candidate.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The quota check before a contact (check_user_response_count), the response record
 * (jobs_response_live, and mailer_response, which records an sms/email response and answers the
 * similar jobs), and the feed job click count (feeds_ad_count).
 * <p>
 * Tables:
 * <ul>
 * <li>responses: one row per ad_id and email (the one who responded), as of the last contact:
 * response_type ("1" sms/email, "2" call, "5" feed), response_source, ad_type, date
 * ("yyyy-MM-dd HH:mm:ss"). For a seeker ad_id is a job's id; for an employer it is the id the
 * candidate lists give.</li>
 * <li>feed_clicks: one row per ad_id with its count.</li>
 * </ul>
 */
public class ResponseHandlers implements HandlerGroup {
    static final String ALREADY = "You have already responded on this job";

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // Responses are limited per account and day (data file: responses.daily_limit).
        handlers.put("check_user_response_count", r -> {
            int limit = Integer.parseInt(store.data("responses.daily_limit").get(0)[0]);
            String today = now().substring(0, 10);
            int count = 0;
            for (Map<String, String> response : store.find("responses", "email", r.params.get("email"))) {
                count += response.get("date").startsWith(today) ? 1 : 0;
            }
            return Replies.json(Collections.singletonList(Replies.obj("message", count < limit
                    ? "Ok" : "You can respond to " + limit + " jobs a day. Please try again tomorrow.")));
        });
        handlers.put("jobs_response_live", r -> {
            record(store, r.params.get("ad_id"), r.params.get("email"), Store.row("response_type", r.params.get("response_type"),
                    "response_source", r.params.get("response_source"), "ad_type", r.params.get("ad_type")));
            return Replies.json(Replies.obj("error", false));
        });
        // An sms/email response; a seeker then gets the jobs like it that are still open to him.
        handlers.put("mailer_response", r -> {
            String adId = r.params.get("ad_id"), email = r.params.get("email");
            if (store.first("responses", "ad_id", adId, "email", email) != null) {
                return Replies.json(Collections.singletonList(Replies.obj("message", ALREADY)));
            }
            record(store, adId, email, Store.row("response_type", "1", "response_source", "4"));
            Map<String, String> job = store.first("jobs", "id", adId);
            List<Map<String, String>> similar = new ArrayList<>();
            if (job != null && store.first("users", "email", email, "status", "2") == null) {
                for (Map<String, String> other : JobHandlers.listing(store, job.get("category"), job.get("city"))) {
                    if (!other.get("id").equals(adId) && store.first("responses", "ad_id", other.get("id"), "email", email) == null) {
                        similar.add(jobListing(AppliedHandlers.rated(store, JobHandlers.ad(store, other))));
                    }
                }
            }
            return Replies.list(similar);
        });
        handlers.put("feeds_ad_count", r -> {
            Map<String, String> clicks = store.first("feed_clicks", "ad_id", r.params.get("ad_id"));
            int count = clicks == null ? 0 : Integer.parseInt(clicks.get("count"));
            store.save("feed_clicks", Store.row("count", String.valueOf(count + 1)), "ad_id", r.params.get("ad_id"));
            return Replies.json(Replies.obj("error", false));
        });
    }

    /** Keeps one response per ad and account: a repeated one becomes its last contact. */
    static void record(Store store, String adId, String email, Map<String, String> values) {
        values.put("date", now());
        store.save("responses", values, "ad_id", adId, "email", email);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A job as the JobListing cards (Response_Boost) read it, from JobHandlers.ad; the viewer's position (latit, longit) unknown, "0.0". */
    static Map<String, String> jobListing(Map<String, String> ad) {
        return Store.row("mobile_status", ad.get("mobile_status"), "ad_id", ad.get("ad_id"), "ad_title", ad.get("ad_title"),
                "ad_desc", ad.get("ad_description"), "ad_owner", ad.get("ad_owner"), "salary", ad.get("price"),
                "experience", ad.get("min_exp"), "loc", ad.get("job_loc"), "user_name", ad.get("user_name"),
                "user_mobile", ad.get("user_mobile"), "user_image", ad.get("user_img"), "user_email", ad.get("user_email"),
                "company_name", ad.get("Company"), "qualification", ad.get("job_qualification"), "avg_rating", ad.get("avg_rating"),
                "cat_name", ad.get("cat_name"), "location_address", ad.get("location_address"), "location_country", "India",
                "location_state", "null", "location_locality", ad.get("location_locality"), "location_city", ad.get("location_city"),
                "location_lat", ad.get("location_lat"), "location_long", ad.get("location_long"), "feed_url", ad.get("feed_url"),
                "job_updated", ad.get("ad_date_updated"), "user_last_login", "null", "designation", ad.get("Designation"),
                "social_profile", "null", "latit", "0.0", "longit", "0.0");
    }
}
