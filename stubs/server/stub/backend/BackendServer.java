// Backend stand-in: a working replacement for the app's PHP backend (get-data.php on all nine hosts, plus the
// uploaded files), for the tests and the start command. State is held in memory, seeded from stub.data/seed.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One backend for every host and path: requests are told apart only by their parameters (query string and
 * form body merged). Any other path is a file under the data folder, or 404.
 */
public final class BackendServer {
    /**
     * A JVM-wide system property, so a second start() in the same process, even from another class
     * loader, returns at once.
     */
    private static final String STARTED = "stub.backend.started";
    private static final char[] PASSWORD = "changeit".toCharArray();
    /**
     * serializeNulls keeps null fields, such as a missing user_podium_id, in the JSON as null
     * instead of dropping the key; disableHtmlEscaping leaves characters such as the apostrophe in
     * "Ben's" unescaped.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Insertion order matters: answer() walks these routes in order and uses the first key present
     * in the request.
     */
    private static final Map<String, Function<Map<String, String>, Object>> ROUTES = new LinkedHashMap<>();
    /**
     * load() replaces the whole object, so handlers must read db each time and must not keep lists
     * across a reset.
     */
    private static Data db;

    // ---- state, as in seed.json ----
    static final class Data {
        List<User> users = new ArrayList<>();
        List<Category> podium_categories = new ArrayList<>();
        List<Podium> podiums = new ArrayList<>();
        List<HomeCategory> categories = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Like> likes = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
        List<Watch> history = new ArrayList<>();
        List<Note> notifications = new ArrayList<>();
    }
    /**
     * Accounts made through thirdpartyRegistration get an empty password, which login() always
     * refuses.
     */
    static final class User {
        String id, username, email, password, first_name, last_name, dob, mobile, profile_pic, created;
        String google_token, signed_out, reset_requested;
        boolean signed_in;
    }
    /**
     * A podium's id is its owner's user id; createPodium sets it so, and follow(), notifyPodium()
     * and ownerName() rely on it.
     */
    static final class Podium { String id, name, description, category_id, image, cover_image, created; boolean verified; }
    static final class Category { String id, name; }
    /**
     * keys are extra names under which get_videos_by_category also finds this category.
     */
    static final class HomeCategory { String name, icon, image; List<String> keys = new ArrayList<>(); }
    static final class Video {
        String file, unique_id, title, description, category, owner, uploaded, image;
        int views, downloads;
    }
    /**
     * podium is the id of the podium being told; video is "" for follow notices.
     */
    static final class Note { String podium, type, from_user, video, time; boolean read; }
    record Comment(String video, String user, String text, String time, String timezone) {}
    record Like(String video, String user, String time) {}
    record Follow(String user, String podium, String time) {}
    record Watch(String user, String video, String time) {}

    private BackendServer() {}

