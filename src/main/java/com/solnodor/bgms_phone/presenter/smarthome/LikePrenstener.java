/*
 * Handles the account's liked programs. Add, remove and fetch go through the network layer, while
 * a list cached in MainApplication backs two local lookups. On success removeLike deletes the
 * matching cached item, and updateLocalLike replaces the cache contents with the server's list;
 * addLike and getLike() leave the cache alone. checkLikeExist and getLike(String) read only the
 * cache, so they see a new like only after the cache has been refreshed.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.bean.SortModel;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.LikeCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.LikeResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.comparator.PinyinComparator;
import com.solnodor.bgms_phone.ui.views.ILikeView;
import com.solnodor.bgms_phone.utils.CharacterParser;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikePrenstener extends BasePresenter<ILikeView> {
    private static final String TAG = LikePrenstener.class.getSimpleName();

    /**
     * One instance is reused for every sort in getLike(String).
     */
    private final PinyinComparator mPinyinComparator = new PinyinComparator();

    public LikePrenstener(ILikeView view) {
        super(view);
    }

    /**
     * Only a successful response counts as success; any other calls onLikeError. The cached like
     * list is not changed here.
     */
    public void addLike(LikeProgram likeProgram) {
        mView.onLikePre();

        mModel.network().addLike(MainApplication.getmAccountUuid(), likeProgram, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                LogUtil.e(TAG, "addLike " + new Gson().toJson(response));
                if (response.successful()) {
                    mView.onLikeAddSuccess();
                } else {
                    mView.onLikeError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "addLike onError");

                mView.onLikeError();
            }
        });
    }


    /**
     * On success, removes the first cached entry whose id equals the argument and then calls
     * onLikeRemoveSuccess; the view is told even when no cache exists or no entry matched. A
     * failed response and a network error both end in onLikeRemoveError, not in onLikeError.
     */
    public void removeLike(int id) {
        mView.onLikePre();

        mModel.network().removeLike(MainApplication.getmAccountUuid(), id, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                LogUtil.e(TAG, "removeLike " + new Gson().toJson(response));
                if (response.successful()) {
                    List<LikeProgram> likeProgramList = MainApplication.getLikeProgramList();
                    if (likeProgramList != null) {
                        for (int i = 0; i < likeProgramList.size(); i++) {
                            if (likeProgramList.get(i).getId() == id) {
                                likeProgramList.remove(i);
                                LogUtil.e(TAG, "remove MainApp list");
                                // The scan stops at the first hit, so a second entry with the same
                                // id would stay cached.
                                break;
                            }
                        }
                    }

                    mView.onLikeRemoveSuccess();
                } else {
                    mView.onLikeRemoveError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "removeLike onError");

                mView.onLikeRemoveError();
            }
        });
    }

    /**
     * Shows the server's list to the view without changing the cache. A failed response and a
     * network error both give onLikeError.
     */
    public void getLike() {
        mView.onLikePre();

        mModel.network().getLike(MainApplication.getmAccountUuid(), new LikeCallback() {
            @Override
            public void onNext(LikeResponse response) {
                LogUtil.e(TAG, "getLike " + new Gson().toJson(response));
                if (response.successful()) {
                    mView.onLikeGetSuccess(response.getData());
                } else {
                    mView.onLikeError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "getLike onError");

                mView.onLikeError();
            }
        });
    }

    /**
     * Refreshes without sending onLikePre. The cached list is created once if it is missing, then
     * cleared and refilled in place, so code already holding that list object sees the new items.
     * The view also gets the list through onLikeGetSuccess.
     */
    public void updateLocalLike() {
        mModel.network().getLike(MainApplication.getmAccountUuid(), new LikeCallback() {
            @Override
            public void onNext(LikeResponse response) {
                LogUtil.e(TAG, "updateLocalLike " + new Gson().toJson(response));
                if (response.successful()) {
                    if (MainApplication.getLikeProgramList() == null) {
                        MainApplication.setLikeProgramList(new ArrayList<>());
                    }
                    List<LikeProgram> likeProgramList = MainApplication.getLikeProgramList();

                    likeProgramList.clear();
                    likeProgramList.addAll(response.getData());

                    mView.onLikeGetSuccess(response.getData());
                } else {
                    mView.onLikeError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "updateLocalLike onError");

                mView.onLikeError();
            }
        });
    }


    /**
     * Matching runs on an io thread and the result arrives on the main thread. It emits true on
     * the first match, otherwise false (also while no like list is cached), and never sends
     * onCompleted.
     */
    public void checkLikeExist(PlayStatus playStatus) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<LikeProgram> likeProgramList = MainApplication.getLikeProgramList();
                if (likeProgramList == null) {
                    subscriber.onNext(false);
                    return;
                }
                // For playXmly, the play name is matched against the program name and the play
                // title against the album. Otherwise, the title is matched against the program
                // name and the play name against the artist. Both fields must match.
                if (playStatus.playXmly()) {
                    for (LikeProgram likeProgram : likeProgramList) {
                        if (playStatus.getPlayName().equals(likeProgram.getProgramName()) && playStatus.getPlayTitle().equals(likeProgram.getAlbum())) {
                            subscriber.onNext(true);
                            return;
                        }
                    }
                } else {
                    for (LikeProgram likeProgram : likeProgramList) {
                        if (playStatus.getPlayTitle().equals(likeProgram.getProgramName()) && playStatus.getPlayName().equals(likeProgram.getArtist())) {
                            subscriber.onNext(true);
                            return;
                        }
                    }
                }

                subscriber.onNext(false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "checkLikeExist onError");

                        e.printStackTrace();
                        mView.onLikeError();
                    }

                    @Override
                    public void onNext(Boolean isExist) {
                        LogUtil.e(TAG, "checkLikeExist " + isExist);
                        mView.onLikeExist(isExist);
                    }
                });
    }

    /**
     * No schedulers are set, so the filtering, sorting and onLikeGetByContentTypeSuccess all run
     * on the calling thread before this method returns. With no cache the view receives null; with
     * a cache but no matching items it receives an empty list.
     */
    public void getLike(String contentType) {
        Observable.unsafeCreate(new Observable.OnSubscribe<List<SortModel<LikeProgram>>>() {
            @Override
            public void call(Subscriber<? super List<SortModel<LikeProgram>>> subscriber) {
                List<LikeProgram> likeProgramList = MainApplication.getLikeProgramList();
                if (likeProgramList == null) {
                    LogUtil.e(TAG, "getLike(String contentType)");
                    subscriber.onNext(null);
                    return;
                }

                List<SortModel<LikeProgram>> sortModels = new ArrayList<>();

                //音乐按节目名排序，其他按专辑名排序
                if ("音乐".equals(contentType)) {
                    for (LikeProgram likeProgram : likeProgramList) {
                        // Keeps only items whose content type equals the argument and keys each
                        // one with the first letter of its sort field. A null contentType matches
                        // nothing, so the result is empty.
                        if (likeProgram.getContentType().equals(contentType)) {
                            SortModel<LikeProgram> sortModel = new SortModel<>(CharacterParser.getFirstLetter(likeProgram.getProgramName()), likeProgram);
                            sortModels.add(sortModel);
                        }
                    }
                } else {
                    for (LikeProgram likeProgram : likeProgramList) {
                        if (likeProgram.getContentType().equals(contentType)) {
                            SortModel<LikeProgram> sortModel = new SortModel<>(CharacterParser.getFirstLetter(likeProgram.getAlbum()), likeProgram);
                            sortModels.add(sortModel);
                        }
                    }
                }


                // Sorts the new filtered list, not the cache, so the cached order is unchanged.
                Collections.sort(sortModels, mPinyinComparator);

                subscriber.onNext(sortModels);
            }
        }).subscribe(new Observer<List<SortModel<LikeProgram>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<SortModel<LikeProgram>> sortModels) {
                mView.onLikeGetByContentTypeSuccess(sortModels);
            }
        });
    }

}
