/*
 * Holds shared enum types; HOME_KEY_TYPE is the argument of IRecevier.onHomeKeyPressed.
 */
package com.galralix.maanshan.model;

public class EnumType {
	/** Home 键按下的方式 */
	public enum HOME_KEY_TYPE {
	}
}
