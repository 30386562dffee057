// Stand-in for the content-platform SDK class CommonRequest: answers from the bundled catalog.json instead of the network.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2List;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The requests of the content platform that the app makes, answered from a small catalog
 * ({@code catalog.json} beside this class, read once from the class path) by the request map's
 * values. Every request is worked out at once on the calling thread; its one callback, success or
 * error, is then posted to the Android main thread (tests idle the main looper to receive it).
 * Each call builds fresh model objects, so callers may change what they get.
 *
 * <p>Catalog numbering: album ids are {@code categoryId*1000+k}; track N (1-based) of an album has
 * id {@code albumId*100+N} and the title {@code "<prefix> 第N集"}.
 */
public final class CommonRequest {

    /** A parameter is missing, not a number, or out of range (e.g. page &lt; 1). */
    public static final int ERROR_PARAM = 1001;
    /** The album asked for by getTracks does not exist. */
    public static final int ERROR_NOT_FOUND = 1002;
    /** catalog.json could not be read or is inconsistent. */
    public static final int ERROR_CATALOG = 1003;

    private static final String CATALOG_FILE = "catalog.json";
    /** Track id = album id * TRACK_ID_FACTOR + episode number, so an album holds at most 99 tracks. */
    private static final int TRACK_ID_FACTOR = 100;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Days between two episodes of an album; the last episode carries the album's updatedAt. */
    private static final int DAYS_BETWEEN_EPISODES = 7;
    private static final int DEFAULT_COUNT = 20;

    private static final Object LOCK = new Object();
    private static Catalog catalog;
    private static String catalogError;

    private CommonRequest() {
    }

    // ------------------------------------------------------------------------------------------
    // Requests

    /**
     * Banners of {@code category_id} (required; 0 is the home page). A category without banners
     * gives an empty list.
     */
    public static void getCategoryBannersV2(final Map<String, String> params,
                                            IDataCallBack<BannerV2List> callback) {
        answer(callback, new Work<BannerV2List>() {
            @Override
            public BannerV2List run(Catalog c, Map<String, String> p) throws RequestError {
                int categoryId = intParam(p, "category_id", null, 0);
                List<BannerV2> result = new ArrayList<>();
                for (BannerEntry b : c.banners) {
                    if (b.categoryId == categoryId) {
                        result.add(toBanner(b));
                    }
                }
                return new BannerV2List(result);
            }
        }, params);
    }

    /**
     * Albums of {@code category_id} (required; 0 means every category, the "hot" list), ordered by
     * {@code calc_dimension} (2 = newest first, anything else = most played first), one page of
     * {@code count} (default 20) albums at the 1-based {@code page} (default 1). {@code tag_name}
     * is accepted and ignored: the catalog has no tags.
     *
     * <p>The catalog is far smaller than the platform's, where every category has hundreds of
     * pages, and the app asks for random and endless pages. So pages wrap around the category's
     * list instead of running out: page p starts at index {@code ((p-1)*count) mod size} and takes
     * {@code min(count, size)} albums, continuing from the start of the list when it reaches the
     * end. A category with no albums gives an empty list.
     */
    public static void getAlbumList(final Map<String, String> params, IDataCallBack<AlbumList> callback) {
        answer(callback, new Work<AlbumList>() {
            @Override
            public AlbumList run(Catalog c, Map<String, String> p) throws RequestError {
                int categoryId = intParam(p, "category_id", null, 0);
                int page = intParam(p, "page", 1, 1);
                int count = intParam(p, "count", DEFAULT_COUNT, 1);
                String dimension = p.get("calc_dimension");

                List<AlbumEntry> pool = new ArrayList<>();
                for (AlbumEntry a : c.albums) {
                    if (categoryId == 0 || a.categoryId == categoryId) {
                        pool.add(a);
                    }
                }
                Collections.sort(pool, "2".equals(dimension == null ? null : dimension.trim())
                        ? NEWEST_FIRST : MOST_PLAYED_FIRST);

                List<Album> result = new ArrayList<>();
                int size = pool.size();
                if (size > 0) {
                    int start = (int) (((long) (page - 1) * count) % size);
                    int n = Math.min(count, size);
                    for (int i = 0; i < n; i++) {
                        result.add(toAlbum(pool.get((start + i) % size)));
                    }
                }
                return new AlbumList(result);
            }
        }, params);
    }

