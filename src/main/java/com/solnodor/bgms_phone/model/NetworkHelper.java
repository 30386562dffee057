/*
 * Gathers the app's server requests behind one object. Each public method passes its arguments
 * unchanged to one of eleven per-area network objects built in the constructor, or to the static
 * SkillProvider. Most results come back later through the callback passed in rather than as a
 * return value; getGroupIdUsage() is the only method that returns data directly. Model holds one
 * instance, so every caller of Model.getInstance().network() shares the same set of network
 * objects.
 */
package com.solnodor.bgms_phone.model;

import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.callback.CheckUpdateCallback;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.DeviceExitCallback;
import com.solnodor.bgms_phone.model.callback.DeviceOnlineCallback;
import com.solnodor.bgms_phone.model.callback.DeviceUpdateCallback;
import com.solnodor.bgms_phone.model.callback.GetMembersCallback;
import com.solnodor.bgms_phone.model.callback.GetSkillCallback;
import com.solnodor.bgms_phone.model.callback.JoinGroupCallback;
import com.solnodor.bgms_phone.model.callback.LikeCallback;
import com.solnodor.bgms_phone.model.callback.LoginCallback;
import com.solnodor.bgms_phone.model.callback.PlayStatusCallback;
import com.solnodor.bgms_phone.model.callback.RegisterCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceChangeCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceListCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeGenreListCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeSupportDeviceListCallback;
import com.solnodor.bgms_phone.model.callback.VerifyCallback;
import com.solnodor.bgms_phone.model.callback.WarningsCallback;
import com.solnodor.bgms_phone.model.control.DemandNetwork;
import com.solnodor.bgms_phone.model.control.DeviceNetwork;
import com.solnodor.bgms_phone.model.control.FeedbackNetwork;
import com.solnodor.bgms_phone.model.control.LikeNetwork;
import com.solnodor.bgms_phone.model.control.PlayControlNetwork;
import com.solnodor.bgms_phone.model.control.SmarthomeNetwork;
import com.solnodor.bgms_phone.model.control.WarningsNetwork;
import com.solnodor.bgms_phone.model.login.GroupNetwork;
import com.solnodor.bgms_phone.model.login.LoginNetwork;
import com.solnodor.bgms_phone.model.login.RegisterNetwork;
import com.solnodor.bgms_phone.model.provider.SkillProvider;
import com.solnodor.bgms_phone.model.update.UpdateNetwork;

import java.util.List;

public class NetworkHelper {
	private static final String TAG = "NetworkHelper";

	private final LoginNetwork mLoginNetwork;
	private final RegisterNetwork mRegisterNetwork;
	private final GroupNetwork mGroupNetwork;
	private final DemandNetwork mDemandNetwork;
	private final DeviceNetwork mDeviceNetwork;
	private final SmarthomeNetwork mSmarthomeNetwork;
	private final UpdateNetwork mUpdateNetwork;
	private final PlayControlNetwork mPlayNetwork;
	private final LikeNetwork mLikeNetwork;
	private final WarningsNetwork mWarningsNetwork;
	private final FeedbackNetwork mFeedbackNetwork;

	/**
	 * Every delegate is built here, so any method can be called as soon as the object exists. No
	 * argument is checked in this class, so null or empty values reach the delegates as given.
	 */
	public NetworkHelper() {
		mLoginNetwork = new LoginNetwork();
		mRegisterNetwork = new RegisterNetwork();
		mGroupNetwork = new GroupNetwork();
		mDemandNetwork = new DemandNetwork();
		mDeviceNetwork = new DeviceNetwork();
		mSmarthomeNetwork = new SmarthomeNetwork();
		// Unlike the other delegates, this one is a shared singleton, so another NetworkHelper
		// would use the same update object.
		mUpdateNetwork = UpdateNetwork.getInstance();
		mPlayNetwork = new PlayControlNetwork();
		mLikeNetwork = new LikeNetwork();
		mWarningsNetwork = new WarningsNetwork();
		mFeedbackNetwork = new FeedbackNetwork();
	}

	public void login(String phone, String pwd, LoginCallback callback) {
		mLoginNetwork.login(phone, pwd, callback);
	}

	public void hasExist(String phone, CommonCallback callback) {
		mRegisterNetwork.hasExist(phone, callback);
	}

	public void register(String phone, String pwd, String code, RegisterCallback callback) {
		mRegisterNetwork.register(phone, pwd, code, callback);
	}

	/**
	 * Uses the same phone, password and code as register(), also through the register network, but
	 * reports through CommonCallback instead of RegisterCallback.
	 */
	public void update(String phone, String pwd, String code, CommonCallback callback) {
		mRegisterNetwork.update(phone, pwd, code, callback);
	}

	public void sendRegisterVerifyCode(String phone, VerifyCallback callback) {
		mRegisterNetwork.sendRegisterVerifyCode(phone, callback);
	}

	/**
	 * Differs from sendRegisterVerifyCode() only in which register-network method it calls. Both
	 * report through VerifyCallback.
	 */
	public void sendFindPasswordVerifyCode(String phone, VerifyCallback callback) {
		mRegisterNetwork.sendFindPasswordVerifyCode(phone, callback);
	}

	public void join(String userId, String groupId, JoinGroupCallback callback) {
		mGroupNetwork.join(userId, groupId, callback);
	}

	/**
	 * The only method here that returns its result directly instead of through a callback.
	 */
	public List<String> getGroupIdUsage() {
		return mGroupNetwork.getGroupIdUsage();
	}

	public void getMembers(String groupId, GetMembersCallback callback) {
		mGroupNetwork.getMembers(groupId, callback);
	}

