/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the seeker's
 * profile steps and the page that shows the profile.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The seeker's basic profile, its education and experience entries, and the whole profile read
 * back. Rows keep the names the app posts; readers translate. Tables:
 * - profiles: one row per seeker email: email, name, dob ("MM/dd/yyyy" as sent), address, p_loc
 *   (comma list of locations), gender, type ("Fresher"/"Experience"), j_type (job type label),
 *   image (served path of the uploaded photo), p_link (profile link; none when sent as "link"),
 *   complete ("1" once the accomplishment step saved, which its own handlers set).
 * - education: one row per entry: email, colleges, degree, study, clg_city, clgstartMonth,
 *   clgstartYear, clgendMonth, clgendYear ("" while still studying), edu_present.
 * - experience: one row per entry: email, company, jt, cCity, website, pro_sum, comp_startM,
 *   compstartYear, comp_endM, comp_endY ("" while still working there), exp_present.
 * Months are posted as 1-12 and read back as names in the step lists; the profile page reads
 * dates as "yyyy-MM-dd" (education with day "00", which its reader allows) and "1" for an entry
 * still going on. Accomplishments (skills, languages, summary ...) are AccomplishmentHandlers'.
 */
public class ProfileHandlers implements HandlerGroup {
    static final String[] MONTHS = {"", "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    static final String[] PROFILE_FIELDS = {"name", "dob", "address", "p_loc", "gender", "type", "j_type"};
    static final String[] EDUCATION_FIELDS = {"colleges", "degree", "study", "clg_city", "clgstartMonth",
            "clgstartYear", "clgendMonth", "clgendYear", "edu_present"};
    static final String[] EXPERIENCE_FIELDS = {"company", "jt", "cCity", "website", "pro_sum", "comp_startM",
            "compstartYear", "comp_endM", "comp_endY", "exp_present"};

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        handlers.put("candidate_fetch_data", r -> {
            Map<String, String> profile = profile(store, r.params.get("email"));
            String type = profile.get("type");
            return Replies.json(Replies.obj("user_profile_name", profile.get("name"), "dob", profile.get("dob"),
                    "gender", profile.get("gender"), "acmp_title", profile.get("p_link"), "type", profile.get("j_type"),
                    "p_type", type.equals("null") ? type : type.toLowerCase(), "profile_address", profile.get("address"),
                    "preferred_location", profile.get("p_loc"), "user_image", profile.get("image")));
        });
        // One script, by page: the basic profile (POST), its link (GET with p_link), the entries
        // saved, listed and deleted.
        handlers.put("app_candidate_profile", r -> {
            Map<String, String> p = r.params;
            String email = p.get("email");
            switch (String.valueOf(p.get("page"))) {
                case "create":
                    if (p.containsKey("p_link")) {
                        store.save("profiles", Store.row("p_link", "link".equals(p.get("p_link")) ? null : p.get("p_link")), "email", email);
                        return Replies.json(Collections.singletonList(Replies.obj("message", "success")));
                    }
                    Map<String, String> values = fields(p, PROFILE_FIELDS);
                    String image = r.uploads.containsKey("image") ? store.putUpload(p.get("image"), r.uploads.get("image")) : "null";
                    if (!image.equals("null")) {
                        values.put("image", image);
                    }
                    store.save("profiles", values, "email", email);
                    return Replies.json(Replies.obj("error", false, "user_name", p.get("name"), "Updated_Img_name", image));
                case "education":
                    return saveEntry(store, "education", p, EDUCATION_FIELDS, p.get("edu_id"));
                case "experience":
                    return saveEntry(store, "experience", p, EXPERIENCE_FIELDS, p.get("expId"));
                case "UserEdu":
                    return Replies.json(educationList(store.find("education", "email", email)));
                case "UserExp":
                    return Replies.json(experienceList(store.find("experience", "email", email)));
                case "delete":
                    return deleted(store.delete("education", "id", p.get("edu_id"), "email", email));
                case "deleteExp":
                    return deleted(store.delete("experience", "id", p.get("exp_id"), "email", email));
                default:
                    return Replies.json(Replies.obj("error", true));
            }
        });
        handlers.put("ci_seeker_profile", r -> {
            String email = r.params.get("email");
            Map<String, String> profile = store.first("profiles", "email", email);
            List<Map<String, String>> experiences = store.find("experience", "email", email);
            List<Object> registered = new ArrayList<>(), details = new ArrayList<>(), education = new ArrayList<>();
            List<Object> experience = new ArrayList<>(), latestJob = new ArrayList<>(), totalExp = new ArrayList<>();
            if (profile != null) {
                profile = Replies.pick(profile, "id", "name", "image", "address", "dob");
                registered.add(Replies.obj("user_name", profile.get("name"), "regd_image", profile.get("image")));
                details.add(Replies.obj("profile_address", profile.get("address"), "profile_dob", profile.get("dob"), "profile_id", profile.get("id")));
            }
            for (Map<String, String> e : store.find("education", "email", email)) {
                education.add(Replies.obj("edu_start", date(e.get("clgstartYear"), e.get("clgstartMonth"), "00"),
                        "edu_end", e.get("clgendYear").isEmpty() ? "1" : date(e.get("clgendYear"), e.get("clgendMonth"), "00"),
                        "edu_degree", e.get("degree"), "edu_field", e.get("study"), "edu_from", e.get("colleges"), "edu_city", e.get("clg_city")));
            }
            int months = 0;
            Map<String, String> latest = null;
            for (Map<String, String> e : experiences) {
                boolean present = e.get("comp_endY").isEmpty();
                experience.add(Replies.obj("exp_start", date(e.get("compstartYear"), e.get("comp_startM"), "01"),
                        "exp_end", present ? "1" : date(e.get("comp_endY"), e.get("comp_endM"), "01"),
                        "exp_title", e.get("jt"), "exp_name", e.get("company"), "exp_city", e.get("cCity"),
                        "exp_url", orNull(e.get("website")), "exp_desc", orNull(e.get("pro_sum"))));
                int start = month(e.get("compstartYear"), e.get("comp_startM"));
                months += (present ? month(String.valueOf(LocalDate.now().getYear()), String.valueOf(LocalDate.now().getMonthValue()))
                        : month(e.get("comp_endY"), e.get("comp_endM"))) - start;
                if (latest == null || start >= month(latest.get("compstartYear"), latest.get("comp_startM"))) {
                    latest = e;
                }
            }
            if (latest != null) {
                latestJob.add(Replies.obj("exp_name", latest.get("company"), "exp_title", latest.get("jt")));
                totalExp.add(Replies.obj("TotalExp", "Total Experience" + months / 12 + "Year" + months % 12 + "month"));
            }
            // The seeker's alerts, as "<category> in <city>".
            List<Object> alerts = new ArrayList<>();
            for (Map<String, String> alert : store.find("alerts", "email", email)) {
                alerts.add(Replies.obj("myalerts", alert.get("category") + " in " + alert.get("city")));
            }
            return Replies.json(Replies.obj("UserRegisterd", registered, "Profile", details, "Skills", AccomplishmentHandlers.skills(store, email),
                    "job_desc", latestJob, "Education", education, "Experience", experience, "TotalExp", totalExp,
                    "myalerts", alerts));
        });
    }

