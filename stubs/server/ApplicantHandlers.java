/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts of
 * an employer's job's applicants and recommended candidates, and of a candidate reported.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seekers who applied to a job (em_user_applied_jobs: those with a row of ResponseHandlers'
 * responses for it), one of them rejected (em_applied_user_rejected), the candidates recommended
 * for a job (em_recommended_jobs_v23: EmployerHandlers.candidate of the seekers who want its
 * category in its city) and a candidate reported (ci_report_ad).
 * <p>
 * Tables:
 * <ul>
 * <li>rejections: one row per ad_id and email (the applicant): the fields
 * em_applied_user_rejected posts (ad_id, email, response_type) and date. A rejected applicant
 * leaves the job's list of applicants.</li>
 * <li>reports: one row per ad_id: the fields ci_report_ad posts (ad_id, report) and date.</li>
 * </ul>
 */
public class ApplicantHandlers implements HandlerGroup {
    static final String REPORTED = "Thank you, this profile is reported", ALREADY_REPORTED = "This profile is already reported";

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // The applicants not rejected, the latest first, with the sender_* fields their cards read;
        // an empty array when there are none (the list reads no "No result found" row).
        handlers.put("em_user_applied_jobs", r -> {
            String adId = r.params.get("ad_id");
            Map<String, String> job = store.first("jobs", "id", adId);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> response : job == null ? rows : store.find("responses", "ad_id", adId)) {
                String email = response.get("email");
                Map<String, String> user = store.first("users", "email", email, "status", "1");
                if (user != null && store.first("rejections", "ad_id", adId, "email", email) == null) {
                    String[] values = {"ad_id", adId, "ad_title", job.get("JobTitle"), "sender_name", user.get("name"),
                            "sender_email", email, "user_email", email, "sender_mobile", user.get("mobile"),
                            "mobile_status", user.get("mobileverified") == null ? "not verified" : "verified",
                            "user_image", user.get("image"), "response_date", response.get("date"),
                            "response_type", response.get("response_type"), "response_text", ""};
                    for (int i = 1; i < values.length; i += 2) {
                        values[i] = values[i] == null ? "null" : values[i];
                    }
                    rows.add(0, Store.row(values));
                }
            }
            return Replies.json(rows);
        });
        handlers.put("em_applied_user_rejected", r -> {
            String adId = r.params.get("ad_id"), email = r.params.get("email");
            if (store.first("responses", "ad_id", adId, "email", email) == null) {
                return Replies.json(Replies.obj("error", true));
            }
            store.save("rejections", Store.row("response_type", r.params.get("response_type"), "date", ResponseHandlers.now()),
                    "ad_id", adId, "email", email);
            return Replies.json(Replies.obj("error", false));
        });
        // The seekers whose wanted category and place are the job's, the newest profile first.
        handlers.put("em_recommended_jobs_v23", r -> {
            Map<String, String> job = store.first("jobs", "id", r.params.get("ad_id"));
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> profile : job == null ? found : store.find("profiles")) {
                Map<String, String> c = EmployerHandlers.candidate(store, profile.get("email"));
                if (c.get("cat_name").equalsIgnoreCase(job.get("category")) && c.get("location_city").equalsIgnoreCase(job.get("city"))) {
                    found.add(0, c);
                }
            }
            return Replies.list(found);
        });
        handlers.put("ci_report_ad", r -> {
            String adId = r.params.get("ad_id");
            if (store.first("reports", "ad_id", adId) != null) {
                return Replies.json(Replies.obj("message", ALREADY_REPORTED));
            }
            store.insert("reports", Store.row("ad_id", adId, "report", r.params.get("report"), "date", ResponseHandlers.now()));
            return Replies.json(Replies.obj("message", REPORTED));
        });
    }
}
