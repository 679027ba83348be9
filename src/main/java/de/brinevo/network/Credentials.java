package de.brinevo.network;

import com.google.a.a.a;
import com.google.a.a.c;

/**
 * Holds the user id and password exactly as given; neither value is checked for null or empty
 * text.
 */
public class Credentials {
    @a
    @c(a = "userId")
    private String userId;
    @com.google.a.a.a
    @c(a = "password")
    private String password;

    public Credentials(String str, String str2) {
        setUserId(str);
        setPassword(str2);
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }
}
