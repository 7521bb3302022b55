package com.galralix.maanshan.plugin.push;

/**
 * 推送消息接收器：PushPlugin 只用它声明一个字段，没有代码创建它
 */
public class MyPushMessageReceiver {
}
