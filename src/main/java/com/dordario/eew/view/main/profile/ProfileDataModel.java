/*
 * Holds a user profile: an email fixed at construction, plus name, surname, phone and address,
 * which can change later.
 */
package com.dordario.eew.view.main.profile;

import com.google.android.gms.common.annotation.KeepName;

/**
 * The annotation keeps this class's name when the build shrinks and renames code.
 */
@KeepName
public final class ProfileDataModel {
    private final String email;
    private String name;
    private String surname;
    private String phone;
    private String address;

    /**
     * Only the email is supplied; the other fields start as empty strings, not null, until a
     * setter runs.
     */
    public ProfileDataModel(String email) {
        this.email = email;
        this.name = "";
        this.surname = "";
        this.phone = "";
        this.address = "";
    }

    public final String getEmail() {
        return email;
    }

    public final String getAddress() {
        return address;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getSurname() {
        return surname;
    }

    /**
     * Each setter stores its argument unchecked, so null can replace the empty default.
     */
    public final void setAddress(String string) {
        this.address = string;
    }

    public final void setName(String string) {
        this.name = string;
    }

    public final void setPhone(String string) {
        this.phone = string;
    }

    public final void setSurname(String string) {
        this.surname = string;
    }
}
