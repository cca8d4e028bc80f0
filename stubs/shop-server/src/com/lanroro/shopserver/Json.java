// Stand-in of the shop's backend (the real one can't be had): JSON helpers shared by the handlers.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * 应答与数据的小工具。
 */
public final class Json {
    private Json() {
    }

    /** {"result":1,"msg":msg} */
    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** {"result":0,"msg":msg} */
    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** 未登录时的应答 */
    public static JsonObject needLogin() {
        return fail("请先登录");
    }

    /** ok 加 data */
    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = ok(msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** ok + total、pageNo、pageSize，data 为该页（pageNo 从 1 起；pageSize<=0 时整表） */
    public static JsonObject page(JsonArray all, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        JsonArray data = new JsonArray();
        if (pageSize <= 0) {
            data.addAll(all);
        } else {
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                data.add(all.get(i));
            }
        }
        JsonObject o = ok("成功", data);
        o.addProperty("total", all.size());
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    /** 一个元素的数组 */
    public static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** 字段的字符串值（数字也转成字符串），没有或 null 时为 "" */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    public static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    public static long lng(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 两位小数的金额 */
    public static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** db 顶层的数组，没有时建一个空的 */
    public static JsonArray arr(JsonObject db, String key) {
        if (!db.has(key) || !db.get(key).isJsonArray()) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** 数组中 key 字段等于 value（按字符串比较）的第一个对象，没有为 null */
    public static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) {
            return null;
        }
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** 数组中满足条件的对象 */
    public static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (p.test(e.getAsJsonObject())) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    public static JsonArray toArray(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** 删除数组中 key 字段等于 value 的对象，返回删掉的个数 */
    public static int remove(JsonArray a, String key, String value) {
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(str(a.get(i).getAsJsonObject(), key))) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** 新的编号：db 里 "seq" 对象中 name 计数加一（从 1000 起） */
    public static String nextId(JsonObject db, String name) {
        if (!db.has("seq")) {
            db.add("seq", new JsonObject());
        }
        JsonObject seq = db.getAsJsonObject("seq");
        long n = seq.has(name) ? seq.get(name).getAsLong() + 1 : 1000;
        seq.addProperty(name, n);
        return String.valueOf(n);
    }

    /** 复制对象，只留下列出的字段（没有的字段不出现） */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }
}
