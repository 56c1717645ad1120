// Stand-in for the app's backend (scanner API, auth/backend API, DNS-over-HTTPS API) for local runs and tests:
// the made-up stations, places, genres, prices and host names of stations.json, and the feed queries over them.
package scanner.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** The data file, loaded once from the class path; read-only after loading, so safe to share between threads. */
final class StationCatalog {
    static final String RESOURCE = "/scanner/backend/stations.json";
    static final double NEARBY_KM = 200.0;
    private static final DateTimeFormatter ISO_OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    /** One alert as stored: its text and how many hours before "now" it happened. */
    record Alert(String text, double ageHours) {}

    /** One station as stored, with what stays internal (ids, position, zone). */
    record Station(String feedId, String title, String detail, int genreId, String genre, int countryId, int stateId,
                   int countyId, String stateName, String countyName, ZoneId zone, int status, long listeners,
                   int order, boolean active, double lat, double lon, List<Alert> alerts) {}

    final List<Map<String, Object>> countries = new ArrayList<>(); // as served by preload_data
    final List<Map<String, Object>> genres = new ArrayList<>();
    final List<Station> stations = new ArrayList<>();
    final Map<String, Station> byId = new HashMap<>();
    final Map<String, Double> productPrices = new HashMap<>();
    final Map<String, String> hosts = new HashMap<>();

