/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts
 * that post, edit and list jobs.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posting a job (the category check cjob_cat_check, ci_vacancy_form), its company info
 * (ci_jobs_company_profile), editing it (ci_posting_form_edit, ci_edit_vacancy_form) and the
 * seekers' listing (jobs_listing_sugg_search_v23). {@link #ad} turns a stored job into the object
 * the app's job parsers read, for every area that lists jobs.
 * <p>
 * Tables:
 * <ul>
 * <li>jobs: the fields ci_vacancy_form posts (JobCategory, JobLocation, Perferrdjoblocation,
 * emailid, Qualification, Experience, JobType, EmploymentType, Salary, SalaryType, Designation,
 * JobTitle, FullJobDescription, HiringProcess, CandidateType, NoofVacancy, MandatoryLangauge,
 * License, Certification, MandatorySkills, FullAddress, Lat, Long, user_ip), plus id, email (the
 * poster), city and category (the data file's names of JobLocation and JobCategory), date (posted)
 * and updated ("yyyy-MM-dd HH:mm:ss"); a job taken from a feed also has feed_url, its site.</li>
 * <li>companies: one row per ad_id: the fields ci_jobs_company_profile posts (emailid, ad_id,
 * co_name, co_add, co_designation, co_website, co_size, co_desc), plus co_logo (the uploaded
 * logo's path).</li>
 * </ul>
 */
public class JobHandlers implements HandlerGroup {
    /** Jobs per page of the listing. */
    static final int PAGE_SIZE = 10;
    /** The listing's order: the jobs pushed to the top (EmployerHandlers), the latest push first, then the newest. */
    static final Comparator<Map<String, String>> ORDER = Comparator.comparing((Map<String, String> job) -> Integer.parseInt(job.getOrDefault("top", "0")))
            .thenComparing(job -> Integer.parseInt(job.get("id"))).reversed();

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // Whether catkey names a category of the data file.
        handlers.put("cjob_cat_check", r -> Replies.json(Collections.singletonList(
                Replies.obj("msg", known(store.data("categories"), r.params.get("catkey")) != null))));
        // A job in a city the data file doesn't know is not stored: CityId "null" asks for a city.
        handlers.put("ci_vacancy_form", r -> {
            Map<String, String> job = placed(store, r.params);
            if (job == null) {
                return Replies.json(Replies.obj("error", false, "message", "Please choose a city", "ad_id", "", "CityId", "null"));
            }
            String cityId = job.remove("cityId");
            job.put("email", job.get("emailid"));
            job.put("date", job.get("updated"));
            return Replies.json(Replies.obj("error", false, "message", "Your job is posted",
                    "ad_id", store.insert("jobs", job).get("id"), "CityId", cityId));
        });
        handlers.put("ci_posting_form_edit", r -> {
            Map<String, String> job = store.first("jobs", "id", r.params.get("ad_id"));
            if (job == null) {
                return "[]";
            }
            String[] keys = {"ad_title", "JobTitle", "ad_description", "FullJobDescription", "Salary", "Salary",
                    "job_designation", "Designation", "city_name", "city", "pref_loc", "Perferrdjoblocation",
                    "location_lat", "Lat", "location_long", "Long", "location_full_address", "FullAddress",
                    "ad_cat", "category", "job_count", "NoofVacancy", "job_language", "MandatoryLangauge",
                    "job_skills", "MandatorySkills", "job_licence", "License", "job_certi", "Certification",
                    "job_type", "JobType", "job_hiring", "HiringProcess", "job_emp", "EmploymentType",
                    "salary_type", "SalaryType", "job_candidate", "CandidateType", "job_qual", "Qualification",
                    "job_exp", "Experience"};
            Map<String, String> form = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i += 2) {
                form.put(keys[i], job.getOrDefault(keys[i + 1], ""));
            }
            return Replies.json(Collections.singletonList(form));
        });
        // Only the poster's own job changes; a job moved to an unknown city is refused.
        handlers.put("ci_edit_vacancy_form", r -> {
            Map<String, String> job = placed(store, r.params);
            String adId = r.params.get("ad_id");
            if (job == null || store.first("jobs", "id", adId, "email", r.params.get("emailid")) == null) {
                return Replies.json(Replies.obj("error", true, "message", job == null ? "Please choose a city" : "No such job of yours"));
            }
            job.remove("ad_id");
            job.remove("cityId");
            store.update("jobs", job, "id", adId);
            return Replies.json(Replies.obj("error", false, "message", "Your job is updated"));
        });
        // GET ad_id: the company info saved for the job, or what the poster gave at registration; POST: saves it, with the logo if one is sent.
        handlers.put("ci_jobs_company_profile", r -> {
            if (r.method.equals("GET")) {
                Map<String, String> job = store.first("jobs", "id", r.params.get("ad_id"));
                Map<String, String> company = job == null ? null : company(store, job);
                return company == null ? "[]" : Replies.json(Collections.singletonList(Replies.pick(company,
                        "co_name", "co_add", "co_size", "co_website", "co_designation", "co_desc", "co_logo")));
            }
            Map<String, String> company = new LinkedHashMap<>(r.params);
            byte[] logo = r.uploads.get("image");
            if (logo != null) {
                company.remove("image");
                company.put("co_logo", store.putUpload(r.params.get("image"), logo));
            }
            store.save("companies", company, "ad_id", r.params.get("ad_id"));
            return Replies.json(Replies.obj("error", false, "message", "Company profile saved"));
        });
        // Jobs of ad_category in city (either empty or "null" for all), newest first, page by page.
        handlers.put("jobs_listing_sugg_search_v23", r -> {
            List<Map<String, String>> ads = new ArrayList<>();
            for (Map<String, String> job : listing(store, r.params.get("ad_category"), r.params.get("city"))) {
                ads.add(ad(store, job));
            }
            int from = (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
            return Replies.list(ads.subList(Math.min(from, ads.size()), Math.min(from + PAGE_SIZE, ads.size())));
        });
    }

    /**
     * A stored job as the app's job parsers read it (POJO Cads for the seekers' lists and
     * Job_Detail, Lads for the employer's): every value a string, "null" where the job has none.
     * Codes become the form's labels (data file entries job.*); the company and the poster come
     * from their tables. Values that other tables hold (views, responses, ratings, the viewer's
     * own applied/shortlisted state) start as none; a reader puts its own over them.
     */
    public static Map<String, String> ad(Store store, Map<String, String> job) {
        Map<String, String> company = company(store, job);
        Map<String, String> poster = store.first("users", "email", job.get("email"), "status", "2");
        company = company == null ? new LinkedHashMap<>() : company;
        poster = poster == null ? new LinkedHashMap<>() : poster;
        String experience = text(job.get("Experience"));
        String minExp = experience.equals("0") ? "Fresher" : experience.equals("1") ? "1 Yr" : experience.equals("null") ? experience : experience + " Yrs";
        String salary = text(job.get("Salary"));
        List<String> hiring = new ArrayList<>();
        for (String step : job.getOrDefault("HiringProcess", "").split(",")) {
            if (!step.isEmpty()) {
                hiring.add(label(store, "job.hiring", step));
            }
        }
        int rank = 1;
        for (Map<String, String> other : listing(store, job.get("category"), job.get("city"))) {
            rank += ORDER.compare(other, job) < 0 ? 1 : 0;
        }
        String[] values = {
                "ad_id", job.get("id"), "job_adId", job.get("id"),
                "ad_title", job.get("JobTitle"), "job_title", job.get("JobTitle"),
                "ad_description", job.get("FullJobDescription"), "user_job_desc", job.get("FullJobDescription"),
                "cat_name", job.get("category"), "city", job.get("city"), "city_name", job.get("city"),
                "job_loc", job.get("city"), "location_city", job.get("city"), "locality", job.get("city"),
                "location_locality", job.get("city"), "prefLoc", text(job.get("Perferrdjoblocation")),
                "address", text(job.get("FullAddress")), "location_address", text(job.get("FullAddress")),
                "location_full_address", text(job.get("FullAddress")),
                "location_lat", job.getOrDefault("Lat", "0").trim(), "location_long", job.getOrDefault("Long", "0").trim(),
                "price", salary, "salary_val", salary.equals("null") || salary.equals("0") ? "Negotiable"
                        : salary + " " + label(store, "job.salary", job.get("SalaryType")),
                "Experience", minExp.equals("Fresher") ? minExp : experience, "min_exp", minExp,
                "Qualification", label(store, "job.qualification", job.get("Qualification")),
                "job_qualification", label(store, "job.qualification", job.get("Qualification")),
                "Job_Type", label(store, "job.type", job.get("JobType")), "Jtype", label(store, "job.type", job.get("JobType")),
                "emp_type", label(store, "job.employment", job.get("EmploymentType")),
                "MaleFemale", label(store, "job.candidate", job.get("CandidateType")),
                "hpvals", hiring.isEmpty() ? "null" : String.join(", ", hiring),
                "Designation", text(job.get("Designation")), "job_designation", text(job.get("Designation")),
                "job_count", text(job.get("NoofVacancy")), "job_language", text(job.get("MandatoryLangauge")),
                "manadatory_skills", text(job.get("MandatorySkills")), "job_certi", text(job.get("Certification")),
                "job_licence", text(job.get("License")),
                "ad_date", job.get("date"), "ad_date_updated", job.get("updated"), "ad_rank", String.valueOf(rank),
                "Company", text(company.get("co_name")), "comp_name", text(company.get("co_name")),
                "co_add", text(company.get("co_add")), "co_designation", text(company.get("co_designation")),
                "AboutJob", text(company.get("co_desc")),
                "ad_owner", job.get("email"), "user_email", job.get("email"), "userEmail", job.get("email"),
                "user_id", text(poster.get("id")), "user_name", text(poster.get("name")),
                "userName", text(poster.get("name")), "DisplayUName", text(poster.get("name")),
                "user_mobile", text(poster.get("mobile")), "userMob", text(poster.get("mobile")),
                "mobile_status", text(poster.get("mobileverified")).equals("null") ? "not verified" : "verified",
                "userMstatus", text(poster.get("mobileverified")).equals("null") ? "0" : "1",
                "user_img", text(poster.get("image")), "user_date_created", text(poster.get("date")),
                "feed_url", job.get("feed_url"), "job_timing", "null", "job_hours_val", "null", "workingDays", "null",
                "pro_desc_long", "null", "pro_desc_short", "null", "nextad_id", "null",
                "ad_views", "0", "response_count", "0", "job_applied", "0", "job_shortlisted", "0",
                "applied", "1", "shortlisted", "1", "self_rating", "null",
                "avg_rating", "null", "avg_rating_count", "0", "UserReview", "null", "user_rating", "null",
        };
        for (int i = 1; i < values.length; i += 2) {
            values[i] = text(values[i]);
        }
        return Store.row(values);
    }

    /** The stored jobs of a category in a city (either empty or "null" for all), in ORDER. */
    static List<Map<String, String>> listing(Store store, String category, String city) {
        List<Map<String, String>> jobs = new ArrayList<>();
        for (Map<String, String> job : store.find("jobs")) {
            if (matches(category, job.get("category")) && matches(city, job.get("city"))) {
                jobs.add(job);
            }
        }
        jobs.sort(ORDER);
        return jobs;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("null") || wanted.equalsIgnoreCase(value);
    }

    /**
     * The posted fields with city, category, updated and cityId (the city's number in the data
     * file) added, or null when JobLocation is no city of the data file.
     */
    private static Map<String, String> placed(Store store, Map<String, String> params) {
        List<String[]> cities = store.data("cities");
        String city = known(cities, params.get("JobLocation"));
        if (city == null) {
            return null;
        }
        Map<String, String> job = new LinkedHashMap<>(params);
        String category = known(store.data("categories"), params.get("JobCategory"));
        job.put("city", city);
        job.put("category", category == null ? params.get("JobCategory") : category);
        job.put("updated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i)[0].equals(city)) {
                job.put("cityId", String.valueOf(i + 1));
            }
        }
        return job;
    }

    /** The data file's spelling of the entry named (ignoring case), or null. */
    private static String known(List<String[]> entries, String name) {
        for (String[] entry : entries) {
            if (entry[0].equalsIgnoreCase(String.valueOf(name).trim())) {
                return entry[0];
            }
        }
        return null;
    }

    /** The company info the employer saved for the job, else the company named at the employer's registration, else null. */
    private static Map<String, String> company(Store store, Map<String, String> job) {
        Map<String, String> company = store.first("companies", "ad_id", job.get("id"));
        Map<String, String> user = store.first("users", "email", job.get("email"), "status", "2");
        return company != null || user == null ? company
                : Store.row("co_name", user.get("UserCompanyName"), "co_add", user.get("user_address"), "co_website", user.get("website"));
    }

    /** The label of a form's code (data file entries "code:label" under key), or "null" for none. */
    private static String label(Store store, String key, String code) {
        for (String[] entry : store.data(key)) {
            if (entry[0].equals(code)) {
                return entry[1];
            }
        }
        return text(code);
    }

    /** The text, or "null" when there is none. */
    private static String text(String value) {
        return value == null || value.trim().isEmpty() ? "null" : value;
    }
}