    // ---- lifecycle ----
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            // The seed is loaded before the server starts listening, so no request can see a null
            // db.
            load();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            String keystore = System.getProperty("stub.keystore");
            if (keystore == null) throw new IllegalStateException("set -Dstub.keystore to the server's PKCS12 file");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) { ks.load(in, PASSWORD); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            // Four daemon worker threads answer requests and never keep the JVM alive.
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", BackendServer::handle);
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            // join waits until s.start has returned, so the server is listening before STARTED is
            // set and start() returns.
            starter.join();
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Puts the state back to the seed file. */
    public static synchronized void reset() {
        load();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443 (data: " + dataDir() + ")");
        // The latch is never counted down, so main blocks forever; otherwise only daemon threads
        // would remain and the process would exit.
        new CountDownLatch(1).await();
    }

    private static synchronized void load() {
        try {
            db = GSON.fromJson(Files.readString(dataDir().resolve("seed.json")), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path dataDir() {
        // The data folder comes from -Dstub.data, defaulting to stubs/data under the working
        // directory.
        return Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().normalize();
    }

    // ---- HTTP ----
    private static void handle(HttpExchange ex) {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            // Leading slashes are stripped so resolve stays relative; for example
            // "/uploads/office-prank.mp4" becomes uploads/office-prank.mp4 under the data folder,
            // and normalize collapses ".." so the startsWith test below refuses paths that leave
            // it.
            Path file = dataDir().resolve(path.replaceFirst("^/+", "")).normalize();
            // seed.json is never sent as a file, even though it lies in the data folder.
            if (file.startsWith(dataDir()) && Files.isRegularFile(file) && !file.getFileName().toString().equals("seed.json")) {
                String type = Files.probeContentType(file);
                if (type == null) type = URLConnection.guessContentTypeFromName(file.toString());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
            // For example "/missing.png" without parameters gets 404, while "/get-data.php"
            // without parameters falls through and answers "Unknown request".
            if (p.isEmpty() && !path.substring(path.lastIndexOf('/') + 1).startsWith("get-data")) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
                return;
            }
            Object out;
            // Handlers change db freely, so answers run one at a time under the same class lock as
            // start, reset and load.
            synchronized (BackendServer.class) { out = answer(p); }
            if (Boolean.getBoolean("stub.backend.log")) System.out.println("[backend] " + p + " -> " + GSON.toJson(out));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Any exception becomes a 500 with a JSON body of response "0" and the exception
                // text, so the app still gets parsable JSON.
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(obj("response", "0", "message", String.valueOf(e))).getBytes(UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            // Closing in finally ends the exchange on every path, including after a failed 500
            // write.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        // In HttpExchange a length of -1 means no body, while 0 would mean chunked, so HEAD
        // requests and empty bodies both pass -1.
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    /** Query string and x-www-form-urlencoded body, URL-decoded, in one map (the body wins on a clash). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeInto(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // The body is always read, even when its type is not decoded below.
        byte[] body = ex.getRequestBody().readAllBytes();
        // Only a missing or form-encoded Content-Type is decoded, so a JSON body adds no
        // parameters; body pairs go in after the query, so the body wins on a clash.
        if (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) decodeInto(new String(body, UTF_8), p);
        return p;
    }

    private static void decodeInto(String raw, Map<String, String> p) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a key with value "", and empty pairs are skipped:
            // "a=1&&flag" gives {a=1, flag=""}; a repeated key keeps its last value.
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            // A malformed escape such as "%zz" is kept as it arrived instead of failing the
            // request.
            return s;
        }
    }

    // ---- requests: the first flag present picks the answer ----
    static {
        // video_count counts videos whose category equals this category's exact name, as a string.
        ROUTES.put("get_all_category", p -> obj("category", map(db.categories, c -> obj("vb_home_category_name", c.name,
                "vb_category_image_icon", c.icon, "vb_home_category_image", c.image,
                "video_count", String.valueOf(db.videos.stream().filter(v -> v.category.equals(c.name)).count())))));
        // Negated views sort highest first; sorted() is stable, so videos with equal views keep
        // their seed order.
        ROUTES.put("popular_video", p -> obj("popular_data", map(sorted(db.videos, Comparator.comparingInt((Video v) -> -v.views)), BackendServer::row)));
        ROUTES.put("recent_video", p -> obj("video_data", map(newestFirst(db.videos), BackendServer::row)));
        ROUTES.put("get_videos_by_category", BackendServer::videosByCategory);
        ROUTES.put("get_notification_status", BackendServer::notificationStatus);
        ROUTES.put("get_notification", BackendServer::notifications);
        ROUTES.put("user_access", BackendServer::login);
        ROUTES.put("thirdpartyRegistration", BackendServer::thirdParty);
        ROUTES.put("user_registration", BackendServer::register);
        ROUTES.put("forgot_password", BackendServer::forgotPassword);
        ROUTES.put("signout_user", BackendServer::signOut);
        ROUTES.put("program_page", BackendServer::programPage);
        ROUTES.put("suggest_video", BackendServer::suggestions);
        ROUTES.put("get_comments", BackendServer::comments);
        ROUTES.put("insert_comment", BackendServer::insertComment);
        ROUTES.put("like_button", BackendServer::like);
        ROUTES.put("follow", p -> follow(p, true));
        ROUTES.put("unfollow", p -> follow(p, false));
        ROUTES.put("my_podium", BackendServer::podiumPage);
        ROUTES.put("getPodiums", BackendServer::podiums);
        ROUTES.put("get_user_follower", BackendServer::followedPodiums);
        ROUTES.put("liked_videos", BackendServer::likedVideos);
        ROUTES.put("watch_user_history", BackendServer::history);
        ROUTES.put("remove_history", BackendServer::removeHistory);
        ROUTES.put("getPodiumCategory", p -> obj("repsonse", map(db.podium_categories, c -> obj("vb_cat_name", c.name, "vb_cat_id", c.id))));
        ROUTES.put("createPodium", BackendServer::createPodium);
        ROUTES.put("edit_podium", BackendServer::editPodium);
        ROUTES.put("user_profile", BackendServer::profile);
        ROUTES.put("search_video", BackendServer::search);
    }

    /**
     * For example {follow=1, unfollow=1} runs follow, because "follow" comes first in ROUTES;
     * parameters that match no route give "Unknown request".
     */
    static Object answer(Map<String, String> p) {
        for (Map.Entry<String, Function<Map<String, String>, Object>> r : ROUTES.entrySet())
            if (p.containsKey(r.getKey())) return r.getValue().apply(p);
        return obj("response", "0", "message", "Unknown request");
    }

    private static Object videosByCategory(Map<String, String> p) {
        // An empty or missing type never matches, since the loop requires a non-empty key, so it
        // ends in "No such category".
        String key = norm(arg(p, "type_of_category"));
        for (HomeCategory c : db.categories) {
            // Names and alias keys are compared after norm(), so "tv_shows" finds a category named
            // "TV Shows".
            if (!key.isEmpty() && (norm(c.name).equals(key) || c.keys.stream().anyMatch(k -> norm(k).equals(key)))) {
                List<Video> vs = db.videos.stream().filter(v -> v.category.equals(c.name)).collect(Collectors.toList());
                return obj("category", c.name, "data", map(newestFirst(vs), BackendServer::row));
            }
        }
        return obj("response", "0", "message", "No such category");
    }

    private static Object notificationStatus(Map<String, String> p) {
        // user_id is preferred and login_user_id is the fallback; with neither, the id is "" and
        // no notice matches, so the status is "0".
        String id = arg(p, "user_id").isEmpty() ? arg(p, "login_user_id") : arg(p, "user_id");
        long unread = db.notifications.stream().filter(n -> n.podium.equals(id) && !n.read).count();
        return obj("status", unread > 0 ? "1" : "0", "notification_count", String.valueOf(unread));
    }

    private static Object notifications(Map<String, String> p) {
        String id = arg(p, "login_user_id");
        List<Note> mine = db.notifications.stream().filter(n -> n.podium.equals(id))
                .sorted(Comparator.comparing((Note n) -> instant(n.time)).reversed()).collect(Collectors.toList());
        List<Object> rows = map(mine, n -> {
            User from = user(n.from_user);
            Video v = video(n.video);
            String who = from == null ? "Someone" : from.username;
            // Any type other than follow or like is worded as a comment.
            String text = switch (n.type) {
                case "follow" -> who + " started following your podium";
                case "like" -> who + " liked your video " + (v == null ? "" : v.title);
                default -> who + " commented on your video " + (v == null ? "" : v.title);
            };
            Podium fp = from == null ? null : podium(from.id);
            // The image is the sender's podium image, else the sender's profile picture, else "".
            return obj("notification_content", text, "notification_type", n.type, "time_diff", ago(n.time),
                    "podium_image", fp != null ? fp.image : from != null ? from.profile_pic : "",
                    "VideoUniqueId", v == null ? "" : v.file, "Uniqueid", v == null ? "" : v.unique_id,
                    "is_read", n.read ? "1" : "0");
        });
        // Notices are marked read after the rows are built, so is_read shows the state before this
        // call, and a later get_notification_status counts them as read.
        mine.forEach(n -> n.read = true);
        return obj("response", rows);
    }

    private static Object login(Map<String, String> p) {
        // The name is trimmed but the password is taken exactly as sent.
        String name = arg(p, "username"), password = p.getOrDefault("password", "");
        // Matches username or email, ignoring case; on several matches the first in seed order is
        // used.
        User u = db.users.stream().filter(x -> x.username.equalsIgnoreCase(name) || x.email.equalsIgnoreCase(name)).findFirst().orElse(null);
        if (u == null || u.password == null || u.password.isEmpty() || !u.password.equals(password))
            return obj("user_login", "0", "message", "User name or password incorrect");
        u.signed_in = true;
        Podium pd = podium(u.id);
        return obj("user_login", "1", "message", "Login successful", "vb_user_id", u.id, "vb_username", u.username,
                "user_podium_id", pd == null ? null : pd.id, "user_podium_name", pd == null ? null : pd.name,
                "user_podium_description", pd == null ? null : pd.description);
    }

    private static Object thirdParty(Map<String, String> p) {
        String email = arg(p, "vb_email_id");
        if (email.isEmpty()) return obj("repsonse", obj("user_registration_status", "0", "message", "Email id is required"));
        User u = db.users.stream().filter(x -> x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (u != null) {
            u.signed_in = true;
            Podium pd = podium(u.id);
            // An email that is already registered signs that user in and returns status "0"
            // together with the user id and podium id.
            return obj("repsonse", obj("user_registration_status", "0", "message", "Email id is already registerd.",
                    "user_id", u.id, "user_podium_id", pd == null ? null : pd.id));
        }
        // The username comes from the part of the email before '@' with other characters removed;
        // without '@' the part is empty.
        String base = email.substring(0, Math.max(0, email.indexOf('@'))).replaceAll("[^A-Za-z0-9_.]", "");
        // An empty or taken base gets the next id appended: if "dora" exists and the highest id is
        // 4, the new user is "dora5" with id "5", and "@x.org" alone gives username "5".
        u = newUser(base.isEmpty() || userByName(base) != null ? base + nextId(db.users.stream().map(x -> x.id)) : base,
                email, "", arg(p, "vb_user_first_name"), arg(p, "vb_user_last_name"));
        u.dob = arg(p, "vb_dob");
        u.google_token = arg(p, "googleAuthenticationusertoken");
        u.signed_in = true;
        return obj("repsonse", obj("user_registration_status", "1", "message", "Registration successful",
                "user_id", u.id, "user_podium_id", null));
    }

    private static Object register(Map<String, String> p) {
        String name = arg(p, "vb_username"), email = arg(p, "vb_email_id"), password = arg(p, "vb_password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) return obj("response", "0", "message", "All fields are required");
        // The length check comes after the empty check, so "abc" gets the four-character message.
        if (password.length() < 4) return obj("response", "0", "message", "Password must have at least 4 characters");
        // Both names are checked against both usernames and emails, so a username equal to
        // someone's email is also refused.
        if (taken(name) || taken(email))
            return obj("response", "0", "message", "User name or email already registered");
        User u = newUser(name, email, password, arg(p, "vb_user_first_name"), arg(p, "vb_user_last_name"));
        return obj("response", "1", "message", "Registration successful", "user_id", u.id);
    }

    private static Object forgotPassword(Map<String, String> p) {
        String email = arg(p, "email_id");
        // An empty email never matches, even a user whose email is "".
        User u = db.users.stream().filter(x -> !email.isEmpty() && x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (u == null) return obj("response", "0", "message", "Invalid User");
        u.reset_requested = now();
        return obj("response", "1", "message", "Change Password has been sent to your email");
    }

    private static Object signOut(Map<String, String> p) {
        User u = user(arg(p, "user_id"));
        if (u == null) return obj("repsonse", "0", "message", "Unknown user");
        u.signed_in = false;
        u.signed_out = now();
        return obj("repsonse", "1", "message", "You have signed out");
    }

    private static Object programPage(Map<String, String> p) {
        Video v = video(arg(p, "video_id"));
        if (v == null) return obj("response", "0", "message", "Video not found");
        // A view is counted whenever who_is_watching is sent, even for an unknown watcher; history
        // is kept only for a known user.
        if (p.containsKey("who_is_watching")) {
            v.views++;
            User w = user(arg(p, "who_is_watching"));
            if (w != null) {
                // Removing first keeps one history entry per user and video, now moved to the
                // newest time.
                db.history.removeIf(h -> h.user().equals(w.id) && h.video().equals(v.unique_id));
                db.history.add(new Watch(w.id, v.unique_id, now()));
            }
        }
        Podium pd = podium(v.owner);
        // With no user_id the viewer is "", so user_follower and user_like are "0".
        String viewer = arg(p, "user_id");
        return obj("program_data", obj("datediff", ago(v.uploaded), "vb_user_id_video", v.owner,
                "vb_video_description", v.description, "vb_video_title", v.title, "vb_video_image", v.image,
                "vb_video", v.file, "vb_video_unique_id", v.unique_id,
                "followers_count", String.valueOf(followers(v.owner)), "download_data", String.valueOf(v.downloads),
                "like_count", String.valueOf(likes(v)), "vb_video_view_data", String.valueOf(v.views),
                "vb_video_by", ownerName(v), "comment_count", String.valueOf(db.comments.stream().filter(c -> c.video().equals(v.unique_id)).count()),
                "podium_is_verify", verified(v.owner), "user_follower", follows(viewer, v.owner) ? "1" : "0",
                "user_like", db.likes.stream().anyMatch(l -> l.video().equals(v.unique_id) && l.user().equals(viewer)) ? "1" : "0",
                "podium_image_url", pd != null ? pd.image : user(v.owner) != null ? user(v.owner).profile_pic : ""));
    }

    private static Object suggestions(Map<String, String> p) {
        Video v = video(arg(p, "video_id"));
        String cat = v == null ? "" : v.category;
        List<Video> others = sorted(db.videos.stream().filter(x -> x != v).collect(Collectors.toList()),
                Comparator.comparing((Video x) -> !x.category.equals(cat)).thenComparingInt(x -> -x.views));
        // video_like_data is sent as a number, while views are strings as in row().
        return obj("suggestion", map(others, x -> {
            Map<String, Object> r = row(x);
            r.put("video_podium_name", ownerName(x));
            r.put("video_like_data", likes(x));
            r.put("podium_is_verify", verified(x.owner));
            return r;
        }));
    }

    private static Object comments(Map<String, String> p) {
        Video v = video(arg(p, "video_id"));
        // An unknown video gives an empty list, so the lambda below, which reads v.file, only runs
        // when v is not null.
        List<Comment> cs = db.comments.stream().filter(c -> v != null && c.video().equals(v.unique_id))
                .sorted(Comparator.comparing((Comment c) -> instant(c.time())).reversed()).collect(Collectors.toList());
        return obj("program_data_comments", map(cs, c -> {
            User u = user(c.user());
            return obj("vb_user_id", c.user(), "vb_user_profile_pic", u == null ? "" : u.profile_pic,
                    "vb_username", u == null ? "" : u.username, "vb_comment_date", ago(c.time()), "vb_comment", c.text(),
                    "vb_video", v.file, "vb_video_unique_id", v.unique_id);
        }));
    }

    private static Object insertComment(Map<String, String> p) {
        Video v = video(arg(p, "running_video_id"));
        User u = user(arg(p, "login_user_id"));
        String text = arg(p, "comment_message");
        // A missing video, an unknown user or empty text fails, and nothing is stored.
        if (v == null || u == null || text.isEmpty()) return obj("message", obj("message", "failed"));
        db.comments.add(new Comment(v.unique_id, u.id, text, now(), arg(p, "timezone_add_comment")));
        notifyPodium(v.owner, "comment", u.id, v.unique_id);
        return obj("message", obj("message", "success"));
    }

    private static Object like(Map<String, String> p) {
        Video v = video(arg(p, "video_unique_id"));
        User u = user(arg(p, "user_id"));
        // Unknown users get like_status "2"; the count is that of the video when it exists and 0
        // otherwise.
        if (v == null || u == null)
            return obj("like_status", "2", "message", "Please log in to like videos", "total_like_count", v == null ? 0 : likes(v));
        // removeIf reports whether a like existed, which makes this one call a toggle: unlike when
        // it existed, like and notify when it did not.
        boolean had = db.likes.removeIf(l -> l.video().equals(v.unique_id) && l.user().equals(u.id));
        if (!had) {
            db.likes.add(new Like(v.unique_id, u.id, now()));
            notifyPodium(v.owner, "like", u.id, v.unique_id);
        }
        return obj("like_status", had ? "0" : "1", "message", had ? "You unliked this video" : "You liked this video",
                "total_like_count", likes(v));
    }

    private static Object follow(Map<String, String> p, boolean on) {
        User u = user(arg(p, "login_user_id"));
        Podium pd = podium(arg(p, "podium_id"));
        // The count is taken before any change, so error answers report the current total.
        int count = pd == null ? 0 : followers(pd.id);
        if (u == null || pd == null) return obj("response", "0", "message", "Unknown user or podium", "total_follow_count", count);
        // Podium ids equal user ids, so this refuses a user following their own podium.
        if (u.id.equals(pd.id)) return obj("response", "0", "message", "You cannot follow your own podium", "total_follow_count", count);
        // Following twice or unfollowing when not following answers "2" and changes nothing.
        if (follows(u.id, pd.id) == on)
            return obj("response", "2", "message", on ? "Already following" : "Not following", "total_follow_count", count);
        if (on) {
            db.follows.add(new Follow(u.id, pd.id, now()));
            notifyPodium(pd.id, "follow", u.id, "");
        } else {
            // Unfollow drops the follow record only; any follow notice already sent stays.
            db.follows.removeIf(f -> f.user().equals(u.id) && f.podium().equals(pd.id));
        }
        return obj("response", "1", "message", (on ? "You now follow " : "You no longer follow ") + pd.name,
                "total_follow_count", followers(pd.id));
    }

    private static Object podiumPage(Map<String, String> p) {
        // podium_user_id is the podium's id, which is also its owner's user id.
        Podium pd = podium(arg(p, "podium_user_id"));
        if (pd == null) return obj("response", "0", "message", "No podium");
        List<Video> vs = db.videos.stream().filter(v -> v.owner.equals(pd.id)).collect(Collectors.toList());
        return obj("podium_id", pd.id, "podium_name", pd.name, "podium_description", pd.description,
                "podium_category", categoryName(pd.category_id), "podium_is_verify", verified(pd.id),
                "podium_followers", followers(pd.id), "podium_image", pd.image, "podium_cover_image", pd.cover_image,
                "podium_video", map(newestFirst(vs), BackendServer::row));
    }

    private static Object podiums(Map<String, String> p) {
        // user_id wins over login_user_id; an anonymous viewer gets follow_button "0" on every
        // podium.
        String viewer = arg(p, "user_id").isEmpty() ? arg(p, "login_user_id") : arg(p, "user_id");
        return obj("Podiums_data", map(db.podiums, pd -> obj("podium_user_id", pd.id, "podium_name", pd.name,
                "podium_description", pd.description, "followers_data", String.valueOf(followers(pd.id)),
                "follow_button", follows(viewer, pd.id) ? "1" : "0", "podium_is_verify", verified(pd.id),
                "podium_cover_image", pd.cover_image, "podium_image", pd.image)));
    }

    private static Object followedPodiums(Map<String, String> p) {
        String id = arg(p, "user_id");
        // Most recent follow first; follows of a podium that no longer exists are dropped.
        List<Podium> ps = db.follows.stream().filter(f -> f.user().equals(id))
                .sorted(Comparator.comparing((Follow f) -> instant(f.time())).reversed())
                .map(f -> podium(f.podium())).filter(x -> x != null).collect(Collectors.toList());
        return obj("follower_details", map(ps, pd -> obj("podium_name", pd.name, "podium_user_id", pd.id,
                "podium_image", pd.image, "podium_description", pd.description, "followers_data", String.valueOf(followers(pd.id)))));
    }

    private static Object likedVideos(Map<String, String> p) {
        String id = arg(p, "user_id");
        // Most recent like first; likes of unknown videos are dropped.
        return obj("liked_videos", map(db.likes.stream().filter(l -> l.user().equals(id))
                .sorted(Comparator.comparing((Like l) -> instant(l.time())).reversed())
                .map(l -> video(l.video())).filter(v -> v != null).collect(Collectors.toList()), BackendServer::row));
    }

    private static Object history(Map<String, String> p) {
        String id = arg(p, "user_id");
        // Most recent watch first, one entry per video since programPage replaces older ones.
        return obj("data", map(db.history.stream().filter(h -> h.user().equals(id))
                .sorted(Comparator.comparing((Watch h) -> instant(h.time())).reversed())
                .map(h -> video(h.video())).filter(v -> v != null).collect(Collectors.toList()), BackendServer::row));
    }

    private static Object removeHistory(Map<String, String> p) {
        // This route reads the user from "UserId", spelled with capitals, unlike the others.
        User u = user(arg(p, "UserId"));
        if (u == null) return obj("response", "Unknown user");
        db.history.removeIf(h -> h.user().equals(u.id));
        return obj("response", "Watch history removed");
    }

    private static Object createPodium(Map<String, String> p) {
        User u = user(arg(p, "podium_user_id"));
        String name = arg(p, "podium_name");
        // A user may own only one podium, because its id is the user's id.
        if (u == null || name.isEmpty() || podium(u.id) != null) return obj("repsonse", obj("status", "0",
                "message", u == null ? "Unknown user" : name.isEmpty() ? "Podium name is required" : "You already have a podium"));
        Podium pd = new Podium();
        pd.id = u.id;
        pd.name = name;
        pd.description = arg(p, "podium_description");
        // The category is stored as the id sent; podiumPage turns it into a name, giving "" for an
        // unknown id.
        pd.category_id = arg(p, "podium_category_data");
        // Image paths are built from the username and are not checked against files in the data
        // folder.
        pd.image = "images/podiums/" + u.username + ".jpg";
        pd.cover_image = "images/podiums/" + u.username + "-cover.jpg";
        pd.created = now();
        db.podiums.add(pd);
        return obj("repsonse", obj("status", "1", "message", "Podium created", "user_podium_id", pd.id,
                "podium_name", pd.name, "podium_description", pd.description));
    }

    private static Object editPodium(Map<String, String> p) {
        Podium pd = podium(arg(p, "podium_id"));
        if (pd == null) return obj("response", "0", "message", "No such podium");
        if (arg(p, "podium_name").isEmpty()) return obj("response", "0", "message", "Podium name is required");
        pd.name = arg(p, "podium_name");
        // The description changes only when the parameter is sent, so leaving it out keeps the old
        // one while sending it empty clears it.
        if (p.containsKey("podium_description")) pd.description = arg(p, "podium_description");
        return obj("response", "1", "message", "Podium updated", "podium_name", pd.name, "podium_description", pd.description);
    }

    private static Object profile(Map<String, String> p) {
        User u = user(arg(p, "user_id"));
        if (u == null) return obj("response", "0", "message", "Unknown user");
        Podium pd = podium(u.id);
        return obj("user_info", obj("vb_user_id", u.id, "vb_username", u.username, "vb_email_id", u.email,
                "vb_user_first_name", u.first_name, "vb_user_last_name", u.last_name, "vb_dob", u.dob,
                "vb_mobile_no", u.mobile, "vb_user_profile_pic", u.profile_pic, "vb_user_cover_pic", pd == null ? "" : pd.cover_image,
                "vb_user_type", "user", "vb_is_user_verfied", verified(u.id), "vb_user_email_verify", "1",
                "vb_created_date", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(instant(u.created).atOffset(ZoneOffset.UTC)),
                "uploaded_video", String.valueOf(db.videos.stream().filter(v -> v.owner.equals(u.id)).count())));
    }

    private static Object search(Map<String, String> p) {
        String q = arg(p, "keyword").toLowerCase(Locale.ROOT);
        // Case-insensitive substring match on titles only, most viewed first; an empty keyword
        // finds nothing.
        List<Video> hits = db.videos.stream().filter(v -> !q.isEmpty() && v.title.toLowerCase(Locale.ROOT).contains(q))
                .sorted(Comparator.comparingInt((Video v) -> -v.views)).collect(Collectors.toList());
        return obj("search_data", map(hits, BackendServer::row));
    }

    // ---- helpers ----
    private static Map<String, Object> row(Video v) {
        // vb_video and vb_video_id both carry the file path; numbers are sent as strings.
        return obj("vb_video", v.file, "vb_video_id", v.file, "vb_video_unique_id", v.unique_id, "vb_video_title", v.title,
                "vb_video_description", v.description, "vb_video_category", v.category, "vb_user_id_video", v.owner,
                "vb_video_view_data", String.valueOf(v.views), "time_diff", ago(v.uploaded), "vb_video_image", v.image);
    }

    private static void notifyPodium(String podiumId, String type, String fromUser, String videoId) {
        // No notice for a podium that does not exist, or when the owner acts on their own podium.
        if (podium(podiumId) == null || podiumId.equals(fromUser)) return;
        // a repeated like or follow replaces the earlier notice; every comment is a new one
        if (!type.equals("comment")) db.notifications.removeIf(n -> n.podium.equals(podiumId) && n.type.equals(type)
                && n.from_user.equals(fromUser) && n.video.equals(videoId));
        Note n = new Note();
        n.podium = podiumId;
        n.type = type;
        n.from_user = fromUser;
        n.video = videoId;
        n.time = now();
        db.notifications.add(n);
    }

    private static User newUser(String username, String email, String password, String first, String last) {
        User u = new User();
        u.id = nextId(db.users.stream().map(x -> x.id));
        u.username = username;
        u.email = email;
        u.password = password;
        u.first_name = first;
        u.last_name = last;
        u.dob = "";
        u.mobile = "";
        u.profile_pic = "images/users/" + username + ".jpg";
        u.created = now();
        db.users.add(u);
        return u;
    }

    private static String nextId(java.util.stream.Stream<String> ids) {
        // The highest numeric id plus one: ids 1 to 4 give "5", no users give "1", and a
        // non-numeric id throws NumberFormatException.
        return String.valueOf(ids.mapToInt(Integer::parseInt).max().orElse(0) + 1);
    }

    private static User user(String id) { return db.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null); }
    private static boolean taken(String s) { return db.users.stream().anyMatch(u -> u.username.equalsIgnoreCase(s) || u.email.equalsIgnoreCase(s)); }
    private static User userByName(String name) { return db.users.stream().filter(u -> u.username.equalsIgnoreCase(name)).findFirst().orElse(null); }
    private static Podium podium(String id) { return db.podiums.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }
    private static Video video(String id) { return db.videos.stream().filter(v -> v.unique_id.equals(id)).findFirst().orElse(null); }
    private static int likes(Video v) { return (int) db.likes.stream().filter(l -> l.video().equals(v.unique_id)).count(); }
    /**
     * Counts follow records, so the result changes at once on follow and unfollow.
     */
    private static int followers(String podiumId) { return (int) db.follows.stream().filter(f -> f.podium().equals(podiumId)).count(); }
    private static boolean follows(String user, String podiumId) {
        return db.follows.stream().anyMatch(f -> f.user().equals(user) && f.podium().equals(podiumId));
    }
    /**
     * "1" only for an existing podium marked verified; an unknown id gives "0".
     */
    private static String verified(String podiumId) { Podium pd = podium(podiumId); return pd != null && pd.verified ? "1" : "0"; }
    private static String ownerName(Video v) {
        Podium pd = podium(v.owner);
        User u = user(v.owner);
        // Podium name first, then the owner's username, then "" when neither exists.
        return pd != null ? pd.name : u != null ? u.username : "";
    }
    private static String categoryName(String id) {
        return db.podium_categories.stream().filter(c -> c.id.equals(id)).map(c -> c.name).findFirst().orElse("");
    }

    private static List<Video> newestFirst(List<Video> vs) {
        // Newest upload first; a missing upload time counts as the epoch and sorts last.
        return sorted(vs, Comparator.comparing((Video v) -> instant(v.uploaded)).reversed());
    }
    private static <T> List<T> sorted(List<T> xs, Comparator<T> order) { return xs.stream().sorted(order).collect(Collectors.toList()); }
    private static <T> List<Object> map(List<T> xs, Function<T, Object> f) { return xs.stream().map(f).collect(Collectors.toList()); }

    /** A trimmed parameter, "" when absent. */
    private static String arg(Map<String, String> p, String key) { return p.getOrDefault(key, "").trim(); }
    /** Lower case, letters and digits only: "TV Shows", "TV_Shows" and "TVShows" all become "tvshows". */
    private static String norm(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException; LinkedHashMap keeps the JSON
        // keys in the order given.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * ISO-8601 in UTC, the form that instant() reads back.
     */
    private static String now() { return Instant.now().toString(); }

    private static Instant instant(String iso) {
        if (iso == null || iso.isEmpty()) return Instant.EPOCH;
        // A ten-character value is read as a date alone, at midnight UTC; anything else must be a
        // full ISO instant or Instant.parse throws.
        return iso.length() == 10 ? LocalDate.parse(iso).atStartOfDay(ZoneOffset.UTC).toInstant() : Instant.parse(iso);
    }

    /** "just now", "5 minutes ago", "3 days ago", ... from a stored time to now. */
    static String ago(String iso) {
        // Times in the future clamp to 0 and read "just now".
        long s = Math.max(0, Duration.between(instant(iso), Instant.now()).getSeconds());
        String[] units = {"year", "month", "week", "day", "hour", "minute"};
        long[] secs = {365 * 86400L, 30 * 86400L, 7 * 86400L, 86400L, 3600L, 60L};
        for (int i = 0; i < secs.length; i++) {
            // The largest unit that fits wins, with months as 30 days: 90000 s gives "1 day ago",
            // 20 days gives "2 weeks ago", 45 days gives "1 month ago", and 59 s falls through to
            // "just now".
            if (s >= secs[i]) {
                long n = s / secs[i];
                return n + " " + units[i] + (n == 1 ? "" : "s") + " ago";
            }
        }
        return "just now";
    }
}
