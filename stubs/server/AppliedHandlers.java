/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: a seeker's
 * profile matches and the jobs he responded to, with his reviews and notes.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The jobs matching a seeker's profile (jobs_user_profile_v23, status recommend) and their count
 * (jobs_user_ad_count_v9); the jobs he responded to (sk_applied_listing_v23), his review of one
 * (jobs_user_review), his note on one (add_note) and taking one off his list (seek_remove_response
 * deletes the response).
 * <p>
 * A job matches when its city is one of the profile's preferred locations (p_loc) and, where the
 * seeker gave job titles (his experience entries' jt) or categories (his alerts), its title or
 * designation holds one of those titles or its category is one of those categories.
 * <p>
 * Tables:
 * <ul>
 * <li>reviews: one row per ad_id and email (the reviewer), with the fields jobs_user_review posts
 * (user_id, the poster reviewed; rating "1.0" to "5.0"; review_text) and date. An ad's average
 * rating that the job lists show comes from them ({@link #rated}).</li>
 * <li>notes: one row per ad_id and email, with note and date.</li>
 * </ul>
 */
public class AppliedHandlers implements HandlerGroup {

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        handlers.put("jobs_user_profile_v23", r -> Replies.list(matches(store, r.params.get("email"))));
        handlers.put("jobs_user_ad_count_v9", r -> Replies.json(Replies.obj("count",
                String.valueOf(matches(store, r.params.get("email")).size()))));
        // Latest contact first, each job with its date, whether the seeker reviewed it, and his note.
        handlers.put("sk_applied_listing_v23", r -> {
            String email = r.params.get("email");
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> response : store.find("responses", "email", email)) {
                Map<String, String> job = store.first("jobs", "id", response.get("ad_id"));
                Map<String, String> note = store.first("notes", "ad_id", response.get("ad_id"), "email", email);
                if (job != null) {
                    Map<String, String> ad = rated(store, JobHandlers.ad(store, job));
                    ad.put("my_response_date", response.get("date"));
                    ad.put("feedback", store.first("reviews", "ad_id", job.get("id"), "email", email) == null ? "null" : "found");
                    ad.put("note_text", note == null ? "null" : note.get("note"));
                    ads.add(0, ad);
                }
            }
            ads.sort((a, b) -> b.get("my_response_date").compareTo(a.get("my_response_date")));
            // Then the jobs he shortlisted (Job_Detail's "View shortlisted jobs" opens this tab) and
            // has not contacted, with no date.
            for (Map<String, String> shortlist : store.find("shortlists", "email", email)) {
                Map<String, String> job = store.first("jobs", "id", shortlist.get("ad"));
                if (job != null && store.first("responses", "ad_id", job.get("id"), "email", email) == null) {
                    Map<String, String> ad = rated(store, JobHandlers.ad(store, job));
                    ad.put("my_response_date", "null");
                    ad.put("feedback", store.first("reviews", "ad_id", job.get("id"), "email", email) == null ? "null" : "found");
                    ad.put("note_text", "null");
                    ads.add(ad);
                }
            }
            return Replies.list(ads);
        });
        handlers.put("jobs_user_review", r -> {
            store.save("reviews", Store.row("user_id", r.params.get("user_id"), "rating", r.params.get("rating"),
                    "review_text", r.params.get("review_text"), "date", ResponseHandlers.now()),
                    "ad_id", r.params.get("ad_id"), "email", r.params.get("email"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("add_note", r -> {
            store.save("notes", Store.row("note", r.params.get("note"), "date", ResponseHandlers.now()),
                    "ad_id", r.params.get("ad_id"), "email", r.params.get("email"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("seek_remove_response", r -> Replies.json(Replies.obj("error",
                store.delete("responses", "ad_id", r.params.get("adid"), "email", r.params.get("email")) == 0)));
    }

    /** The stored jobs that match the seeker's profile, newest first; none without a profile. */
    static List<Map<String, String>> matches(Store store, String email) {
        List<Map<String, String>> ads = new ArrayList<>();
        Map<String, String> profile = store.first("profiles", "email", email);
        if (profile == null) {
            return ads;
        }
        List<String> places = Arrays.asList(String.valueOf(profile.get("p_loc")).toLowerCase().split("\\s*,\\s*"));
        List<String> titles = new ArrayList<>(), categories = new ArrayList<>();
        for (Map<String, String> experience : store.find("experience", "email", email)) {
            titles.add(experience.get("jt").toLowerCase());
        }
        for (Map<String, String> alert : store.find("alerts", "email", email)) {
            categories.add(alert.get("category").toLowerCase());
        }
        for (Map<String, String> job : JobHandlers.listing(store, null, null)) {
            String title = (job.get("JobTitle") + " " + job.get("Designation")).toLowerCase();
            boolean fits = titles.isEmpty() && categories.isEmpty() || categories.contains(job.get("category").toLowerCase());
            for (String wanted : titles) {
                fits |= title.contains(wanted);
            }
            if (fits && places.contains(job.get("city").toLowerCase())) {
                ads.add(rated(store, JobHandlers.ad(store, job)));
            }
        }
        return ads;
    }

    /** The ad with its average rating ("null" when none) and count of ratings from the reviews. */
    static Map<String, String> rated(Store store, Map<String, String> ad) {
        List<Map<String, String>> reviews = store.find("reviews", "ad_id", ad.get("ad_id"));
        double sum = 0;
        for (Map<String, String> review : reviews) {
            sum += Double.parseDouble(review.get("rating"));
        }
        ad.put("avg_rating", reviews.isEmpty() ? "null" : String.format(Locale.ROOT, "%.1f", sum / reviews.size()));
        ad.put("avg_rating_count", String.valueOf(reviews.size()));
        return ad;
    }
}
