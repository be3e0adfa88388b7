/*
 * Stand-in for the app's backend (the PHP scripts it calls and the route service Detail_Map
 * asks), which can't be had: the scripts of the app's start.
 */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The splash's checks and category feeds, the login page's address lookup, push registration,
 * the seekers' home category list, the location and suggestion lists of the forms and the route
 * service.
 */
public class StartHandlers implements HandlerGroup {
    /** Steps of a route from origin to destination. */
    static final int ROUTE_STEPS = 4;

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // A profile is complete once its table row has complete="1" (set where a profile is saved).
        handlers.put("check_profile_availablity", r -> type(
                store.first("profiles", "email", r.params.get("email"), "complete", "1") != null ? "avail" : "notavail"));
        handlers.put("check_user_block", r -> {
            for (String[] blocked : store.data("blocked")) {
                if (blocked[0].equalsIgnoreCase(r.params.get("email"))) {
                    return type("blocked");
                }
            }
            return type("ok");
        });
        // POST sym: the category list; GET email: the state of that list, which the data file keeps current.
        handlers.put("ci_job_all_cats", r -> r.params.containsKey("sym")
                ? Replies.json(Replies.obj("data", categories(names(store.data("categories")))))
                : Replies.json(Collections.singletonList(Replies.obj("status", "updated", "live_cat_stat", "updated"))));
        handlers.put("ci_all_cat_v23", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (Map<String, String> job : store.find("jobs", "city", r.params.get("city"))) {
                names.add(job.get("category"));
            }
            return Replies.json(Replies.obj("data", categories(names)));
        });
        handlers.put("jobs_cat_listing", r -> Replies.json(categories(names(store.data("categories")))));
        handlers.put("preferred_job_loc", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String[] city : store.data("cities")) {
                rows.add(Replies.obj("loc", city[0]));
            }
            return Replies.json(rows);
        });
        // q names the list (colleges, degree, skills ...); the entries holding term, ignoring case.
        handlers.put("app_job_custom_search", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String term = String.valueOf(r.params.get("term")).toLowerCase();
            for (String[] entry : store.data("suggest." + r.params.get("q"))) {
                if (entry[0].toLowerCase().contains(term)) {
                    rows.add(Replies.obj("data", entry[0]));
                }
            }
            return Replies.json(rows);
        });
        handlers.put("find_user_ip", r -> r.remoteAddress);
        handlers.put("gcm_register", r -> {
            store.save("devices", Store.row("version", r.params.get("version")),
                    "email", r.params.get("email"), "regId", r.params.get("regId"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("gcm_unregister", r -> {
            store.delete("devices", "regId", r.params.get("regId"));
            return Replies.json(Replies.obj("error", false));
        });
        handlers.put("maps/api/directions/xml", r -> route(r.params.get("origin").split(","), r.params.get("destination").split(",")));
    }

    private static String type(String type) {
        return Replies.json(Collections.singletonList(Replies.obj("type", type)));
    }

    private static List<String> names(List<String[]> entries) {
        List<String> names = new ArrayList<>();
        for (String[] entry : entries) {
            names.add(entry[0]);
        }
        return names;
    }

    private static List<Map<String, Object>> categories(Collection<String> names) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(Replies.obj("cat_name", name));
        }
        return rows;
    }

    /** A route on the straight line between two "lat,lng" points, in equal steps. */
    private static String route(String[] from, String[] to) {
        double lat = Double.parseDouble(from[0]), lng = Double.parseDouble(from[1]);
        double dLat = (Double.parseDouble(to[0]) - lat) / ROUTE_STEPS, dLng = (Double.parseDouble(to[1]) - lng) / ROUTE_STEPS;
        StringBuilder steps = new StringBuilder();
        for (int i = 0; i < ROUTE_STEPS; i++) {
            steps.append("<step>")
                    .append(location("start_location", lat + dLat * i, lng + dLng * i))
                    .append(location("end_location", lat + dLat * (i + 1), lng + dLng * (i + 1)))
                    .append("</step>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg>"
                + steps + "</leg></route></DirectionsResponse>";
    }

    private static String location(String tag, double lat, double lng) {
        return "<" + tag + "><lat>" + lat + "</lat><lng>" + lng + "</lng></" + tag + ">";
    }
}
