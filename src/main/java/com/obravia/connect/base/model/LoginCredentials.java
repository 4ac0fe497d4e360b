/*
 * Pairs a username and password given at construction; the fields are public and non-final, so
 * callers can still change them directly afterwards.
 */
package com.obravia.connect.base.model;

public class LoginCredentials {
    public String username;
    public String password;

    public LoginCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }


    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
