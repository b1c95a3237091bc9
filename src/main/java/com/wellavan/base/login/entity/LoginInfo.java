/*
 * Holds only the logged-in user's id, which the login screens fill from LoginSettings.
 */
package com.wellavan.base.login.entity;

/**
 * 当前登录人信息
 */
public class LoginInfo {
    public String userId;
}
