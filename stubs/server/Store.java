/*
 * Stand-in for the app's backend (the PHP scripts it calls), which can't be had: its database,
 * kept in memory, and its reference data, read from data.properties beside this file.
 */
package server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * Named tables of rows (field name to text). Each inserted row gets an "id" counted per table.
 * Rows go in and out as copies, so callers change stored rows only through these methods.
 */
public class Store {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Properties data = new Properties();

    public Store() {
        try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("/server/data.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row from field, value pairs. */
    public static Map<String, String> row(String... fieldValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            row.put(fieldValues[i], fieldValues[i + 1]);
        }
        return row;
    }

    /** Adds a copy of the row with the table's next id in "id"; returns the stored row's copy. */
    public synchronized Map<String, String> insert(String table, Map<String, String> values) {
        int id = lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, id);
        Map<String, String> row = new LinkedHashMap<>(values);
        row.put("id", String.valueOf(id));
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
        return new LinkedHashMap<>(row);
    }

    /** Copies of the rows whose fields hold all the given field, value pairs (every row when none are given), in insertion order. */
    public synchronized List<Map<String, String>> find(String table, String... fieldValues) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : matching(table, fieldValues)) {
            found.add(new LinkedHashMap<>(row));
        }
        return found;
    }

    /** The first matching row's copy, or null. */
    public synchronized Map<String, String> first(String table, String... fieldValues) {
        List<Map<String, String>> found = matching(table, fieldValues);
        return found.isEmpty() ? null : new LinkedHashMap<>(found.get(0));
    }

    /** Puts the values into every matching row; returns how many matched. */
    public synchronized int update(String table, Map<String, String> values, String... fieldValues) {
        List<Map<String, String>> found = matching(table, fieldValues);
        for (Map<String, String> row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    /** Updates the matching rows, or inserts the values plus the field, value pairs when none match; returns the first such row's copy. */
    public synchronized Map<String, String> save(String table, Map<String, String> values, String... fieldValues) {
        if (update(table, values, fieldValues) == 0) {
            Map<String, String> row = row(fieldValues);
            row.putAll(values);
            return insert(table, row);
        }
        return first(table, fieldValues);
    }

    /** Removes the matching rows; returns how many. */
    public synchronized int delete(String table, String... fieldValues) {
        List<Map<String, String>> found = matching(table, fieldValues);
        tables.getOrDefault(table, new ArrayList<>()).removeAll(found);
        return found.size();
    }

    private List<Map<String, String>> matching(String table, String... fieldValues) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.getOrDefault(table, new ArrayList<>())) {
            boolean matches = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                matches &= Objects.equals(row.get(fieldValues[i]), fieldValues[i + 1]);
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    /** Keeps an uploaded file; returns the path it is served at (e.g. "/uploads/3_photo.jpg"). */
    public synchronized String putUpload(String fileName, byte[] bytes) {
        String path = "uploads/" + (uploads.size() + 1) + "_" + fileName;
        uploads.put(path, bytes);
        return "/" + path;
    }

    /** The upload served at this path (leading slashes left out), or null. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** A list of the reference data: its comma-separated entries, each split at ':' (a city is name:latitude:longitude). */
    public List<String[]> data(String key) {
        List<String[]> entries = new ArrayList<>();
        for (String entry : data.getProperty(key, "").split(",")) {
            if (!entry.trim().isEmpty()) {
                entries.add(entry.trim().split(":"));
            }
        }
        return entries;
    }
}
