package com.lannovio.obusdk.user.abstracts;

import com.lannovio.obusdk.user.interfaces.BasicInterface;

/**
 * 继承AuthAbstract获取BasicInterface的接口函数
 */
public abstract class AuthAbstract extends BasicInterface {
}
