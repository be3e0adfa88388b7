/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts of
 * a job's detail page and of its poster's other jobs.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A job's detail (jobs_detail_v23; with sym=similar, MostViewed or ResponseRelated its related
 * lists), its reviews (user_ad_reviews; AppliedHandlers keeps them), a visit (ci_ad_views_new), a seeker's
 * shortlist (seek_shortlist_jobs) and the poster's jobs (jobs_user_profile_4_others_v23). Each job
 * is JobHandlers.ad with what these tables and responses hold: its average rating, counts and the
 * viewer's own applied, shortlisted and rated state.
 * <p>
 * Tables:
 * <ul>
 * <li>views: one row per visit: the fields ci_ad_views_new posts (ad_id, ad_owner, email) and
 * date.</li>
 * <li>shortlists: one row per ad and email, the fields seek_shortlist_jobs posts (ad, email) and
 * date.</li>
 * </ul>
 */
public class DetailHandlers implements HandlerGroup {
    /** Jobs in the most viewed list. */
    static final int MOST_VIEWED = 5;

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // Job_Detail asks id=..&email=..(&sym=..), NewEmpDetail emailid=..&id=..
        handlers.put("jobs_detail_v23", r -> {
            Map<String, String> job = store.first("jobs", "id", r.params.get("id"));
            String viewer = r.params.containsKey("emailid") ? r.params.get("emailid") : r.params.get("email");
            List<Map<String, String>> ads = new ArrayList<>();
            if (job == null) {
                return Replies.list(ads);
            }
            String sym = String.valueOf(r.params.get("sym"));
            List<Map<String, String>> jobs = sym.equals("similar") ? JobHandlers.listing(store, job.get("category"), job.get("city"))
                    : sym.equals("MostViewed") ? mostViewed(store, job.get("category"))
                    : sym.equals("ResponseRelated") ? responseRelated(store, job.get("id")) : null;
            if (jobs == null) {
                Map<String, String> ad = ad(store, job, viewer);
                List<Map<String, String>> listing = JobHandlers.listing(store, job.get("category"), job.get("city"));
                for (int i = 0; i < listing.size() - 1; i++) {
                    if (listing.get(i).get("id").equals(job.get("id"))) {
                        ad.put("nextad_id", listing.get(i + 1).get("id"));
                    }
                }
                ads.add(ad);
            } else {
                for (Map<String, String> other : jobs) {
                    if (!other.get("id").equals(job.get("id"))) {
                        ads.add(ad(store, other, viewer));
                    }
                }
            }
            return Replies.list(ads);
        });
        handlers.put("user_ad_reviews", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> review : store.find("reviews", "ad_id", r.params.get("id"))) {
                Map<String, String> reviewer = store.first("users", "email", review.get("email"), "status", "1");
                rows.add(0, Store.row("Rname", reviewer == null ? review.get("email") : reviewer.get("name"),
                        "review_text", review.get("review_text"), "review_time", review.get("date"), "user_rating", review.get("rating")));
            }
            return Replies.list(rows);
        });
        // Counts the visit; answers the visitor's own review of the job and the job's totals.
        handlers.put("ci_ad_views_new", r -> {
            Map<String, String> visit = Store.row("ad_id", r.params.get("ad_id"), "ad_owner", r.params.get("ad_owner"), "email", r.params.get("email"));
            visit.put("date", ResponseHandlers.now());
            store.insert("views", visit);
            Map<String, String> review = store.first("reviews", "ad_id", r.params.get("ad_id"), "email", r.params.get("email"));
            Map<String, String> visitor = store.first("users", "email", r.params.get("email"), "status", "1");
            Map<String, String> job = store.first("jobs", "id", r.params.get("ad_id"));
            Map<String, String> ad = job == null ? Store.row("avg_rating", "null", "avg_rating_count", "0") : ad(store, job, r.params.get("email"));
            review = review == null ? Store.row() : review;
            return Replies.json(Replies.obj("user_id", visitor == null ? "null" : visitor.get("id"),
                    "reviewer_rating", review.getOrDefault("rating", "null"), "avg_rating", ad.get("avg_rating"),
                    "review_text", review.getOrDefault("review_text", "null"), "total_rating_count", ad.get("avg_rating_count"),
                    "total_review_count", ad.get("avg_rating_count")));
        });
        handlers.put("seek_shortlist_jobs", r -> {
            String ad = r.params.get("ad"), email = r.params.get("email");
            if (store.first("shortlists", "ad", ad, "email", email) != null) {
                return Replies.json(Replies.obj("message", "You have already shortlisted this job"));
            }
            store.insert("shortlists", Store.row("ad", ad, "email", email, "date", ResponseHandlers.now()));
            return Replies.json(Replies.obj("message", "Job shortlisted"));
        });
        // As the app's dialogs, a review needs a star rating and some text.
        // The jobs the poster (email) posted, newest first, as the viewer (owner) sees them.
        handlers.put("jobs_user_profile_4_others_v23", r -> {
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> job : JobHandlers.listing(store, null, null)) {
                if (job.get("email").equals(r.params.get("email"))) {
                    ads.add(ad(store, job, r.params.get("owner")));
                }
            }
            return Replies.list(ads);
        });
    }

    /** JobHandlers.ad with its reviews, views, responses and shortlists counted and the viewer's own state. */
    static Map<String, String> ad(Store store, Map<String, String> job, String viewer) {
        Map<String, String> ad = AppliedHandlers.rated(store, JobHandlers.ad(store, job));
        String id = job.get("id");
        int reviews = store.find("reviews", "ad_id", id).size();
        int responses = store.find("responses", "ad_id", id).size();
        ad.put("UserReview", reviews == 0 ? "null" : reviews + (reviews == 1 ? " review" : " reviews"));
        ad.put("ad_views", String.valueOf(store.find("views", "ad_id", id).size()));
        ad.put("response_count", String.valueOf(responses));
        ad.put("job_applied", String.valueOf(responses));
        ad.put("job_shortlisted", String.valueOf(store.find("shortlists", "ad", id).size()));
        // "1" is not yet, as the app reads them; self_rating "0" opens the viewer's rating for editing.
        ad.put("applied", store.first("responses", "ad_id", id, "email", viewer) == null ? "1" : "0");
        ad.put("shortlisted", store.first("shortlists", "ad", id, "email", viewer) == null ? "1" : "0");
        ad.put("self_rating", store.first("reviews", "ad_id", id, "email", viewer) == null ? "null" : "0");
        return ad;
    }

    /** The category's jobs, the most visited first. */
    private static List<Map<String, String>> mostViewed(Store store, String category) {
        List<Map<String, String>> jobs = JobHandlers.listing(store, category, null);
        jobs.sort((a, b) -> store.find("views", "ad_id", b.get("id")).size() - store.find("views", "ad_id", a.get("id")).size());
        return jobs.subList(0, Math.min(MOST_VIEWED, jobs.size()));
    }

    /** The other jobs that those who responded to the job responded to, newest first. */
    private static List<Map<String, String>> responseRelated(Store store, String adId) {
        List<Map<String, String>> jobs = new ArrayList<>();
        for (Map<String, String> job : JobHandlers.listing(store, null, null)) {
            boolean related = false;
            for (Map<String, String> response : store.find("responses", "ad_id", adId)) {
                related |= store.first("responses", "ad_id", job.get("id"), "email", response.get("email")) != null;
            }
            if (related) {
                jobs.add(job);
            }
        }
        return jobs;
    }
}
