package app.valrelin.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