    /**
     * Albums whose title or intro contains the word {@code q} (required, not blank; case is
     * ignored). Exact title matches come first, then title matches, then intro matches, each
     * group most played first. Paged by {@code count} (default 20) and {@code page} (default 1),
     * without wrapping: nothing matching, or a page past the end, gives an empty list.
     */
    public static void getSearchedAlbums(final Map<String, String> params,
                                         IDataCallBack<SearchAlbumList> callback) {
        answer(callback, new Work<SearchAlbumList>() {
            @Override
            public SearchAlbumList run(Catalog c, Map<String, String> p) throws RequestError {
                String q = p.get("q");
                if (q == null || q.trim().isEmpty()) {
                    throw new RequestError(ERROR_PARAM, "q is missing");
                }
                int count = intParam(p, "count", DEFAULT_COUNT, 1);
                int page = intParam(p, "page", 1, 1);
                final String word = q.trim().toLowerCase(Locale.ROOT);

                List<AlbumEntry> exact = new ArrayList<>();
                List<AlbumEntry> inTitle = new ArrayList<>();
                List<AlbumEntry> inIntro = new ArrayList<>();
                for (AlbumEntry a : c.albums) {
                    String title = a.title == null ? "" : a.title.toLowerCase(Locale.ROOT);
                    String intro = a.intro == null ? "" : a.intro.toLowerCase(Locale.ROOT);
                    if (title.trim().equals(word)) {
                        exact.add(a);
                    } else if (title.contains(word)) {
                        inTitle.add(a);
                    } else if (intro.contains(word)) {
                        inIntro.add(a);
                    }
                }
                Collections.sort(exact, MOST_PLAYED_FIRST);
                Collections.sort(inTitle, MOST_PLAYED_FIRST);
                Collections.sort(inIntro, MOST_PLAYED_FIRST);
                List<AlbumEntry> hits = new ArrayList<>(exact);
                hits.addAll(inTitle);
                hits.addAll(inIntro);

                List<Album> result = new ArrayList<>();
                long from = (long) (page - 1) * count;
                for (long i = from; i < hits.size() && i < from + count; i++) {
                    result.add(toAlbum(hits.get((int) i)));
                }
                return new SearchAlbumList(result);
            }
        }, params);
    }

    /**
     * One page of the tracks of {@code album_id} (required; an unknown album reports
     * {@link #ERROR_NOT_FOUND}): {@code count} (default 20) tracks of the 1-based {@code page}
     * (default 1), in episode order for {@code sort} "asc" (the default) or reversed for "desc".
     * A page past the last track gives an empty list.
     */
    public static void getTracks(final Map<String, String> params, IDataCallBack<TrackList> callback) {
        answer(callback, new Work<TrackList>() {
            @Override
            public TrackList run(Catalog c, Map<String, String> p) throws RequestError {
                long albumId = longParam(p, "album_id");
                int page = intParam(p, "page", 1, 1);
                int count = intParam(p, "count", DEFAULT_COUNT, 1);
                String sort = p.get("sort") == null ? "asc" : p.get("sort").trim().toLowerCase(Locale.ROOT);
                if (!"asc".equals(sort) && !"desc".equals(sort)) {
                    throw new RequestError(ERROR_PARAM, "sort must be asc or desc: " + p.get("sort"));
                }
                AlbumEntry album = c.albumsById.get(albumId);
                if (album == null) {
                    throw new RequestError(ERROR_NOT_FOUND, "no album " + albumId);
                }

                int total = trackCount(album);
                List<Track> result = new ArrayList<>();
                long from = (long) (page - 1) * count;
                for (long i = from; i < total && i < from + count; i++) {
                    int episode = "asc".equals(sort) ? (int) i + 1 : total - (int) i;
                    result.add(toTrack(album, episode));
                }
                return new TrackList(result);
            }
        }, params);
    }

    /**
     * The albums of the comma-separated {@code ids} (required), in the order asked. Ids that are
     * not in the catalog are left out; an id that is not a number is an error.
     */
    public static void getBatch(final Map<String, String> params, IDataCallBack<BatchAlbumList> callback) {
        answer(callback, new Work<BatchAlbumList>() {
            @Override
            public BatchAlbumList run(Catalog c, Map<String, String> p) throws RequestError {
                List<Album> result = new ArrayList<>();
                for (long id : idsParam(p)) {
                    AlbumEntry a = c.albumsById.get(id);
                    if (a != null) {
                        result.add(toAlbum(a));
                    }
                }
                return new BatchAlbumList(result);
            }
        }, params);
    }

