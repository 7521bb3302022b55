/*
 * Preference keys for the IM notification flags; getId is the constant's name, so renaming a
 * constant changes its stored key.
 */
package com.galralix.maanshan.plugin.imManager;

/**
 * 即时消息设置项，getId() 是偏好设置的键
 */
public enum IMPreferenceSettings {
	SETTINGS_NEW_MSG_SOUND, SETTINGS_NEW_MSG_SHAKE;

	public String getId() {
		return name();
	}
}
