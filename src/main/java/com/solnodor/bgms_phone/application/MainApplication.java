/*
 * Keeps the session state for the whole process in static fields: credentials, account uuid,
 * group, its members, the selected host, favourites, play status, rooms and scene modes. onCreate
 * sets up config, preferences and the update client, then restores the username, password, account
 * uuid and selected host uuid from the USER_INFO preferences. Only those four survive a restart;
 * the rest start null until a setter runs. The selected host is stored as a uuid and looked up in
 * the member list on every getCurrentMember call. setMembers and reset keep that uuid in step with
 * the list and with preferences.
 */
package com.solnodor.bgms_phone.application;

import android.app.Application;

import com.solnodor.bgms_phone.constant.SpFile;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.update.UpdateNetwork;
import com.solnodor.bgms_phone.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 应用入口，保存全局的用户、群组和主机状态
 */
public class MainApplication extends Application {

    // 微信开放平台的应用ID，发布时填写
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Restored from preferences in onCreate; the setters change only this field, not the stored
     * value.
     */
    private static String username;
    private static String password;
    private static String mAccountUuid;
    private static String nickName;

    private static GroupInfo groupInfo;
    private static List<Member> members;
    /**
     * The selected host is kept as a uuid, not a Member, so it outlives replacement of the member
     * list and app restarts; getCurrentMember resolves it.
     */
    private static String currentMemberUuid;
    private static boolean currentMemberChanged;

    private static List<LikeProgram> likeProgramList;
    private static PlayStatus playStatus;
    // JsonUtil 清空后重新填充，所有持有者共享同一个列表
    private static final List<House> houses = new ArrayList<>();
    /**
     * Follows the same rule as houses: final and never replaced, so a reference obtained from the
     * getter stays current.
     */
    private static final List<GenreMode> genreModes = new ArrayList<>();

    private static IWXAPI mIWXAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        // XmlyOperation 在构造时读取分类名，必须先于第一个 Model
        XmlyConfig.init();
        // Must run before the SPUtil reads below and before any call to setCurrentMemberUuid,
        // which writes through SPUtil.
        SPUtil.init(this);
        UpdateNetwork.getInstance().init(this);

        // Group, members and nickname are not restored here and remain null until their setters
        // run.
        username = SPUtil.getString(SPUtil.Type.USER_INFO, SpFile.Key.USERNAME, null);
        password = SPUtil.getString(SPUtil.Type.USER_INFO, SpFile.Key.PASSWORD, null);
        mAccountUuid = SPUtil.getString(SPUtil.Type.USER_INFO, SpFile.Key.ACCOUNT_UUID, null);
        currentMemberUuid = SPUtil.getString(SPUtil.Type.USER_INFO, SpFile.Key.CURRENT_MEMBER_UUID, null);

        // Created once per process; getmIWXAPI returns null if it is read before onCreate runs.
        mIWXAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mIWXAPI.registerApp(WX_APP_ID);
    }

    /**
     * 退出群组或登录：清除群组相关状态，保留用户名和账号uuid
     */
    public static void reset() {
        // Username, password and account uuid are kept, and houses and genreModes are not cleared
        // here either.
        groupInfo = null;
        members = null;
        // Goes through the setter so the persisted uuid is cleared as well; the next non-empty
        // setMembers call then falls back to the first member.
        setCurrentMemberUuid(null);
        currentMemberChanged = false;
        nickName = null;
        likeProgramList = null;
        playStatus = null;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        MainApplication.username = username;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        MainApplication.password = password;
    }

    public static String getmAccountUuid() {
        return mAccountUuid;
    }

    public static void setAccountUuid(String accountUuid) {
        mAccountUuid = accountUuid;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        MainApplication.nickName = nickName;
    }

    public static GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public static void setGroupInfo(GroupInfo groupInfo) {
        MainApplication.groupInfo = groupInfo;
    }

    public static List<Member> getMembers() {
        return members;
    }

    /**
     * 当前主机沿用保存的那台（仍在列表中时），否则取第一台
     */
    public static void setMembers(List<Member> members) {
        MainApplication.members = members;
        // Example: saved uuid B with members [A, B] keeps B. With [A, C] the lookup fails, so A
        // becomes current and is persisted. A null or empty list leaves the saved uuid unchanged,
        // and getCurrentMember then returns null.
        if (members != null && !members.isEmpty() && getCurrentMember() == null) {
            setCurrentMemberUuid(members.get(0).getUuid());
        }
    }

    public static Member getCurrentMember() {
        // Linear scan by uuid. Returns null when members is unset, when the saved uuid is null, or
        // when that host is no longer in the list.
        if (members != null) {
            for (Member member : members) {
                if (member.getUuid().equals(currentMemberUuid)) {
                    return member;
                }
            }
        }
        return null;
    }

    public static String getCurrentMemberUuid() {
        return currentMemberUuid;
    }

    public static void setCurrentMemberUuid(String currentMemberUuid) {
        MainApplication.currentMemberUuid = currentMemberUuid;
        // Persists on every call, including null, so the choice is restored on the next start.
        SPUtil.put(SPUtil.Type.USER_INFO, SpFile.Key.CURRENT_MEMBER_UUID, currentMemberUuid);
    }

    public static boolean isCurrentMemberChanged() {
        return currentMemberChanged;
    }

    public static void setCurrentMemberChanged(boolean currentMemberChanged) {
        MainApplication.currentMemberChanged = currentMemberChanged;
    }

    public static List<LikeProgram> getLikeProgramList() {
        return likeProgramList;
    }

    public static void setLikeProgramList(List<LikeProgram> likeProgramList) {
        MainApplication.likeProgramList = likeProgramList;
    }

    public static PlayStatus getPlayStatus() {
        return playStatus;
    }

    public static void setPlayStatus(PlayStatus playStatus) {
        MainApplication.playStatus = playStatus;
    }

    public static List<House> getHouses() {
        return houses;
    }

    public static List<GenreMode> getGenreModes() {
        return genreModes;
    }

    public static IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }
}
