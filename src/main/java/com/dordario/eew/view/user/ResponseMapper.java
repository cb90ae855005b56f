/*
 * Copies the email, name, uid, token, verified flag and photo of an authentication response into a
 * new AccountData through the single INSTANCE; the response must not be null, since each getter is
 * called on it.
 */
package com.dordario.eew.view.user;

import unnamed.AccountData;
import unnamed.AuthResponse;

public final class ResponseMapper {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {}

    public final AccountData toAuthUser(AuthResponse response) {
        AccountData accountData = new AccountData();
        accountData.setEmail(response.getEmail());
        accountData.setName(response.getName());
        accountData.setUid(response.getUid());
        accountData.setToken(response.getToken());
        accountData.setVerified(response.getVerified());
        accountData.setPhoto(response.getPhoto());
        return accountData;
    }
}
