/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: the reply
 * shapes its parsers read.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Replies {
    /** The only row of an empty list. */
    public static final String NO_RESULT = "No result found";
    /** The message of each row of a list that has rows. */
    public static final String RESULT_FOUND = "result found";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** JSON text of maps, lists, strings, numbers and booleans. */
    public static String json(Object value) {
        return GSON.toJson(value);
    }

    /** An object from key, value pairs, in that order. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            obj.put((String) keyValues[i], keyValues[i + 1]);
        }
        return obj;
    }

    /** The given fields of a row, in that order, an absent one as the text "null". */
    public static Map<String, String> pick(Map<String, String> row, String... fields) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String field : fields) {
            String value = row.get(field);
            picked.put(field, value == null ? "null" : value);
        }
        return picked;
    }

    /**
     * A list for the parsers that read "message" in each row: the rows' given fields (all fields
     * when none are given) with message "result found" unless the row has one, or the one row
     * {"message":"No result found"} when there are no rows.
     */
    public static String list(List<Map<String, String>> rows, String... fields) {
        if (rows.isEmpty()) {
            return json(Collections.singletonList(obj("message", NO_RESULT)));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> picked = fields.length == 0 ? new LinkedHashMap<>(row) : pick(row, fields);
            if (row.get("message") == null) {
                picked.put("message", RESULT_FOUND);
            }
            out.add(picked);
        }
        return json(out);
    }
}