    /** The seeker's profile row with every field the readers use, an absent one as "null". */
    private static Map<String, String> profile(Store store, String email) {
        Map<String, String> row = store.first("profiles", "email", email);
        return Replies.pick(row == null ? Store.row() : row, "name", "dob", "address", "p_loc", "gender", "type", "j_type", "image", "p_link");
    }

    private static Map<String, String> fields(Map<String, String> params, String... names) {
        Map<String, String> values = Store.row();
        for (String name : names) {
            values.put(name, params.get(name));
        }
        return values;
    }

    /** A new entry (form "normal"), or the seeker's entry of that id changed (form "edit"). */
    private static String saveEntry(Store store, String table, Map<String, String> params, String[] names, String id) {
        Map<String, String> values = fields(params, names);
        if ("edit".equals(params.get("form"))) {
            store.update(table, values, "id", id, "email", params.get("email"));
        } else {
            values.put("email", params.get("email"));
            store.insert(table, values);
        }
        return Replies.json(Replies.obj("error", false));
    }

    private static String deleted(int count) {
        return Replies.json(count == 0 ? new ArrayList<>() : Collections.singletonList(Replies.obj("message", "success")));
    }

    /** The step list of education entries: names of months, end_year "0" while still studying. */
    private static List<Object> educationList(List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> e : rows) {
            boolean present = e.get("clgendYear").isEmpty();
            list.add(Replies.obj("edu_id", e.get("id"), "edu_degree", e.get("degree"), "edu_field", e.get("study"),
                    "edu_from", e.get("colleges"), "edu_city", e.get("clg_city"),
                    "start_month", name(e.get("clgstartMonth")), "start_year", e.get("clgstartYear"),
                    "end_month", present ? "" : name(e.get("clgendMonth")), "end_year", present ? "0" : e.get("clgendYear"),
                    "end_val", present ? "Present" : name(e.get("clgendMonth")) + " " + e.get("clgendYear")));
        }
        return list;
    }

    /** The step list of experience entries, as the education list, with url and summary ("null" when blank). */
    private static List<Object> experienceList(List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> e : rows) {
            boolean present = e.get("comp_endY").isEmpty();
            list.add(Replies.obj("exp_id", e.get("id"), "exp_title", e.get("jt"), "exp_name", e.get("company"),
                    "exp_city", e.get("cCity"), "exp_url", orNull(e.get("website")), "exp_desc", orNull(e.get("pro_sum")),
                    "start_month", name(e.get("comp_startM")), "start_year", e.get("compstartYear"),
                    "end_month", present ? "" : name(e.get("comp_endM")), "end_year", present ? "0" : e.get("comp_endY"),
                    "end_val", present ? "Present" : name(e.get("comp_endM")) + " " + e.get("comp_endY")));
        }
        return list;
    }

    private static String name(String month) {
        return MONTHS[Integer.parseInt(month)];
    }

    private static String date(String year, String month, String day) {
        return String.format("%s-%02d-%s", year, Integer.parseInt(month), day);
    }

    /** Months since year 0, for durations. */
    private static int month(String year, String month) {
        return Integer.parseInt(year) * 12 + Integer.parseInt(month);
    }

    private static String orNull(String value) {
        return value == null || value.isEmpty() ? "null" : value;
    }
}
