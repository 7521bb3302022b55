/*
 * Callbacks through which the broadcast receivers pass on an SMS body, a connectivity change or a
 * Home key press.
 */
package com.galralix.maanshan.interfaces;

import com.galralix.maanshan.model.EnumType;

/**
 * 广播接收回调：短信、网络状态、Home 键
 */
public interface IRecevier {
	void onMsgReceive(String msgStr);

	void onNetStateChanged(boolean isConnected);

	void onHomeKeyPressed(EnumType.HOME_KEY_TYPE type);
}