    /**
     * The tracks of the comma-separated track {@code ids} (required), in the order asked, each
     * with {@link Track#getAlbum()} naming its album. Unknown ids are left out.
     */
    public static void getBatchTracks(final Map<String, String> params,
                                      IDataCallBack<BatchTrackList> callback) {
        answer(callback, new Work<BatchTrackList>() {
            @Override
            public BatchTrackList run(Catalog c, Map<String, String> p) throws RequestError {
                List<Track> result = new ArrayList<>();
                for (long id : idsParam(p)) {
                    AlbumEntry a = c.albumsById.get(id / TRACK_ID_FACTOR);
                    int episode = (int) (id % TRACK_ID_FACTOR);
                    if (a != null && episode >= 1 && episode <= trackCount(a)) {
                        result.add(toTrack(a, episode));
                    }
                }
                return new BatchTrackList(result);
            }
        }, params);
    }

    // ------------------------------------------------------------------------------------------
    // Building model objects from catalog entries

    private static Album toAlbum(AlbumEntry e) {
        Album a = new Album();
        a.setId(e.id);
        a.setCategoryId(e.categoryId);
        a.setAlbumTitle(e.title);
        a.setAlbumIntro(e.intro);
        a.setCoverUrlLarge(e.cover);
        a.setPlayCount(e.playCount);
        a.setUpdatedAt(e.updatedAt);
        a.setIncludeTrackCount(trackCount(e));
        if (e.announcer != null) {
            a.setAnnouncer(new Announcer(e.announcer.nickname, e.announcer.avatar));
        }
        return a;
    }

    /**
     * Episode {@code n} (1-based) of an album. Its numbers are derived from the album's: the
     * duration varies around the file's {@code duration} (seconds) by up to a minute, episodes
     * came out {@value #DAYS_BETWEEN_EPISODES} days apart ending at the album's updatedAt, and
     * later episodes were played less.
     */
    private static Track toTrack(AlbumEntry a, int n) {
        int count = trackCount(a);
        Track t = new Track();
        t.setDataId(a.id * TRACK_ID_FACTOR + n);
        t.setTrackTitle(a.tracks.prefix + " 第" + n + "集");
        t.setDuration(Math.max(30, a.tracks.duration + (n * 37) % 121 - 60));
        t.setPlayCount(a.playCount / (count + n));
        t.setUpdatedAt(a.updatedAt - (long) (count - n) * DAYS_BETWEEN_EPISODES * DAY_MS);
        t.setAlbum(new SubordinatedAlbum(a.id, a.title));
        return t;
    }

    private static BannerV2 toBanner(BannerEntry e) {
        BannerV2 b = new BannerV2();
        b.setBannerUrl(e.url);
        b.setBannerContentType(e.type);
        b.setAlbumId(e.albumId);
        b.setTrackId(e.trackId);
        return b;
    }

    private static int trackCount(AlbumEntry a) {
        return a.tracks == null ? 0 : a.tracks.count;
    }

    private static final Comparator<AlbumEntry> MOST_PLAYED_FIRST = new Comparator<AlbumEntry>() {
        @Override
        public int compare(AlbumEntry x, AlbumEntry y) {
            int r = Long.compare(y.playCount, x.playCount);
            return r != 0 ? r : Long.compare(x.id, y.id);
        }
    };

    private static final Comparator<AlbumEntry> NEWEST_FIRST = new Comparator<AlbumEntry>() {
        @Override
        public int compare(AlbumEntry x, AlbumEntry y) {
            int r = Long.compare(y.updatedAt, x.updatedAt);
            return r != 0 ? r : Long.compare(x.id, y.id);
        }
    };

    // ------------------------------------------------------------------------------------------
    // Request parameters

    /**
     * The int value of {@code key}. Missing: {@code def}, or an error when def is null. Not a
     * number, or below {@code min}: an error.
     */
    private static int intParam(Map<String, String> p, String key, Integer def, int min) throws RequestError {
        String v = p.get(key);
        if (v == null) {
            if (def == null) {
                throw new RequestError(ERROR_PARAM, key + " is missing");
            }
            return def;
        }
        int value;
        try {
            value = Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new RequestError(ERROR_PARAM, key + " is not a number: " + v);
        }
        if (value < min) {
            throw new RequestError(ERROR_PARAM, key + " must be at least " + min + ": " + v);
        }
        return value;
    }

