/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts of
 * the seekers' and employers' sign-in and sign-up.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in and sign-up (status "1" a seeker, "2" an employer), the phone check's record and the
 * alert subscription. Tables:
 * - users: one row per email and status, with the fields the sign-up posts (name, mobile,
 *   mobileverified; an employer's UserCompanyName and, when given, companyPhone, user_address,
 *   website) and image, the path its uploaded photo is served at.
 * - otp_verified: one row per email and mobile, with fb_otp, the code of the phone check.
 * - alerts: one row per email, category and city, with lead_post when the subscriber sent it.
 */
public class LoginHandlers implements HandlerGroup {

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // A lookup (no name part) answers the stored record; a registration stores it, then answers it.
        handlers.put("ci_user_register", r -> {
            Map<String, String> values = new LinkedHashMap<>(r.params);
            String email = values.remove("email"), status = values.remove("status");
            if (!values.containsKey("name")) {
                return Replies.json(as(store.first("users", "email", email, "status", status),
                        "log_user_name", "name", "log_user_mobile", "mobile", "log_user_image", "image",
                        "log_company_name", "UserCompanyName", "company_phone", "companyPhone",
                        "user_street_address", "user_address", "user_website", "website"));
            }
            if (r.uploads.containsKey("image")) {
                values.put("image", store.putUpload(values.get("image"), r.uploads.get("image")));
            }
            Map<String, Object> reply = as(store.save("users", values, "email", email, "status", status),
                    "u_name", "name", "u_mobile", "mobile", "u_image", "image", "user_company_name", "UserCompanyName",
                    "user_phone", "companyPhone", "user_street_address", "user_address", "user_website", "website");
            reply.put("error", false);
            return Replies.json(reply);
        });
        handlers.put("ci_jobs_otp_verified", r -> {
            store.save("otp_verified", Store.row("fb_otp", r.params.get("fb_otp")),
                    "email", r.params.get("email"), "mobile", r.params.get("mobile"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("jobs_cat_alert", r -> {
            Map<String, String> values = new LinkedHashMap<>(r.params);
            store.save("alerts", values, "email", values.remove("email"),
                    "category", values.remove("category"), "city", values.remove("city"));
            return Replies.json(Replies.obj("error", false));
        });
    }

    /** The row's fields under the names a parser reads (pairs of reply name, field name); absent ones, or all when there is no row, as "null". */
    private static Map<String, Object> as(Map<String, String> row, String... names) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i += 2) {
            String value = row == null ? null : row.get(names[i + 1]);
            reply.put(names[i], value == null ? "null" : value);
        }
        return reply;
    }
}
