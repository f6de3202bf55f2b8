/*
 * Stand-in for the database behind the app's REST backend (see StubServer): the tables as lists of JSONObject,
 * loaded from the data file (stubs/server/data.json) and then changed by the requests. Each top-level array of the
 * data file is a table, each top-level object a setting (configSystem, memberShow, units). Every row has a
 * String "id". In strings, "{base}" becomes the server's base URL; a whole value "{now-3d}" / "{now+30d}"
 * (units d, h, m) becomes that moment in epoch milliseconds.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Store {

    private static final Pattern NOW = Pattern.compile("\\{now([+-]\\d+)([dhm])\\}");

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, JSONObject> settings = new LinkedHashMap<>();

    public Store(File dataFile, String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JSONObject root = JSON.parseObject(text.replace("{base}", baseUrl));
        long now = System.currentTimeMillis();
        for (String key : root.keySet()) {
            Object value = resolve(root.get(key), now);
            if (value instanceof JSONArray) {
                List<JSONObject> rows = table(key);
                for (Object row : (JSONArray) value) {
                    rows.add((JSONObject) row);
                }
            } else if (value instanceof JSONObject) {
                settings.put(key, (JSONObject) value);
            }
        }
    }

    /** Replaces the "{now±N[dhm]}" values, depth first. */
    private static Object resolve(Object value, long now) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Map.Entry<String, Object> e : object.entrySet()) {
                e.setValue(resolve(e.getValue(), now));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i), now));
            }
        } else if (value instanceof String) {
            Matcher m = NOW.matcher((String) value);
            if (m.matches()) {
                long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
                return now + Long.parseLong(m.group(1).replace("+", "")) * unit;
            }
        }
        return value;
    }

    /** The rows of a table (created empty when absent); tests may add rows to it. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A setting object of the data file (configSystem, memberShow, units), or an empty object. */
    public synchronized JSONObject setting(String name) {
        JSONObject value = settings.get(name);
        return value == null ? new JSONObject() : value;
    }

    public synchronized JSONObject find(String table, String id) {
        for (JSONObject row : table(table)) {
            if (id != null && id.equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** Adds a row, giving it the next numeric "id" when it has none. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (row.getString("id") == null) {
            long max = 0;
            for (JSONObject r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(r.getString("id")));
                } catch (NumberFormatException | NullPointerException ignored) {
                    // ids that are not numbers do not take part in the count
                }
            }
            row.put("id", String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }
}
