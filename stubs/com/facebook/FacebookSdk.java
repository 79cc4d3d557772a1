// Stand-in for the Facebook Android SDK entry point (com.facebook, a host service not rebuilt): always initialised; holds the account that login and Graph requests answer with, set by a test through setAccount(...) or at start from the system properties standin.facebook.id / token / first_name / last_name / email / token_for_business / country / city / friends ("id:first:last;...").
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FacebookSdk {

    /** The Facebook account the stand-in answers with. */
    public static final class Account {
        public final String id;
        public final String token;
        public final String firstName;
        public final String lastName;
        public final String email;
        public final String tokenForBusiness;
        public final String country;
        public final String city;
        /** Friends as {id, first name, last name}. */
        public final List<String[]> friends;

        public Account(String id, String token, String firstName, String lastName, String email,
                       String tokenForBusiness, String country, String city, List<String[]> friends) {
            this.id = id;
            this.token = token;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.tokenForBusiness = tokenForBusiness;
            this.country = country;
            this.city = city;
            this.friends = friends == null ? Collections.<String[]>emptyList() : new ArrayList<>(friends);
        }
    }

    private static Account account = fromProperties();

    private FacebookSdk() {
    }

    private static Account fromProperties() {
        String id = System.getProperty("standin.facebook.id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        List<String[]> friends = new ArrayList<>();
        String list = System.getProperty("standin.facebook.friends", "");
        for (String f : list.split(";")) {
            if (!f.trim().isEmpty()) {
                String[] p = f.split(":", -1);
                friends.add(new String[]{p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""});
            }
        }
        return new Account(id,
                System.getProperty("standin.facebook.token", "token-" + id),
                System.getProperty("standin.facebook.first_name", ""),
                System.getProperty("standin.facebook.last_name", ""),
                System.getProperty("standin.facebook.email"),
                System.getProperty("standin.facebook.token_for_business", "business-" + id),
                System.getProperty("standin.facebook.country"),
                System.getProperty("standin.facebook.city"),
                friends);
    }

    /** Sets (or, with null, clears) the account that login answers with. */
    public static void setAccount(Account value) {
        account = value;
    }

    public static Account getAccount() {
        return account;
    }

    public static boolean isInitialized() {
        // Always true in this stub, unlike the SDK, which reports whether it has actually been
        // initialised.
        return true;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