    private static long longParam(Map<String, String> p, String key) throws RequestError {
        String v = p.get(key);
        if (v == null) {
            throw new RequestError(ERROR_PARAM, key + " is missing");
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new RequestError(ERROR_PARAM, key + " is not a number: " + v);
        }
    }

    /** The comma-separated numbers of "ids"; at least one is required. */
    private static List<Long> idsParam(Map<String, String> p) throws RequestError {
        String v = p.get("ids");
        List<Long> ids = new ArrayList<>();
        if (v != null) {
            for (String part : v.split(",")) {
                String s = part.trim();
                if (s.isEmpty()) {
                    continue;
                }
                try {
                    ids.add(Long.parseLong(s));
                } catch (NumberFormatException e) {
                    throw new RequestError(ERROR_PARAM, "ids holds a non-number: " + s);
                }
            }
        }
        if (ids.isEmpty()) {
            throw new RequestError(ERROR_PARAM, "ids is missing");
        }
        return ids;
    }

    // ------------------------------------------------------------------------------------------
    // Answering on the main thread

    private interface Work<T> {
        T run(Catalog catalog, Map<String, String> params) throws RequestError;
    }

    private static final class RequestError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        RequestError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static <T> void answer(final IDataCallBack<T> callback, Work<T> work, Map<String, String> params) {
        T result;
        int code = 0;
        String message = null;
        try {
            Map<String, String> p = params == null ? new HashMap<String, String>() : params;
            result = work.run(catalog(), p);
        } catch (RequestError e) {
            result = null;
            code = e.code;
            message = e.getMessage();
        }
        if (callback == null) {
            return;
        }
        final T success = result;
        final int errorCode = code;
        final String errorMessage = message;
        // A Handler is made per call, not held in a static field, so that loading this class
        // does not need a main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorMessage == null) {
                    callback.onSuccess(success);
                } else {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // The catalog

    /** The loaded catalog; a load failure is remembered and reported by every request. */
    private static Catalog catalog() throws RequestError {
        synchronized (LOCK) {
            if (catalog == null && catalogError == null) {
                try {
                    catalog = load();
                } catch (Exception e) {
                    catalogError = CATALOG_FILE + ": " + e;
                }
            }
            if (catalogError != null) {
                throw new RequestError(ERROR_CATALOG, catalogError);
            }
            return catalog;
        }
    }

    private static Catalog load() throws Exception {
        InputStream in = CommonRequest.class.getResourceAsStream(CATALOG_FILE);
        if (in == null) {
            throw new IllegalStateException("not on the class path next to " + CommonRequest.class.getName());
        }
        Catalog c;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            c = new Gson().fromJson(reader, Catalog.class);
        }
        if (c == null || c.albums == null) {
            throw new IllegalStateException("no albums");
        }
        if (c.banners == null) {
            c.banners = new ArrayList<>();
        }
        c.albumsById = new LinkedHashMap<>();
        for (AlbumEntry a : c.albums) {
            if (a.title == null || a.tracks == null || a.tracks.prefix == null
                    || a.tracks.count < 0 || a.tracks.count >= TRACK_ID_FACTOR) {
                throw new IllegalStateException("album " + a.id + " lacks a title or a valid tracks entry");
            }
            if (c.albumsById.put(a.id, a) != null) {
                throw new IllegalStateException("album id " + a.id + " appears twice");
            }
        }
        return c;
    }

    /** The shape of catalog.json, as Gson reads it. */
    private static final class Catalog {
        List<AlbumEntry> albums;
        List<BannerEntry> banners;
        transient Map<Long, AlbumEntry> albumsById;
    }

    private static final class AlbumEntry {
        long id;
        int categoryId;
        String title;
        String intro;
        String cover;
        AnnouncerEntry announcer;
        long playCount;
        /** ms since the epoch */
        long updatedAt;
        TrackSpec tracks;
    }

    private static final class AnnouncerEntry {
        String nickname;
        String avatar;
    }

    /** Tracks "<prefix> 第1集" .. "<prefix> 第<count>集", each about {@code duration} seconds. */
    private static final class TrackSpec {
        String prefix;
        int count;
        int duration;
    }

    private static final class BannerEntry {
        long id;
        int categoryId;
        int type;
        int albumId;
        int trackId;
        String title;
        String url;
    }
}
