/*
 * Loads the bundled province, city and district JSON once, keeps the parsed array in a static
 * field for the life of the process, and offers a name lookup that the area pickers use to step
 * from province to city to district.
 */
package com.tellalin.arealibrary.until;

import android.content.Context;

import com.tellalin.rubber.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 省市区数据（res/raw/area.json）：省 {name, code, city:[{name, code, area:[{name, code}]}]}
 */
public class AreaData {

    /**
     * Shared by every caller; it stays null until the first successful getProvinces call and is
     * then reused without reading the resource again.
     */
    private static JSONArray provinces;

    /**
     * Synchronized so two threads cannot both see null and parse the file twice. A read or parse
     * failure is rethrown as an unchecked IllegalStateException, and because provinces stays null,
     * the next call tries again.
     */
    public static synchronized JSONArray getProvinces(Context context) {
        if (provinces == null) {
            try (InputStream in = context.getResources().openRawResource(R.raw.area)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                provinces = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("area.json", e);
            }
        }
        return provinces;
    }

    /**
     * 按名称在 list 中查找；没有返回 null
     */
    public static JSONObject find(JSONArray list, String name) {
        // A null list is treated as empty, so the method returns null. Otherwise the first item
        // whose name matches exactly is returned.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item.optString("name").equals(name)) {
                return item;
            }
        }
        return null;
    }
}