	public void exit(String userId, String groupId, CommonCallback callback) {
		mGroupNetwork.exit(userId, groupId, callback);
	}

	/**
	 * Goes to the static SkillProvider rather than a field, so the result does not depend on this
	 * instance.
	 */
	public void getSkills(GetSkillCallback callback) {
		SkillProvider.getSkills(callback);
	}

	/**
	 * Forwards to DemandNetwork.audio() in the same order: device, album id, track id, album name,
	 * track name. All five are Strings, so swapped arguments still compile, and the order must be
	 * kept when changing either side.
	 */
	public void ctrlAudio(String deviceUuid, String albumId, String trackId, String albumName, String trackName, CommonCallback callback) {
		mDemandNetwork.audio(deviceUuid, albumId, trackId, albumName, trackName, callback);
	}

	public void getDeviceOnline(String userId, DeviceOnlineCallback callback) {
		mDeviceNetwork.getDeviceOnline(userId, callback);
	}

	public void getDeviceUpdate(String userId, DeviceUpdateCallback callback) {
		mDeviceNetwork.getDeviceUpdate(userId,callback);
	}

	public void getDeviceExit(String userId, DeviceExitCallback callback) {
		// The delegate's method name is spelled getDeviceEixt; this public method is named
		// getDeviceExit.
		mDeviceNetwork.getDeviceEixt(userId, callback);
	}

	public void getSmartHomeDeviceList(String groupId, SmarthomeDeviceListCallback callback) {
		mSmarthomeNetwork.getSmarthomeDeviceList(groupId, callback);
	}

	public void getSmartHomeGenreList(String groupId, SmarthomeGenreListCallback callback) {
		mSmarthomeNetwork.getSmarthomeGenreList(groupId, callback);
	}

	public void getSmarthomeSupportDeviceList(SmarthomeSupportDeviceListCallback callback) {
		mSmarthomeNetwork.getSmarthomeSupportDeviceList(callback);
	}

	/**
	 * This method and the next two take the same SmarthomeDeviceChangeCallback type and pass
	 * userId through, differing only in which SmarthomeNetwork method they call.
	 */
	public void getSmarthomeDeviceInsertOrUpdate(String userId, SmarthomeDeviceChangeCallback callback) {
		mSmarthomeNetwork.getSmarthomeDeviceInsertOrUpdate(userId, callback);
	}

	public void getSmarthomeDeviceDelete(String userId, SmarthomeDeviceChangeCallback callback) {
		mSmarthomeNetwork.getSmarthomeDeviceDelete(userId, callback);
	}

	public void getSmarthomeSwitchState(String userId, SmarthomeDeviceChangeCallback callback) {
		mSmarthomeNetwork.getSmarthomeSwitchState(userId, callback);
	}

	public void controlSmarthome(String userId, String deviceId, String command, CommonCallback callback) {
		mSmarthomeNetwork.controlSmarthome(userId, deviceId, command, callback);
	}

	public void openSmarthomeGenreMode(String userId, String control, CommonCallback callback) {
		mSmarthomeNetwork.openSmarthomeGenreMode(userId, control, callback);
	}

	public void deleteSmarthomeGenreModeDevice(String deviceId, int genreId, String addrid,
											   String switchNumber, CommonCallback callback) {
		// The entry to delete is identified by device id, genre id, addrid and switch number,
		// passed in that order. Three of these are Strings, so their order is not checked by the
		// compiler.
		mSmarthomeNetwork.deleteSmarthomeGenreModeDevice(
				deviceId, genreId, addrid, switchNumber, callback);
	}

	public void insertOrUpdateGenreModeDevice(String genreName, int genreId, String deviceId,
											  String addrid, String switchNumber, String alias, String control, CommonCallback callback) {
		// Arguments go through in the order received, apart from the method name changing to
		// insertOrUpdateSmarthomeGenreModeDevice. Six of the seven values are Strings, so a
		// reordering here would compile silently.
		mSmarthomeNetwork.insertOrUpdateSmarthomeGenreModeDevice(
				genreName, genreId, deviceId, addrid, switchNumber, alias, control, callback);
	}

	public void checkAppUpdate(String version, CheckUpdateCallback callback) {
		mUpdateNetwork.checkUpdate(version, callback);
	}

	/**
	 * Takes no callback, so this method reports nothing back about how the download goes.
	 */
	public void updateApp(String url) {
		mUpdateNetwork.download(url);
	}

	/**
	 * 更新用户在群组内的昵称
	 */
	public void updateNickName(String userId, String groupId, String nickName, CommonCallback callback) {
		mGroupNetwork.updateNickName(userId, groupId, nickName, callback);
	}

	public void getPlayStatus(String deviceId, PlayStatusCallback callback) {
		mPlayNetwork.getDevicePlayStatus(deviceId, callback);
	}

	/**
	 * Adding sends the whole LikeProgram, while removeLike() identifies the entry only by its int
	 * id.
	 */
	public void addLike(String userId, LikeProgram program, CommonCallback callback) {
		mLikeNetwork.addLike(userId, program, callback);
	}

	public void removeLike(String userId, int id, CommonCallback callback) {
		mLikeNetwork.removeLike(userId, id, callback);
	}

	public void getLike(String userId, LikeCallback callback) {
		mLikeNetwork.getLike(userId, callback);
	}

	public void getWarnings(String userId, WarningsCallback callback) {
		mWarningsNetwork.getWarnings(userId, callback);
	}

	/**
	 * Contact and text are passed through as given, with userId first. All three are Strings, so
	 * their order must match FeedbackNetwork.feedback().
	 */
	public void feedback(String userId, String contact, String text, CommonCallback callback) {
		mFeedbackNetwork.feedback(userId, contact, text, callback);
	}
}
