/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the seeker's
 * accomplishment step and the name and photo change.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accomplishment step (key skills, languages, summary, certifications, awards, licences,
 * publications, patents and the profile's privacy), the accomplishments the profile page shows,
 * and the seeker's name and photo change. Tables:
 * - accomplishments: one row per entry: email, kind (a name of KINDS) and the fields its form
 *   posts, under the form's names (see KINDS): months as names ("March"), "" where none was
 *   given. Languages (a comma list) and the summary are one row per seeker; the others one row
 *   per entry.
 * - profiles (ProfileHandlers'): privacy ("Public"/"Private", as every save of the step sends
 *   it), complete="1" once the summary is submitted, and name and image as the change sets them.
 * - users (LoginHandlers'): name and image as the change sets them.
 * An entry of a kind with an end date (certification, licence) that has a start year and no end
 * year runs to the present.
 */
public class AccomplishmentHandlers implements HandlerGroup {
    static final String TABLE = "accomplishments";
    /**
     * Per kind: its name, its acmp_type in the step's list ("" for the kinds the step shows no
     * card of, which are one per seeker) and on the profile page, then the form's names of the
     * title, description, start month, start year, end month, end year, number and url ("" where
     * the form has none).
     */
    static final String[][] KINDS = {
            {"lang", "", "1", "lang", "", "", "", "", "", "", ""},
            {"skill", "skill", "9", "skills", "exp", "", "", "", "", "", ""},
            {"summary", "", "8", "", "p_description", "", "", "", "", "", ""},
            {"certification", "certification", "2", "cerTitle", "cerDesc", "cerStartM", "cerStartY", "cerEndM", "cerEndY", "", ""},
            {"licence", "licenses", "4", "licTitle", "licDesc", "licStartM", "licStartY", "licEndM", "licEndY", "", ""},
            {"award", "awards", "3", "awTitle", "awdesc", "awStartM", "awStartY", "", "", "", ""},
            {"publication", "publication", "5", "pbTitle", "pbdesc", "pbStartM", "pbStartY", "", "", "", ""},
            {"patent", "patent", "6", "ptTitle", "pt_desc", "ptstartMonth", "ptstartYear", "", "", "pno", "ptUrl"},
    };

    @Override
    public void register(Map<String, Handler> handlers, final Store store) {
        // edit_p: "normal" adds (replaces the seeker's languages or summary), "edit" changes the
        // seeker's entry of that id, "delete" removes it.
        // The kind is the first whose title (the summary: description) part was posted.
        handlers.put("add_accomplishment", r -> {
            Map<String, String> p = r.params;
            String email = p.get("email"), mode = p.get("edit_p");
            for (String[] kind : KINDS) {
                if (!p.containsKey(kind[3].isEmpty() ? kind[4] : kind[3])) {
                    continue;
                }
                boolean single = kind[1].isEmpty();
                if ("delete".equals(mode)) {
                    store.delete(TABLE, single ? new String[]{"email", email, "kind", kind[0]}
                            : new String[]{"email", email, "kind", kind[0], "id", p.get("id")});
                } else {
                    Map<String, String> values = Store.row("email", email, "kind", kind[0]);
                    for (int i = 3; i < kind.length; i++) {
                        if (!kind[i].isEmpty()) {
                            values.put(kind[i], p.getOrDefault(kind[i], ""));
                        }
                    }
                    if (single) {
                        store.save(TABLE, values, "email", email, "kind", kind[0]);
                    } else if ("edit".equals(mode)) {
                        store.update(TABLE, values, "email", email, "id", p.get("id"));
                    } else {
                        store.insert(TABLE, values);
                    }
                }
                Map<String, String> profile = Store.row("privacy", p.get("privacy"));
                if (kind[0].equals("summary")) {
                    profile.put("complete", "1");
                }
                store.save("profiles", profile, "email", email);
                return Replies.json(Replies.obj("error", false));
            }
            return Replies.json(Replies.obj("error", true));
        });
        handlers.put("fetch_acomp_data", r -> Replies.json(Replies.obj("have_data",
                store.find(TABLE, "email", r.params.get("email")).isEmpty() ? "no" : "yes")));
        handlers.put("fetch_privacy_data", r -> {
            Map<String, String> profile = store.first("profiles", "email", r.params.get("email"));
            return Replies.json(Replies.obj("privacy", profile == null ? null : profile.get("privacy")));
        });
        handlers.put("language_known", r -> {
            List<Object> rows = new ArrayList<>();
            for (String[] language : store.data("languages")) {
                rows.add(Replies.obj("lang", language[0]));
            }
            return Replies.json(rows);
        });
        // acmp=lang: the seeker's language list; acmp=others: the entries the step shows as cards.
        handlers.put("fetch_accomplishment", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : store.find(TABLE, "email", r.params.get("email"))) {
                String[] kind = kind(row.get("kind"));
                if ("lang".equals(r.params.get("acmp")) ? kind[0].equals("lang") : !kind[1].isEmpty()) {
                    rows.add(kind[0].equals("lang") ? Replies.obj("selected_lang", row.get("lang")) : card(kind, row));
                }
            }
            return Replies.json(rows);
        });
        // Edit_Profile posts no email: the seeker is the one signed up with that mobile.
        handlers.put("ci_profile_edit", r -> {
            Map<String, String> p = r.params;
            Map<String, String> user = store.first("users", "mobile", p.get("mobile"), "status", "1");
            if (user == null) {
                return Replies.json(Replies.obj("error", true, "message", "No account with this mobile", "Updated_name", p.get("name")));
            }
            Map<String, String> values = Store.row("name", p.get("name"));
            if (r.uploads.containsKey("image")) {
                values.put("image", store.putUpload(p.get("image"), r.uploads.get("image")));
            }
            store.update("users", values, "email", user.get("email"), "status", "1");
            store.update("profiles", values, "email", user.get("email"));
            return Replies.json(Replies.obj("error", false, "message", "Profile updated successfully", "Updated_name", p.get("name"),
                    "Updated_Img_name", values.getOrDefault("image", user.getOrDefault("image", "null"))));
        });
    }

    /** The seeker's accomplishments as the profile page reads them: dates "Month,yyyy" ("0,yyyy" year only, "0,0" none), end "1" to the present, "" for none. */
    static List<Object> skills(Store store, String email) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> row : store.find(TABLE, "email", email)) {
            String[] kind = kind(row.get("kind"));
            String month = get(row, kind[5]), year = get(row, kind[6]), endYear = get(row, kind[8]);
            rows.add(Replies.obj("acmp_type", kind[2], "acmp_title", get(row, kind[3]), "acmp_desc", get(row, kind[4]),
                    "acmp_start", year.isEmpty() ? "0,0" : (month.isEmpty() ? "0" : month) + "," + year,
                    "acmp_end", !endYear.isEmpty() ? get(row, kind[7]) + "," + endYear : year.isEmpty() || kind[8].isEmpty() ? "" : "1"));
        }
        return rows;
    }

    /** An entry as the step's card reads it: absent values "null", end month "1" when it runs to the present. */
    private static Map<String, Object> card(String[] kind, Map<String, String> row) {
        boolean ongoing = !kind[8].isEmpty() && get(row, kind[8]).isEmpty() && !get(row, kind[6]).isEmpty();
        return Replies.obj("acmp_type", kind[1], "acmp_id", row.get("id"), "acmp_title", orNull(get(row, kind[3])),
                "acmp_desc", orNull(get(row, kind[4])), "acmp_start_m", orNull(get(row, kind[5])),
                "acmp_start_y", orNull(get(row, kind[6])), "acmp_end_m", ongoing ? "1" : orNull(get(row, kind[7])),
                "acmp_end_y", orNull(get(row, kind[8])), "acmp_no", orNull(get(row, kind[9])), "acmp_url", orNull(get(row, kind[10])));
    }

    private static String[] kind(String name) {
        for (String[] kind : KINDS) {
            if (kind[0].equals(name)) {
                return kind;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The row's value of a form's field, "" when the form has no such field. */
    private static String get(Map<String, String> row, String field) {
        return field.isEmpty() ? "" : row.getOrDefault(field, "");
    }

    private static String orNull(String value) {
        return value.isEmpty() ? "null" : value;
    }
}
