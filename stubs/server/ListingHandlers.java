/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the scripts of
 * the seekers' home and job listing, their notification setting and their saved alerts.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The notification setting (notification_status_v23), the record of a listing opened from a
 * notification (notification_activity_update), the listing's filter (jobs_filter_v23) and the
 * seeker's alerts, which LoginHandlers' jobs_cat_alert subscribes (seek_alerts_v23).
 * <p>
 * Tables:
 * <ul>
 * <li>notification_settings: one row per email, with app_notification ("on" or "off").</li>
 * <li>notification_activity: one row per listing opened from a notification: email, cat_name,
 * city_name and date ("yyyy-MM-dd HH:mm:ss").</li>
 * </ul>
 */
public class ListingHandlers implements HandlerGroup {

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // GET email&response=sendvalue: the stored setting (none before one is posted); POST email, app_notification: stores it.
        handlers.put("notification_status_v23", r -> {
            if (r.method.equals("GET")) {
                Map<String, String> setting = store.first("notification_settings", "email", r.params.get("email"));
                return Replies.json(setting == null ? new ArrayList<>()
                        : Collections.singletonList(Replies.pick(setting, "app_notification")));
            }
            store.save("notification_settings", Store.row("app_notification", r.params.get("app_notification")),
                    "email", r.params.get("email"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("notification_activity_update", r -> {
            store.insert("notification_activity", Store.row("email", r.params.get("email"), "cat_name", r.params.get("cat_name"),
                    "city_name", r.params.get("city_name"), "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return Replies.json(Replies.obj("error", false));
        });
        // Jobs of ad_category in city as the listing, where the labels "All Categories" and "All India" mean
        // all; ad_filter "Sort" (the only one sent) keeps its newest-first order. The seekers' screens
        // always send a city, so latitude, longitude and distance (for a "Nearest" city) go unused.
        handlers.put("jobs_filter_v23", r -> {
            List<Map<String, String>> ads = new ArrayList<>();
            String category = r.params.get("ad_category"), city = r.params.get("city");
            for (Map<String, String> job : JobHandlers.listing(store, "All Categories".equals(category) ? "" : category,
                    "All India".equals(city) ? "" : city)) {
                ads.add(JobHandlers.ad(store, job));
            }
            int from = (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * JobHandlers.PAGE_SIZE;
            return Replies.list(ads.subList(Math.min(from, ads.size()), Math.min(from + JobHandlers.PAGE_SIZE, ads.size())));
        });
        // GET email: the seeker's alerts, an alert's ids being its category and city and its
        // ad_type its lead_post; POST with unsubscribe: removes the alert of those ids.
        handlers.put("seek_alerts_v23", r -> {
            if (r.method.equals("GET")) {
                List<Map<String, String>> alerts = new ArrayList<>();
                for (Map<String, String> alert : store.find("alerts", "email", r.params.get("email"))) {
                    alert.put("category_id", alert.get("category"));
                    alert.put("city_id", alert.get("city"));
                    alert.put("ad_type", alert.get("lead_post"));
                    alerts.add(alert);
                }
                return Replies.list(alerts, "category", "city", "category_id", "city_id", "ad_type");
            }
            int removed = store.delete("alerts", "email", r.params.get("email"),
                    "category", r.params.get("category_id"), "city", r.params.get("city_id"));
            return Replies.json(Replies.obj("error", removed == 0));
        });
    }
}
