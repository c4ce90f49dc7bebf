/* Stand-in for the Umeng feedback SDK: the contact details a user attaches to feedback. */
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private Map<String, String> mContact = new HashMap<>();

    public Map<String, String> getContact() {
        return mContact;
    }

    public void setContact(Map<String, String> contact) {
        mContact = contact;
    }

    public UserInfo copy() {
        UserInfo info = new UserInfo();
        info.mContact = mContact == null ? null : new HashMap<>(mContact);
        return info;
    }
}
