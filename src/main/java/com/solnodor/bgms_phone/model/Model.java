/*
 * Holds one shared NetworkHelper and one XmlyOperation. Both are created together the first time
 * getInstance() is called, and callers reach them through network() and xmlyOperation().
 */
package com.solnodor.bgms_phone.model;

/**
 * 数据模块
 * 包含网络操作和本地操作
 */

public class Model {

	private final NetworkHelper mNetwork;
	private final XmlyOperation mXmlyOperation;

	private Model() {
		mNetwork = new NetworkHelper();
		mXmlyOperation = new XmlyOperation();
	}

	/**
	 * 网络上的所有操作
	 */
	public NetworkHelper network() {
		return mNetwork;
	}

	/**
	 * 自带的喜马拉雅SDK的操作类
	 */
	public XmlyOperation xmlyOperation() {
		return mXmlyOperation;
	}

	/**
	 * The holder class is initialised only on first access, and JVM class initialisation builds
	 * the Model exactly once.
	 */
	private static class Instance {
		public static final Model instance = new Model();
	}

	/**
	 * 获取单例对象
	 */
	public static Model getInstance() {
		return Instance.instance;
	}
}