    @SuppressWarnings("unchecked")
    static StationCatalog load() throws IOException {
        String text;
        try (InputStream in = StationCatalog.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException(RESOURCE + " is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonAdapter<Object> adapter = new Moshi.Builder().build().adapter(Object.class);
        Map<String, Object> doc = (Map<String, Object>) adapter.fromJson(text);
        StationCatalog c = new StationCatalog();
        Map<Integer, String> genreNames = new HashMap<>();
        for (Map<String, Object> g : (List<Map<String, Object>>) doc.get("genres")) {
            genreNames.put(num(g.get("id")), (String) g.get("name"));
            c.genres.add(obj("id", num(g.get("id")), "name", g.get("name")));
        }
        Map<Integer, String> stateNames = new HashMap<>(), countyNames = new HashMap<>();
        Map<Integer, ZoneId> zones = new HashMap<>();
        for (Map<String, Object> country : (List<Map<String, Object>>) doc.get("countries")) {
            List<Object> states = new ArrayList<>();
            for (Map<String, Object> state : (List<Map<String, Object>>) country.get("states")) {
                int stateId = num(state.get("id"));
                stateNames.put(stateId, (String) state.get("name"));
                zones.put(stateId, ZoneId.of((String) state.get("zone")));
                List<Object> counties = new ArrayList<>();
                for (Map<String, Object> county : (List<Map<String, Object>>) state.get("counties")) {
                    countyNames.put(num(county.get("id")), (String) county.get("name"));
                    counties.add(obj("id", num(county.get("id")), "name", county.get("name")));
                }
                states.add(obj("id", stateId, "name", state.get("name"), "counties", counties));
            }
            c.countries.add(obj("id", num(country.get("id")), "name", country.get("name"), "states", states));
        }
        for (Map<String, Object> s : (List<Map<String, Object>>) doc.get("stations")) {
            List<Alert> alerts = new ArrayList<>();
            List<Map<String, Object>> raw = (List<Map<String, Object>>) s.get("alerts");
            if (raw != null) {
                for (Map<String, Object> a : raw) {
                    alerts.add(new Alert((String) a.get("alert"), ((Number) a.get("alertAgeHours")).doubleValue()));
                }
            }
            alerts.sort(Comparator.comparingDouble(Alert::ageHours)); // newest first
            int genreId = num(s.get("genreId")), stateId = num(s.get("stateId")), countyId = num(s.get("countyId"));
            Station st = new Station((String) s.get("feedId"), (String) s.get("title"), (String) s.get("detail"),
                    genreId, genreNames.get(genreId), num(s.get("countryId")), stateId, countyId,
                    stateNames.get(stateId), countyNames.get(countyId), zones.getOrDefault(stateId, ZoneId.of("UTC")),
                    num(s.get("status")), ((Number) s.get("listeners")).longValue(), num(s.get("order")),
                    Boolean.TRUE.equals(s.get("active")), ((Number) s.get("lat")).doubleValue(),
                    ((Number) s.get("lon")).doubleValue(), List.copyOf(alerts));
            c.stations.add(st);
            c.byId.put(st.feedId(), st);
        }
        ((Map<String, Object>) doc.get("products")).forEach((k, v) -> c.productPrices.put(k, ((Number) v).doubleValue()));
        ((Map<String, Object>) doc.get("hosts")).forEach((k, v) -> c.hosts.put(k.toLowerCase(Locale.ROOT), (String) v));
        return c;
    }

    /** A JSON object with its keys in the order given: key, value, key, value... */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static int num(Object o) {
        return ((Number) o).intValue();
    }

    /** Form a: the known ones of the given ids, in the order given, each once. */
    List<Station> byIds(String commaSeparated) {
        List<Station> out = new ArrayList<>();
        for (String id : new LinkedHashSet<>(List.of(commaSeparated.split(",")))) {
            Station s = byId.get(id.trim());
            if (s != null) out.add(s);
        }
        return out;
    }

    /** Form b: case-insensitive substring of title, detail, genre, county or state name; blank text finds none. */
    List<Station> search(String text) {
        String q = text.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return new ArrayList<>();
        Predicate<String> has = f -> f != null && f.toLowerCase(Locale.ROOT).contains(q);
        List<Station> out = new ArrayList<>();
        for (Station s : stations) {
            if (has.test(s.title()) || has.test(s.detail()) || has.test(s.genre()) || has.test(s.countyName())
                    || has.test(s.stateName())) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Form c: filters (is_alert, coid, stid, ctid, genre_id, lat+lon within 200 km), then order: nearest first when
     * lat+lon are given, else order_by listener (most first) | name (title A-Z) | none or absent (data-file order).
     */
    List<Station> byOptions(Map<String, String> p) {
        List<Station> out = new ArrayList<>();
        Double lat = dbl(p.get("lat")), lon = dbl(p.get("lon"));
        boolean near = lat != null && lon != null;
        Map<Station, Double> distance = new HashMap<>();
        for (Station s : stations) {
            if ("true".equalsIgnoreCase(p.get("is_alert")) && s.alerts().isEmpty()) continue;
            if (!matches(p.get("coid"), s.countryId()) || !matches(p.get("stid"), s.stateId())
                    || !matches(p.get("ctid"), s.countyId()) || !matches(p.get("genre_id"), s.genreId())) continue;
            if (near) {
                double km = haversineKm(lat, lon, s.lat(), s.lon());
                if (km > NEARBY_KM) continue;
                distance.put(s, km);
            }
            out.add(s);
        }
        String orderBy = p.getOrDefault("order_by", "none");
        if (near) {
            out.sort(Comparator.comparingDouble(distance::get));
        } else if ("listener".equals(orderBy)) {
            out.sort(Comparator.comparingLong(Station::listeners).reversed().thenComparing(Station::feedId));
        } else if ("name".equals(orderBy)) {
            out.sort(Comparator.comparing(Station::title, String.CASE_INSENSITIVE_ORDER));
        }
        return out;
    }

    /** A filter value that is absent or blank lets everything through; otherwise the id must be equal. */
    private static boolean matches(String wanted, int actual) {
        if (wanted == null || wanted.isBlank()) return true;
        try {
            return Integer.parseInt(wanted.trim()) == actual;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Double dbl(String v) {
        if (v == null || v.isBlank()) return null;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** The alert time: now minus its age, in the station's zone, like 2026-12-15T09:30:00-08:00. */
    static String alertAt(Station s, Alert a, Instant now) {
        Instant at = now.minusSeconds(Math.round(a.ageHours() * 3600));
        return ISO_OFFSET.format(at.atZone(s.zone()));
    }

    /** The station as the app's Station model reads it, every key present (null where there is none). */
    static Map<String, Object> toJson(Station s, String baseUrl, Instant now) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feedId", s.feedId());
        m.put("title", s.title());
        m.put("detail", s.detail());
        m.put("genre", s.genre());
        m.put("status", s.status());
        m.put("listeners", s.listeners());
        m.put("order", s.order());
        m.put("active", s.active());
        m.put("isAlert", !s.alerts().isEmpty());
        List<Object> list = null;
        if (!s.alerts().isEmpty()) {
            list = new ArrayList<>();
            for (Alert a : s.alerts()) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("alert", a.text());
                e.put("alertAt", alertAt(s, a, now));
                list.add(e);
            }
        }
        m.put("alert", s.alerts().isEmpty() ? null : s.alerts().get(0).text());
        m.put("alertAt", s.alerts().isEmpty() ? null : alertAt(s, s.alerts().get(0), now));
        m.put("alertList", list);
        m.put("streamUrl", baseUrl + "stream/" + s.feedId());
        return m;
    }
}
