/*
 * Fetches audio content for the app from the Ximalaya open SDK and from the app's own services,
 * and hands each result to a caller-supplied callback. Each SDK method builds a map of string
 * query parameters, sends one asynchronous CommonRequest, logs the reply as JSON through Gson, and
 * passes the unwrapped list to the callback's onNext, or calls onError on failure. Hotwords and
 * recommendations instead go through a service built by ApiService and subscribed through
 * RxManager. The constructor fills the category list once. The two banner methods share
 * mBannerV2List: the no-category one rebuilds it and, if it has fewer than four banners, calls the
 * category one, which copies it and tops it up.
 */
package com.solnodor.bgms_phone.model;

import android.support.annotation.Nullable;

import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.constant.XmlyConfig.CategoryId;
import com.solnodor.bgms_phone.model.bean.XmlyCategory;
import com.solnodor.bgms_phone.model.callback.GetRecommendCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetAlbumIdCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetAlbumsCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetBannerCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetHotwordsCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetTracksCallback;
import com.solnodor.bgms_phone.model.callback.XmlySearchCallback;
import com.solnodor.bgms_phone.model.response.GetRecommendResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.RecommendService;
import com.solnodor.bgms_phone.network.api.XmlyHotwordService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2List;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlyOperation {
    private static final String TAG = XmlyOperation.class.getSimpleName();
    /**
     * Fixed category entries built by init in the constructor, in display order; nothing else in
     * this class changes them.
     */
    private List<XmlyCategory> categories = new ArrayList<>();
    /**
     * Banners kept by the category "0" pass; the category overload reads it as the starting point
     * for its top-up.
     */
    private List<BannerV2> mBannerV2List = new ArrayList<>();

    /**
     * Calls init here, so getCategories already returns the full list right after construction.
     */
    public XmlyOperation() {
        init();
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to it show up in later calls.
     */
    public List<XmlyCategory> getCategories() {
        return categories;
    }

    /**
     * Asks for category "0" banners and keeps only those whose content type is 2 or 3, stopping at
     * four. For example, if six of ten banners match, the loop stops at the fourth match and
     * onNext gets those four without a second request.
     */
    public void getBannersV2(final XmlyGetBannerCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", "0");

        CommonRequest.getCategoryBannersV2(map, new IDataCallBack<BannerV2List>() {
            @Override
            public void onSuccess(@Nullable BannerV2List bannerV2List) {
                // On a null reply neither onNext nor onError runs, so the caller gets no answer at
                // all.
                if (bannerV2List != null) {

                    LogUtil.e(TAG, "getBannersV2 " + new Gson().toJson(bannerV2List.getBannerV2s()));

                    List<BannerV2> bannerV2s = bannerV2List.getBannerV2s();

                    // A new list each time, so the list a caller already holds stays as it is.
                    mBannerV2List = new ArrayList<>();
                    for (BannerV2 banner : bannerV2s) {
                        if (banner.getBannerContentType() == 2 || banner.getBannerContentType() == 3) {
                            mBannerV2List.add(banner);
                            LogUtil.e(TAG, "b2 " + banner.getBannerUrl());
                        }
                        // The check runs after every banner, matching or not, so the loop ends as
                        // soon as the fourth match is added.
                        if (mBannerV2List.size() > 3) {
                            break;
                        }

                    }

                    // Not enough banners here, fill up from category "1"
                    if (mBannerV2List.size() > 3) {
                        callback.onNext(mBannerV2List);
                    } else {
                        getBannersV2(callback, "1");
                    }

                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "getBannersV2 " + code + "," + message);
                // The code and message only reach the log; the callback's onError takes no
                // arguments.
                callback.onError();
            }
        });
    }

    /**
     * Appends to a copy of mBannerV2List taken at the call, so banners kept by the category "0"
     * pass stay in front and another request does not mix into it. The size check runs after each
     * add, so a list that starts with fewer than 4 entries ends with at most 4.
     */
    public void getBannersV2(final XmlyGetBannerCallback callback, String category) {
        final List<BannerV2> bannerList = new ArrayList<>(mBannerV2List);
        Map<String, String> map = new HashMap<>();
        map.put("category_id", category);

        CommonRequest.getCategoryBannersV2(map, new IDataCallBack<BannerV2List>() {
            @Override
            public void onSuccess(@Nullable BannerV2List bannerV2List) {
                if (bannerV2List != null) {

                    LogUtil.e(TAG, "getBannersV2 " + new Gson().toJson(bannerV2List.getBannerV2s()));

                    List<BannerV2> bannerV2s = bannerV2List.getBannerV2s();
                    // Walk the list once, starting at a random position
                    int bannerStartIndex = (int) (bannerV2s.size() * Math.random());

                    for (int i = bannerStartIndex; i < bannerStartIndex + bannerV2s.size(); ++i) {
                        // The modulo wraps i back to the start of the list, so each banner is read
                        // at most once.
                        BannerV2 banner = bannerV2s.get(i%bannerV2s.size());
                        if (banner.getBannerContentType() == 2 || banner.getBannerContentType() == 3) {
                            LogUtil.e(TAG, "b2 " + banner.getBannerUrl());
                            bannerList.add(banner);
                        }
                        if (bannerList.size() > 3) {
                            break;
                        }

                    }
                    // Unlike the first pass, this always calls onNext, even with fewer than four
                    // banners.
                    callback.onNext(bannerList);

                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "getBannersV2 " + code + "," + message);
                callback.onError();
            }
        });
    }

    /**
     * Requests one page of albums in a category, with count albums per page. The category id and
     * numbers are sent as decimal strings, and onNext gets the album list of that page.
     */
    public void getAlbumList(int categoryId, String tag, int page, int count, final XmlyGetAlbumsCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", categoryId + "");
        map.put("calc_dimension", "1"); // 该分类下热门专辑
        map.put("count", count + "");
        map.put("page", page + "");

        // With a null tag the tag_name key is left out, so the request covers the whole category;
        // the overload below depends on this.
        if (tag != null) {
            map.put("tag_name", tag);
        }

        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(@Nullable AlbumList albumList) {
                if (albumList != null) {
                    LogUtil.e(TAG, "getAlbumList " + new Gson().toJson(albumList.getAlbums()));
                    callback.onNext(albumList.getAlbums());
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "getAlbumList " + code + "," + message);
                callback.onError();
            }
        });
    }

    /**
     * The same album request with no tag filter.
     */
    public void getAlbumList(int categoryId, int page, int count, final XmlyGetAlbumsCallback callback) {
        getAlbumList(categoryId, null, page, count, callback);
    }

    /**
     * Sends the query text as given with a fixed count of 50 and no page key, so only the first
     * batch of matches comes back.
     */
    public void getSearchAlbum(String q, final XmlySearchCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("count", "50");
        map.put("q", q);

        CommonRequest.getSearchedAlbums(map, new IDataCallBack<SearchAlbumList>() {
            @Override
            public void onSuccess(@Nullable SearchAlbumList searchAlbumList) {
                if (searchAlbumList != null) {
                    List<Album> albums = searchAlbumList.getAlbums();
                    LogUtil.e(TAG, "getSearchAlbum " + new Gson().toJson(albums));
                    callback.onNext(albums);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "getSearchAlbum " + code + "," + message);
                callback.onError();
            }
        });
    }

    /**
     * Gets hotword strings from the app's own service and passes on at most nine of them, read in
     * list order from a random start and wrapping around the end.
     */
    public void getHotwords(final XmlyGetHotwordsCallback callback) {
        XmlyHotwordService xmlyHotwordService = ApiService.getInstance().initService(XmlyHotwordService.class);
        RxManager.getInstance().doSubscribe(xmlyHotwordService.getHotword(), new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> strings) {
                // Take up to 9 hotwords, starting at a random position in the first half
                int rand = (int) (Math.random() * strings.size() / 2);
                List<String> hotwords = new ArrayList<>();
                // The bound rand plus size, with modulo, reads each position at most once. With 5
                // strings all 5 come back, rotated. With an empty list the loop never runs and
                // onNext gets an empty list.
                for (int i = rand; i < rand + strings.size(); ++i) {
                    hotwords.add(strings.get(i%strings.size()));
                    if (hotwords.size() >= 9) {
                        break;
                    }
                }
                LogUtil.e(TAG, "getHotWords " + new Gson().toJson(hotwords));
                callback.onNext(hotwords);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }

    /**
     * Requests one page of 20 tracks for the album, with the sort value sent unchanged. onNext
     * gets that page's tracks.
     */
    public void getTracks(int categoryId, long albumId, int page, String sort, final XmlyGetTracksCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("album_id",  albumId + "");
        map.put("page", page + "");
        map.put("count", "20");
        map.put("sort", sort);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {
                if (trackList != null) {
                    List<Track> tracks = trackList.getTracks();
                    LogUtil.e(TAG, "getTracks " + new Gson().toJson(tracks));
                    callback.onNext(tracks);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG, "getTracks " + code + "," + message);
                callback.onError();
            }
        });
    }

    /**
     * Sends albumId unchanged as the ids value of a batch request, so onNext gets a list of
     * albums, not a single album.
     */
    public void getAlbum(String albumId, final XmlyGetAlbumsCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", albumId);

        CommonRequest.getBatch(map, new IDataCallBack<BatchAlbumList>() {
            @Override
            public void onSuccess(@Nullable BatchAlbumList batchAlbumList) {
                if (batchAlbumList != null) {
                    List<Album> albums = batchAlbumList.getAlbums();
                    LogUtil.e(TAG, "getAlbum " + new Gson().toJson(albums));
                    callback.onNext(albums);
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError();
                LogUtil.e(TAG, "getAlbum " + code + "," + message);
            }
        });
    }

    /**
     * Looks up the track by id in a batch request and reports the id of the album that the first
     * returned track belongs to.
     */
    public void getAlbumId(String trackId, final XmlyGetAlbumIdCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", trackId);

        CommonRequest.getBatchTracks(map, new IDataCallBack<BatchTrackList>() {
            @Override
            public void onSuccess(@Nullable BatchTrackList batchTrackList) {
                if (batchTrackList != null) {
                    List<Track> tracks = batchTrackList.getTracks();
                    // If no track comes back, or the first track has no album, no callback runs.
                    if (tracks.size() > 0) {
                        SubordinatedAlbum album = tracks.get(0).getAlbum();
                        LogUtil.e(TAG, "getAlbumId " + new Gson().toJson(album));
                        if (album != null) {
                            // The numeric album id is passed on as a decimal string.
                            callback.onNext(String.valueOf(album.getAlbumId()));
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError();
                LogUtil.e(TAG, "getAlbumId "+ code + "," + message);
            }
        });
    }

    /**
     * Appends 15 entries, each pairing a CategoryId constant with the value XmlyConfig.getCategory
     * gives for it. It appends without clearing, so each further call adds all 15 again.
     */
    public void init() {
        categories.add(new XmlyCategory(CategoryId.RECOMMEND, XmlyConfig.getCategory(CategoryId.RECOMMEND)));
        categories.add(new XmlyCategory(CategoryId.NEWS, XmlyConfig.getCategory(CategoryId.NEWS)));
        categories.add(new XmlyCategory(CategoryId.VOICE_BOOK, XmlyConfig.getCategory(CategoryId.VOICE_BOOK)));
        categories.add(new XmlyCategory(CategoryId.CROSSTALK, XmlyConfig.getCategory(CategoryId.CROSSTALK)));
        categories.add(new XmlyCategory(CategoryId.CHILD, XmlyConfig.getCategory(CategoryId.CHILD)));
        categories.add(new XmlyCategory(CategoryId.ENTERTAINMENT, XmlyConfig.getCategory(CategoryId.ENTERTAINMENT)));
        categories.add(new XmlyCategory(CategoryId.MUSIC, XmlyConfig.getCategory(CategoryId.MUSIC)));
        categories.add(new XmlyCategory(CategoryId.RADIO, XmlyConfig.getCategory(CategoryId.RADIO)));
        categories.add(new XmlyCategory(CategoryId.HUMAN, XmlyConfig.getCategory(CategoryId.HUMAN)));
        categories.add(new XmlyCategory(CategoryId.HISTORY, XmlyConfig.getCategory(CategoryId.HISTORY)));
        categories.add(new XmlyCategory(CategoryId.OPERA, XmlyConfig.getCategory(CategoryId.OPERA)));
        categories.add(new XmlyCategory(CategoryId.FEELING, XmlyConfig.getCategory(CategoryId.FEELING)));
        categories.add(new XmlyCategory(CategoryId.BUSINESS, XmlyConfig.getCategory(CategoryId.BUSINESS)));
        categories.add(new XmlyCategory(CategoryId.EDUCATION, XmlyConfig.getCategory(CategoryId.EDUCATION)));
        categories.add(new XmlyCategory(CategoryId.ENGLISH, XmlyConfig.getCategory(CategoryId.ENGLISH)));
    }

    /**
     * Forwards the whole recommend response to the callback unchanged; errors reach onError with
     * no details.
     */
    public void getRecommend(final GetRecommendCallback callback) {
        RecommendService service = ApiService.getInstance().initService(RecommendService.class);
        RxManager.getInstance().doSubscribe(service.getRecommend(), new RxSubscriber<GetRecommendResponse>() {
            @Override
            protected void _onNext(GetRecommendResponse response) {
                callback.onNext(response);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }
}
