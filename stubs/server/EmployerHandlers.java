/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts of
 * the employer's home (candidate search, active jobs, alerts) and company profile.
 */
package server;

import com.sytenex.jobs.UrlProvider;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The candidates (em_search_candidate_v23), found by words (em_jobs_search_v23) or by category
 * and city (em_jobs_filter_v23); the employer's jobs with their responses not rejected and their
 * visits (em_active_jobs_v23), pushed to the top or deleted (user_detail), and their state
 * (jobadstatus); the employer's candidate alerts (em_jobs_alert, em_alerts_v23) and company
 * profile (em_edit_company_profile).
 * {@link #candidate} turns a seeker into the object the employer's candidate lists read.
 * <p>
 * A candidate is a seeker with a profiles row; its ad_id is "c" and that row's id, so that it is
 * never a job's id in the responses table both share. It reads ProfileHandlers' tables, users
 * (status "1") and the seeker's latest row of alerts (LoginHandlers) for the category it wants.
 * Jobs pushed to the top get "top", the number of the push, in their jobs row (JobHandlers.listing
 * orders by it). Tables:
 * <ul>
 * <li>candidate_alerts: one row per employer email, category and city: ad_id (the candidate it
 * was subscribed from), email, category and city (that candidate's), category_id and city_id
 * (their numbers in the data file, else their names), ad_type "candidate".</li>
 * </ul>
 * The company profile changes the employer's users row (status "2").
 */
public class EmployerHandlers implements HandlerGroup {
    /** Candidates per page. */
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        handlers.put("em_search_candidate_v23", r -> page(store, r, null, null));
        handlers.put("em_jobs_search_v23", r -> page(store, r, r.params.get("q"), r.params.get("my_city")));
        handlers.put("em_jobs_filter_v23", r -> page(store, r, r.params.get("ad_category"), r.params.get("city")));
        handlers.put("em_active_jobs_v23", r -> {
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> job : store.find("jobs", "email", r.params.get("email"))) {
                Map<String, String> ad = JobHandlers.ad(store, job);
                int applied = 0;
                for (Map<String, String> response : store.find("responses", "ad_id", job.get("id"))) {
                    applied += store.first("rejections", "ad_id", job.get("id"), "email", response.get("email")) == null ? 1 : 0;
                }
                ad.put("response_count", String.valueOf(applied));
                ad.put("ad_views", String.valueOf(store.find("views", "ad_id", job.get("id")).size()));
                ads.add(0, ad);
            }
            return Replies.list(ads);
        });
        handlers.put("user_detail", r -> {
            String adId = r.params.get("ad_id");
            if (r.params.containsKey("ad_del")) {
                return Replies.json(Replies.obj("message", store.delete("jobs", "id", adId) > 0 ? "ad deleted" : "Ad not deleted"));
            }
            int top = 0;
            for (Map<String, String> job : store.find("jobs")) {
                top = Math.max(top, Integer.parseInt(job.getOrDefault("top", "0")));
            }
            int pushed = store.update("jobs", Store.row("top", String.valueOf(top + 1)), "id", adId);
            return Replies.json(Replies.obj("message", pushed > 0 ? "ad push to top" : "changes not applied"));
        });
        handlers.put("jobadstatus", r -> Replies.json(Collections.singletonList(
                Replies.obj("CheckAd", store.first("jobs", "id", r.params.get("ad_id")) == null ? "0" : "1"))));
        // The employer subscribes to candidates of the category and city of the candidate ad_id.
        handlers.put("em_jobs_alert", r -> {
            String adId = r.params.get("ad_id");
            Map<String, String> profile = adId == null || !adId.startsWith("c") ? null : store.first("profiles", "id", adId.substring(1));
            if (profile == null) {
                return Replies.json(Replies.obj("error", true));
            }
            Map<String, String> candidate = candidate(store, profile.get("email"));
            String category = candidate.get("cat_name"), city = candidate.get("location_city");
            store.save("candidate_alerts", Store.row("ad_id", adId, "category_id", number(store.data("categories"), category),
                    "city_id", number(store.data("cities"), city), "ad_type", "candidate"),
                    "email", r.params.get("email"), "category", category, "city", city);
            return Replies.json(Replies.obj("error", false));
        });
        // GET email: the alerts; POST unsubscribe: removes the one of category_id and city_id.
        handlers.put("em_alerts_v23", r -> {
            if (r.method.equals("GET")) {
                return Replies.list(store.find("candidate_alerts", "email", r.params.get("email")),
                        "category", "city", "category_id", "city_id", "ad_type");
            }
            int removed = store.delete("candidate_alerts", "email", r.params.get("email"),
                    "category_id", r.params.get("category_id"), "city_id", r.params.get("city_id"));
            return Replies.json(Replies.obj("error", removed == 0));
        });
        // Changes the fields sent (the names the employer's sign-up posts), with the photo if one is sent.
        handlers.put("em_edit_company_profile", r -> {
            Map<String, String> values = new LinkedHashMap<>(r.params);
            String email = values.remove("email");
            if (r.uploads.containsKey("image")) {
                values.put("image", store.putUpload(values.get("image"), r.uploads.get("image")));
            }
            if (store.update("users", values, "email", email, "status", "2") == 0) {
                return Replies.json(Collections.singletonList(Replies.obj("update_profile", "No such employer")));
            }
            Map<String, String> user = Replies.pick(store.first("users", "email", email, "status", "2"),
                    "image", "UserCompanyName", "name", "mobile", "companyPhone", "user_address", "website");
            return Replies.json(Collections.singletonList(Replies.obj("update_profile", "Profile updated successfully",
                    "user_image", user.get("image"), "company_name", user.get("UserCompanyName"), "user_name", user.get("name"),
                    "user_mobile", user.get("mobile"), "user_phone", user.get("companyPhone"),
                    "user_street_address", user.get("user_address"), "user_website", user.get("website"))));
        });
    }

    /**
     * A seeker as the employer's candidate lists read it (POJO Rads: RecommendAdsAdapter,
     * Candidate_Detail_Page, Employer_Recommend_Ads; sender_* for CandidatesAdapter), or null when
     * the seeker has no profile. Every value a string, "null" where there is none, except ad_title
     * ("" for none, which the cards hide) and blank fields of the profile (as stored). The title
     * and company are those of the latest job, Experience is "Fresher" or the whole years of all
     * jobs, ad_description a line per job and degree, Qualification the latest degree,
     * cat_name the category of the seeker's latest alert, location_city the first preferred
     * location (else that alert's city) with its data file coordinates, user_image the photo's
     * absolute URL. Dates of activity and salary are not kept: "null" and "0".
     */
    public static Map<String, String> candidate(Store store, String email) {
        Map<String, String> profile = store.first("profiles", "email", email);
        if (profile == null) {
            return null;
        }
        Map<String, String> user = store.first("users", "email", email, "status", "1");
        user = user == null ? new LinkedHashMap<>() : user;
        List<Map<String, String>> alerts = store.find("alerts", "email", email);
        Map<String, String> alert = alerts.isEmpty() ? new LinkedHashMap<>() : alerts.get(alerts.size() - 1);
        Map<String, String> job = null, degree = null;
        int months = 0;
        List<String> lines = new ArrayList<>();
        for (Map<String, String> e : store.find("experience", "email", email)) {
            boolean present = e.get("comp_endY").isEmpty();
            int start = month(e.get("compstartYear"), e.get("comp_startM"));
            months += (present ? month(String.valueOf(LocalDate.now().getYear()), String.valueOf(LocalDate.now().getMonthValue()))
                    : month(e.get("comp_endY"), e.get("comp_endM"))) - start;
            job = job == null || start >= month(job.get("compstartYear"), job.get("comp_startM")) ? e : job;
            lines.add(e.get("jt") + " at " + e.get("company") + ", " + e.get("cCity") + " (" + e.get("compstartYear") + " - "
                    + (present ? "Present" : e.get("comp_endY")) + ")");
        }
        for (Map<String, String> e : store.find("education", "email", email)) {
            degree = degree == null || e.get("clgstartYear").compareTo(degree.get("clgstartYear")) >= 0 ? e : degree;
            lines.add(e.get("degree") + ", " + e.get("study") + ", " + e.get("colleges") + " (" + e.get("clgstartYear") + " - "
                    + (e.get("clgendYear").isEmpty() ? "Present" : e.get("clgendYear")) + ")");
        }
        String city = String.valueOf(profile.get("p_loc")).split(",")[0].trim();
        city = city.isEmpty() || city.equals("null") ? alert.get("city") : city;
        String[] place = {city, "0", "0"};
        for (String[] known : store.data("cities")) {
            place = known[0].equalsIgnoreCase(String.valueOf(city)) ? known : place;
        }
        String name = profile.get("name") != null ? profile.get("name") : user.get("name");
        String image = profile.get("image") != null ? profile.get("image") : user.get("image");
        String mobileStatus = user.get("mobileverified") == null ? "not verified" : "verified";
        String[] values = {
                "ad_id", "c" + profile.get("id"), "ad_title", job == null ? "" : job.get("jt"),
                "ad_description", lines.isEmpty() ? null : String.join("<br>", lines),
                "cat_name", alert.get("category"), "Job_Type", profile.get("j_type"),
                "Experience", job == null ? "Fresher" : String.valueOf(months / 12),
                "Qualification", degree == null ? null : degree.get("degree"),
                "Company", job == null ? null : job.get("company"), "Designation", job == null ? null : job.get("jt"),
                "price", "0", "user_name", name, "sender_name", name, "user_email", email, "sender_email", email,
                "user_id", user.get("id"), "user_mobile", user.get("mobile"), "sender_mobile", user.get("mobile"),
                "mobile_status", mobileStatus, "user_image", image == null || image.equals("null") ? null
                        : System.getProperty(UrlProvider.SERVER_SETTING) + image.replaceFirst("^/", ""),
                "social_profile", profile.get("p_link"), "feed_url", null, "user_last_login", null, "ad_date_updated", null,
                "location_lat", place[1], "location_long", place[2], "location_address", profile.get("address"),
                "location_locality", null, "location_city", place[0], "location_state", null, "location_country", "India",
                "location_full_address", profile.get("address"),
        };
        for (int i = 1; i < values.length; i += 2) {
            values[i] = values[i] == null ? "null" : values[i];
        }
        return Store.row(values);
    }

    /** One page of the candidates, newest profile first, that match the words (or category) and the city. */
    private static String page(Store store, Request r, String words, String city) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> profile : store.find("profiles")) {
            Map<String, String> c = candidate(store, profile.get("email"));
            String text = (c.get("cat_name") + " " + c.get("ad_title") + " " + c.get("Designation")).toLowerCase();
            if ((all(words, "All Categories") || text.contains(words.trim().toLowerCase()))
                    && (all(city, "All India", "Nearest", "Unknown") || c.get("location_city").equalsIgnoreCase(city.trim()))) {
                found.add(0, c);
            }
        }
        int from = (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
        return Replies.list(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())));
    }

    /** Whether the value asks for no filter: none, blank, "null" or one of the given labels. */
    private static boolean all(String value, String... labels) {
        boolean all = value == null || value.trim().isEmpty() || value.equals("null");
        for (String label : labels) {
            all |= label.equals(value);
        }
        return all;
    }

    /** The entry's number (from 1) in the data file's list, else the name itself. */
    private static String number(List<String[]> entries, String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i)[0].equalsIgnoreCase(name)) {
                return String.valueOf(i + 1);
            }
        }
        return name;
    }

    /** Months since year 0. */
    private static int month(String year, String month) {
        return Integer.parseInt(year) * 12 + Integer.parseInt(month);
    }
}
