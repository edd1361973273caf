package com.lannovio.obusdk.user.abstracts;

import com.lannovio.obusdk.user.interfaces.BasicInterface;

/**
 * Base of the regional interfaces: gives them BasicInterface's calls and shared state.
 */
public abstract class AuthAbstract extends BasicInterface {
}
